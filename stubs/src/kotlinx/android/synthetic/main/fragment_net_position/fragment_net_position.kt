// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_net_position

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import net.cachapa.expandablelayout.ExpandableLayout

val Activity.cl_clickable_net_position: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_clickable_net_position)!!
val Fragment.cl_clickable_net_position: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_net_position)!!
val Dialog.cl_clickable_net_position: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_clickable_net_position)!!

val Activity.expand_booked_pl: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!
val Fragment.expand_booked_pl: ExpandableLayout get() = requireView().findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!
val Dialog.expand_booked_pl: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!

val Activity.icon_details: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.icon_details)!!
val Fragment.icon_details: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.icon_details)!!
val Dialog.icon_details: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.icon_details)!!

val Activity.image_arrow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.image_arrow)!!
val Fragment.image_arrow: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.image_arrow)!!
val Dialog.image_arrow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.image_arrow)!!

val Activity.image_square_off: ImageView get() = findViewById<ImageView>(R.id.image_square_off)!!
val Fragment.image_square_off: ImageView get() = requireView().findViewById<ImageView>(R.id.image_square_off)!!
val Dialog.image_square_off: ImageView get() = findViewById<ImageView>(R.id.image_square_off)!!

val Activity.invested: View get() = findViewById<View>(R.id.invested)!!
val Fragment.invested: View get() = requireView().findViewById<View>(R.id.invested)!!
val Dialog.invested: View get() = findViewById<View>(R.id.invested)!!

val Activity.realizedPnl: View get() = findViewById<View>(R.id.realizedPnl)!!
val Fragment.realizedPnl: View get() = requireView().findViewById<View>(R.id.realizedPnl)!!
val Dialog.realizedPnl: View get() = findViewById<View>(R.id.realizedPnl)!!

val Activity.rv_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_stocks)!!
val Fragment.rv_stocks: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_stocks)!!
val Dialog.rv_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_stocks)!!

val Activity.text_booked_pl: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_booked_pl)!!
val Fragment.text_booked_pl: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_booked_pl)!!
val Dialog.text_booked_pl: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_booked_pl)!!

val Activity.text_overall_mtm: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_overall_mtm)!!
val Fragment.text_overall_mtm: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_overall_mtm)!!
val Dialog.text_overall_mtm: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_overall_mtm)!!

val Activity.text_value_total_buy_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_buy_amount)!!
val Fragment.text_value_total_buy_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_total_buy_amount)!!
val Dialog.text_value_total_buy_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_buy_amount)!!

val Activity.text_value_total_sell_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_sell_amount)!!
val Fragment.text_value_total_sell_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_total_sell_amount)!!
val Dialog.text_value_total_sell_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_sell_amount)!!

val Activity.text_value_total_turnover: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_turnover)!!
val Fragment.text_value_total_turnover: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_total_turnover)!!
val Dialog.text_value_total_turnover: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_total_turnover)!!

val Activity.tv_header_label: TextView get() = findViewById<TextView>(R.id.tv_header_label)!!
val Fragment.tv_header_label: TextView get() = requireView().findViewById<TextView>(R.id.tv_header_label)!!
val Dialog.tv_header_label: TextView get() = findViewById<TextView>(R.id.tv_header_label)!!

val Activity.tv_square_off_all: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_square_off_all)!!
val Fragment.tv_square_off_all: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_square_off_all)!!
val Dialog.tv_square_off_all: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_square_off_all)!!

val Activity.unrealizedPnl: View get() = findViewById<View>(R.id.unrealizedPnl)!!
val Fragment.unrealizedPnl: View get() = requireView().findViewById<View>(R.id.unrealizedPnl)!!
val Dialog.unrealizedPnl: View get() = findViewById<View>(R.id.unrealizedPnl)!!
