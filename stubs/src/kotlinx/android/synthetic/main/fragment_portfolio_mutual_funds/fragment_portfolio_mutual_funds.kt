// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_portfolio_mutual_funds

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import net.cachapa.expandablelayout.ExpandableLayout

val Activity.bottom: LinearLayout get() = findViewById<LinearLayout>(R.id.bottom)!!
val Fragment.bottom: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.bottom)!!
val Dialog.bottom: LinearLayout get() = findViewById<LinearLayout>(R.id.bottom)!!

val Activity.cl_clickable_mf_detail: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_clickable_mf_detail)!!
val Fragment.cl_clickable_mf_detail: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_mf_detail)!!
val Dialog.cl_clickable_mf_detail: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_clickable_mf_detail)!!

val Activity.cl_mutual_fund: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_mutual_fund)!!
val Fragment.cl_mutual_fund: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_mutual_fund)!!
val Dialog.cl_mutual_fund: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_mutual_fund)!!

val Activity.expand_view_mf_details: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!
val Fragment.expand_view_mf_details: ExpandableLayout get() = requireView().findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!
val Dialog.expand_view_mf_details: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!

val Activity.image_icon: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_icon)!!
val Fragment.image_icon: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_icon)!!
val Dialog.image_icon: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_icon)!!

val Activity.image_mutual_fund_arrow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow)!!
val Fragment.image_mutual_fund_arrow: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow)!!
val Dialog.image_mutual_fund_arrow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow)!!

val Activity.iv_delete_all_sips: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_delete_all_sips)!!
val Fragment.iv_delete_all_sips: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_delete_all_sips)!!
val Dialog.iv_delete_all_sips: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_delete_all_sips)!!

val Activity.iv_mf_info: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_mf_info)!!
val Fragment.iv_mf_info: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_mf_info)!!
val Dialog.iv_mf_info: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_mf_info)!!

val Activity.layout_mf_holding: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_mf_holding)!!
val Fragment.layout_mf_holding: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_mf_holding)!!
val Dialog.layout_mf_holding: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_mf_holding)!!

val Activity.layout_mf_type: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_mf_type)!!
val Fragment.layout_mf_type: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_mf_type)!!
val Dialog.layout_mf_type: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_mf_type)!!

val Activity.layout_running_sips: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_running_sips)!!
val Fragment.layout_running_sips: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_running_sips)!!
val Dialog.layout_running_sips: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_running_sips)!!

val Activity.ll_allocation_items: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_allocation_items)!!
val Fragment.ll_allocation_items: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_allocation_items)!!
val Dialog.ll_allocation_items: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_allocation_items)!!

val Activity.rd_btn_one_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)!!
val Fragment.rd_btn_one_selector: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)!!
val Dialog.rd_btn_one_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)!!

val Activity.rd_btn_two_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)!!
val Fragment.rd_btn_two_selector: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)!!
val Dialog.rd_btn_two_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)!!

val Activity.rv_mf_running_sips: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf_running_sips)!!
val Fragment.rv_mf_running_sips: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mf_running_sips)!!
val Dialog.rv_mf_running_sips: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf_running_sips)!!

val Activity.rv_mutual_fund: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutual_fund)!!
val Fragment.rv_mutual_fund: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mutual_fund)!!
val Dialog.rv_mutual_fund: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutual_fund)!!

val Activity.text_mf_allocation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_allocation)!!
val Fragment.text_mf_allocation: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_allocation)!!
val Dialog.text_mf_allocation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_allocation)!!

val Activity.text_mf_margin_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_margin_percent)!!
val Fragment.text_mf_margin_percent: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_margin_percent)!!
val Dialog.text_mf_margin_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_margin_percent)!!

val Activity.text_mutual_fund_margin: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin)!!
val Fragment.text_mutual_fund_margin: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin)!!
val Dialog.text_mutual_fund_margin: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin)!!

val Activity.text_mutual_fund_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mutual_fund_value)!!
val Fragment.text_mutual_fund_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_value)!!
val Dialog.text_mutual_fund_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mutual_fund_value)!!

val Activity.text_no_data_found_sip: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_found_sip)!!
val Fragment.text_no_data_found_sip: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_found_sip)!!
val Dialog.text_no_data_found_sip: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_found_sip)!!

val Activity.text_please_wait_mf: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_please_wait_mf)!!
val Fragment.text_please_wait_mf: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_mf)!!
val Dialog.text_please_wait_mf: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_please_wait_mf)!!

val Activity.text_value_mf_avg_loss: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss)!!
val Fragment.text_value_mf_avg_loss: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss)!!
val Dialog.text_value_mf_avg_loss: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss)!!

val Activity.text_value_mf_avg_win: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win)!!
val Fragment.text_value_mf_avg_win: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win)!!
val Dialog.text_value_mf_avg_win: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win)!!

val Activity.text_value_mf_hit_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_hit_ratio)!!
val Fragment.text_value_mf_hit_ratio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_hit_ratio)!!
val Dialog.text_value_mf_hit_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_hit_ratio)!!

val Activity.text_value_mf_short_term_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_short_term_ratio)!!
val Fragment.text_value_mf_short_term_ratio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_short_term_ratio)!!
val Dialog.text_value_mf_short_term_ratio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_mf_short_term_ratio)!!

val Activity.tv_header_label: TextView get() = findViewById<TextView>(R.id.tv_header_label)!!
val Fragment.tv_header_label: TextView get() = requireView().findViewById<TextView>(R.id.tv_header_label)!!
val Dialog.tv_header_label: TextView get() = findViewById<TextView>(R.id.tv_header_label)!!

val Activity.tv_header_type: TextView get() = findViewById<TextView>(R.id.tv_header_type)!!
val Fragment.tv_header_type: TextView get() = requireView().findViewById<TextView>(R.id.tv_header_type)!!
val Dialog.tv_header_type: TextView get() = findViewById<TextView>(R.id.tv_header_type)!!
