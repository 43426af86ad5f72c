// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_top_losers

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
val Dialog.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.swipe_top_losers: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_top_losers)!!
val Fragment.swipe_top_losers: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_losers)!!
val Dialog.swipe_top_losers: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_top_losers)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
