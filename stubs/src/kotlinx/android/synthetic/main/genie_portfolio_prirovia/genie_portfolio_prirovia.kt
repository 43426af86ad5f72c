// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.genie_portfolio_prirovia

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.avg_return)!!
val Fragment.avg_return: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.avg_return)!!
val Dialog.avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.avg_return)!!

val Activity.btn_execute_collection: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_execute_collection)!!
val Fragment.btn_execute_collection: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_execute_collection)!!
val Dialog.btn_execute_collection: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_execute_collection)!!

val Activity.cl_choose_portfolio: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_choose_portfolio)!!
val Fragment.cl_choose_portfolio: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_choose_portfolio)!!
val Dialog.cl_choose_portfolio: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_choose_portfolio)!!

val Activity.ll_edit_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.ll_edit_value)!!
val Fragment.ll_edit_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.ll_edit_value)!!
val Dialog.ll_edit_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.ll_edit_value)!!

val Activity.ll_refresh: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refresh)!!
val Fragment.ll_refresh: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_refresh)!!
val Dialog.ll_refresh: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refresh)!!

val Activity.rl_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rl_stocks)!!
val Fragment.rl_stocks: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rl_stocks)!!
val Dialog.rl_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rl_stocks)!!

val Activity.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Fragment.text_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Dialog.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!

val Activity.text_stocks_count: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stocks_count)!!
val Fragment.text_stocks_count: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stocks_count)!!
val Dialog.text_stocks_count: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stocks_count)!!

val Activity.text_total_amount_lumpsum: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
val Fragment.text_total_amount_lumpsum: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
val Dialog.text_total_amount_lumpsum: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
