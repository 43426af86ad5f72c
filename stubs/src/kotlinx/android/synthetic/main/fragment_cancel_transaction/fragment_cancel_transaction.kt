// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_cancel_transaction

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.btn_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_continue)!!
val Fragment.btn_continue: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_continue)!!
val Dialog.btn_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_continue)!!

val Activity.rv_cancel_transaction: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_cancel_transaction)!!
val Fragment.rv_cancel_transaction: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_cancel_transaction)!!
val Dialog.rv_cancel_transaction: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_cancel_transaction)!!

val Activity.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Fragment.text_cancel: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Dialog.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!

val Activity.text_cancel_transactions: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel_transactions)!!
val Fragment.text_cancel_transactions: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cancel_transactions)!!
val Dialog.text_cancel_transactions: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel_transactions)!!
