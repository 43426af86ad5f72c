// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_active_stocks_tab

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R

val Activity.rv_active_stocks_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_active_stocks_list)!!
val Fragment.rv_active_stocks_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_active_stocks_list)!!
val Dialog.rv_active_stocks_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_active_stocks_list)!!

val Activity.swipe_active_stocks: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_active_stocks)!!
val Fragment.swipe_active_stocks: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_active_stocks)!!
val Dialog.swipe_active_stocks: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_active_stocks)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
