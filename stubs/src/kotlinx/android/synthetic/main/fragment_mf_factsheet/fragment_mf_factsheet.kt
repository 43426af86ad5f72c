// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_mf_factsheet

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.llFirstGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llFirstGroup)!!
val Fragment.llFirstGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llFirstGroup)!!
val Dialog.llFirstGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llFirstGroup)!!

val Activity.llReturnFirstGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnFirstGroup)!!
val Fragment.llReturnFirstGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llReturnFirstGroup)!!
val Dialog.llReturnFirstGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnFirstGroup)!!

val Activity.llReturnSecondGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnSecondGroup)!!
val Fragment.llReturnSecondGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llReturnSecondGroup)!!
val Dialog.llReturnSecondGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnSecondGroup)!!

val Activity.llReturnThridGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnThridGroup)!!
val Fragment.llReturnThridGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llReturnThridGroup)!!
val Dialog.llReturnThridGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturnThridGroup)!!

val Activity.llSecondGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llSecondGroup)!!
val Fragment.llSecondGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llSecondGroup)!!
val Dialog.llSecondGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llSecondGroup)!!

val Activity.llThridGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llThridGroup)!!
val Fragment.llThridGroup: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llThridGroup)!!
val Dialog.llThridGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.llThridGroup)!!

val Activity.text_bench_mark: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_bench_mark)!!
val Fragment.text_bench_mark: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_bench_mark)!!
val Dialog.text_bench_mark: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_bench_mark)!!

val Activity.text_exit_load: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_exit_load)!!
val Fragment.text_exit_load: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_exit_load)!!
val Dialog.text_exit_load: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_exit_load)!!

val Activity.text_expense_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_expense_ratio)!!
val Fragment.text_expense_ratio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_expense_ratio)!!
val Dialog.text_expense_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_expense_ratio)!!

val Activity.text_fund_manager: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_fund_manager)!!
val Fragment.text_fund_manager: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_fund_manager)!!
val Dialog.text_fund_manager: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_fund_manager)!!

val Activity.text_investment_obj_note: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_investment_obj_note)!!
val Fragment.text_investment_obj_note: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_investment_obj_note)!!
val Dialog.text_investment_obj_note: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_investment_obj_note)!!

val Activity.text_launch_date: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_launch_date)!!
val Fragment.text_launch_date: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_launch_date)!!
val Dialog.text_launch_date: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_launch_date)!!

val Activity.text_min_additional_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_additional_amount)!!
val Fragment.text_min_additional_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_min_additional_amount)!!
val Dialog.text_min_additional_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_additional_amount)!!

val Activity.text_min_inv_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_inv_amount)!!
val Fragment.text_min_inv_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_min_inv_amount)!!
val Dialog.text_min_inv_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_inv_amount)!!

val Activity.text_min_sip_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_sip_amount)!!
val Fragment.text_min_sip_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_min_sip_amount)!!
val Dialog.text_min_sip_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_min_sip_amount)!!

val Activity.text_scheme_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_scheme_type)!!
val Fragment.text_scheme_type: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_scheme_type)!!
val Dialog.text_scheme_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_scheme_type)!!

val Activity.tv_mutual_fund_rating: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_mutual_fund_rating)!!
val Fragment.tv_mutual_fund_rating: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_mutual_fund_rating)!!
val Dialog.tv_mutual_fund_rating: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_mutual_fund_rating)!!

val Activity.tv_nr_rating: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_nr_rating)!!
val Fragment.tv_nr_rating: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_nr_rating)!!
val Dialog.tv_nr_rating: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_nr_rating)!!

val Activity.tvHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvHighRisk)!!
val Fragment.tvHighRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvHighRisk)!!
val Dialog.tvHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvHighRisk)!!

val Activity.tvLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvLowRisk)!!
val Fragment.tvLowRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvLowRisk)!!
val Dialog.tvLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvLowRisk)!!

val Activity.tvModeratelyHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvModeratelyHighRisk)!!
val Fragment.tvModeratelyHighRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvModeratelyHighRisk)!!
val Dialog.tvModeratelyHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvModeratelyHighRisk)!!

val Activity.tvModeratelyLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvModeratelyLowRisk)!!
val Fragment.tvModeratelyLowRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvModeratelyLowRisk)!!
val Dialog.tvModeratelyLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvModeratelyLowRisk)!!

val Activity.tvReturnHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnHighRisk)!!
val Fragment.tvReturnHighRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvReturnHighRisk)!!
val Dialog.tvReturnHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnHighRisk)!!

val Activity.tvReturnLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnLowRisk)!!
val Fragment.tvReturnLowRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvReturnLowRisk)!!
val Dialog.tvReturnLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnLowRisk)!!

val Activity.tvReturnModeratelyHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnModeratelyHighRisk)!!
val Fragment.tvReturnModeratelyHighRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvReturnModeratelyHighRisk)!!
val Dialog.tvReturnModeratelyHighRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnModeratelyHighRisk)!!

val Activity.tvReturnModeratelyLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnModeratelyLowRisk)!!
val Fragment.tvReturnModeratelyLowRisk: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvReturnModeratelyLowRisk)!!
val Dialog.tvReturnModeratelyLowRisk: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvReturnModeratelyLowRisk)!!

val Activity.view_seek: View get() = findViewById<View>(R.id.view_seek)!!
val Fragment.view_seek: View get() = requireView().findViewById<View>(R.id.view_seek)!!
val Dialog.view_seek: View get() = findViewById<View>(R.id.view_seek)!!

val Activity.view_seek_one: View get() = findViewById<View>(R.id.view_seek_one)!!
val Fragment.view_seek_one: View get() = requireView().findViewById<View>(R.id.view_seek_one)!!
val Dialog.view_seek_one: View get() = findViewById<View>(R.id.view_seek_one)!!

val Activity.view_seek_one_return: View get() = findViewById<View>(R.id.view_seek_one_return)!!
val Fragment.view_seek_one_return: View get() = requireView().findViewById<View>(R.id.view_seek_one_return)!!
val Dialog.view_seek_one_return: View get() = findViewById<View>(R.id.view_seek_one_return)!!

val Activity.view_seek_return: View get() = findViewById<View>(R.id.view_seek_return)!!
val Fragment.view_seek_return: View get() = requireView().findViewById<View>(R.id.view_seek_return)!!
val Dialog.view_seek_return: View get() = findViewById<View>(R.id.view_seek_return)!!

val Activity.view_seek_two: View get() = findViewById<View>(R.id.view_seek_two)!!
val Fragment.view_seek_two: View get() = requireView().findViewById<View>(R.id.view_seek_two)!!
val Dialog.view_seek_two: View get() = findViewById<View>(R.id.view_seek_two)!!

val Activity.view_seek_two_return: View get() = findViewById<View>(R.id.view_seek_two_return)!!
val Fragment.view_seek_two_return: View get() = requireView().findViewById<View>(R.id.view_seek_two_return)!!
val Dialog.view_seek_two_return: View get() = findViewById<View>(R.id.view_seek_two_return)!!
