// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.stocks_fragment

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.ll_recent_tags: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_recent_tags)!!
val Fragment.ll_recent_tags: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_recent_tags)!!
val Dialog.ll_recent_tags: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_recent_tags)!!

val Activity.ll_trending_stocks: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_trending_stocks)!!
val Fragment.ll_trending_stocks: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_trending_stocks)!!
val Dialog.ll_trending_stocks: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_trending_stocks)!!

val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
val Dialog.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!

val Activity.recycl_search_suggestions: RecyclerView get() = findViewById<RecyclerView>(R.id.recycl_search_suggestions)!!
val Fragment.recycl_search_suggestions: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycl_search_suggestions)!!
val Dialog.recycl_search_suggestions: RecyclerView get() = findViewById<RecyclerView>(R.id.recycl_search_suggestions)!!

val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
val Dialog.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!

val Activity.trending_stocks_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.trending_stocks_recycler_view)!!
val Fragment.trending_stocks_recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.trending_stocks_recycler_view)!!
val Dialog.trending_stocks_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.trending_stocks_recycler_view)!!
