// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.collection_review

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.cl_book_now: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_book_now)!!
val Fragment.cl_book_now: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_book_now)!!
val Dialog.cl_book_now: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_book_now)!!

val Activity.create_portfolio_btn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.create_portfolio_btn)!!
val Fragment.create_portfolio_btn: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.create_portfolio_btn)!!
val Dialog.create_portfolio_btn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.create_portfolio_btn)!!

val Activity.rv_collection_review: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_collection_review)!!
val Fragment.rv_collection_review: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_collection_review)!!
val Dialog.rv_collection_review: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_collection_review)!!

val Activity.rv_mf_collection_review: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf_collection_review)!!
val Fragment.rv_mf_collection_review: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mf_collection_review)!!
val Dialog.rv_mf_collection_review: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf_collection_review)!!

val Activity.text_avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_avg_return)!!
val Fragment.text_avg_return: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_avg_return)!!
val Dialog.text_avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_avg_return)!!

val Activity.text_book_now: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_book_now)!!
val Fragment.text_book_now: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_book_now)!!
val Dialog.text_book_now: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_book_now)!!

val Activity.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Fragment.text_portfolio_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Dialog.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!

val Activity.text_total_amount_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_value)!!
val Fragment.text_total_amount_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_amount_value)!!
val Dialog.text_total_amount_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_value)!!
