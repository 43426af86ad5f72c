// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_mutual_funds

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.ll_recent_tags: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_recent_tags)!!
val Fragment.ll_recent_tags: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_recent_tags)!!
val Dialog.ll_recent_tags: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_recent_tags)!!

val Activity.ll_trending_mfs: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_trending_mfs)!!
val Fragment.ll_trending_mfs: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_trending_mfs)!!
val Dialog.ll_trending_mfs: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_trending_mfs)!!

val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
val Dialog.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!

val Activity.rv_mutualFund_recent: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutualFund_recent)!!
val Fragment.rv_mutualFund_recent: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mutualFund_recent)!!
val Dialog.rv_mutualFund_recent: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutualFund_recent)!!

val Activity.rv_search_suggestions_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)!!
val Fragment.rv_search_suggestions_mf: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)!!
val Dialog.rv_search_suggestions_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)!!

val Activity.text_recent_tags: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_recent_tags)!!
val Fragment.text_recent_tags: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_recent_tags)!!
val Dialog.text_recent_tags: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_recent_tags)!!

val Activity.trending_mf_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.trending_mf_recycler_view)!!
val Fragment.trending_mf_recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.trending_mf_recycler_view)!!
val Dialog.trending_mf_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.trending_mf_recycler_view)!!
