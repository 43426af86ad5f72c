// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_view_all_constituents

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R

val Activity.rv_constituents: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_constituents)!!
val Fragment.rv_constituents: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_constituents)!!
val Dialog.rv_constituents: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_constituents)!!

val Activity.swipe_constituents: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_constituents)!!
val Fragment.swipe_constituents: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_constituents)!!
val Dialog.swipe_constituents: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_constituents)!!

val Activity.tv_clearbit_link: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_clearbit_link)!!
val Fragment.tv_clearbit_link: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_clearbit_link)!!
val Dialog.tv_clearbit_link: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_clearbit_link)!!
