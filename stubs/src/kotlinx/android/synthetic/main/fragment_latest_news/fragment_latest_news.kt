// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_latest_news

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R

val Activity.btn_loadMore1: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_loadMore1)!!
val Fragment.btn_loadMore1: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_loadMore1)!!
val Dialog.btn_loadMore1: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_loadMore1)!!

val Activity.btn_loadMore2: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_loadMore2)!!
val Fragment.btn_loadMore2: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_loadMore2)!!
val Dialog.btn_loadMore2: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_loadMore2)!!

val Activity.ll_sentiment_views: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_sentiment_views)!!
val Fragment.ll_sentiment_views: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.ll_sentiment_views)!!
val Dialog.ll_sentiment_views: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_sentiment_views)!!

val Activity.recycler_latest_news: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_latest_news)!!
val Fragment.recycler_latest_news: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_latest_news)!!
val Dialog.recycler_latest_news: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_latest_news)!!

val Activity.recycler_view_news: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view_news)!!
val Fragment.recycler_view_news: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view_news)!!
val Dialog.recycler_view_news: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view_news)!!

val Activity.swipe_news: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_news)!!
val Fragment.swipe_news: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news)!!
val Dialog.swipe_news: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_news)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
