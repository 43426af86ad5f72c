// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_view_all_contributors

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R

val Activity.contributors_list: RecyclerView get() = findViewById<RecyclerView>(R.id.contributors_list)!!
val Fragment.contributors_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.contributors_list)!!
val Dialog.contributors_list: RecyclerView get() = findViewById<RecyclerView>(R.id.contributors_list)!!

val Activity.ic_clearbit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_clearbit)!!
val Fragment.ic_clearbit: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_clearbit)!!
val Dialog.ic_clearbit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_clearbit)!!

val Activity.swipe_contributors: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_contributors)!!
val Fragment.swipe_contributors: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_contributors)!!
val Dialog.swipe_contributors: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_contributors)!!
