// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_financial_ledger_report

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.ledger_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.ledger_recycler)!!
val Fragment.ledger_recycler: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.ledger_recycler)!!
val Dialog.ledger_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.ledger_recycler)!!

val Activity.ll_download_report_btn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.ll_download_report_btn)!!
val Fragment.ll_download_report_btn: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.ll_download_report_btn)!!
val Dialog.ll_download_report_btn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.ll_download_report_btn)!!

val Activity.ll_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_duration)!!
val Fragment.ll_duration: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_duration)!!
val Dialog.ll_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_duration)!!

val Activity.text_cred_debt: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cred_debt)!!
val Fragment.text_cred_debt: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cred_debt)!!
val Dialog.text_cred_debt: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cred_debt)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!

val Activity.text_opening_balance_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_opening_balance_value)!!
val Fragment.text_opening_balance_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_opening_balance_value)!!
val Dialog.text_opening_balance_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_opening_balance_value)!!

val Activity.text_report_duration: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_report_duration)!!
val Fragment.text_report_duration: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_report_duration)!!
val Dialog.text_report_duration: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_report_duration)!!

val Activity.tvFilter: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvFilter)!!
val Fragment.tvFilter: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvFilter)!!
val Dialog.tvFilter: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvFilter)!!
