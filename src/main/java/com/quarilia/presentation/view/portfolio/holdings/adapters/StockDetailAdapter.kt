/*
 * Fills a RecyclerView with passbook entries, one row per PassbookItem, showing the amount, the
 * date and two three-decimal figures. When an entry carries a non-empty type, the row shows an
 * info icon. Tapping it opens a tooltip with that type text and switches the icon to its on
 * drawable until the tooltip closes. setItems copies the caller's list into the adapter's own list
 * and rebinds all rows.
 */
package com.quarilia.presentation.view.portfolio.holdings.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.actions.PassbookItem
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils

class StockDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<StockDetailAdapter.StockDetailViewHolder>() {
    private var items = ArrayList<PassbookItem>()

    inner class StockDetailViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.portfolio_stock_detail_bottom_item,
                parent,
                false
            )
        ) {

        private val infoIcon: ImageView? = itemView.findViewById(R.id.image_reason)
        private val separator: View?
        private val valueLabel: TextView?

        private var dateLabel: TextView? = null
        // These labels are mutable properties, so Kotlin cannot smart-cast them after a null
        // check; bind therefore checks each one and then uses !!.
        private var qtyLabel: TextView? = null
        private var priceLabel: TextView? = null

        init {
            separator = itemView.findViewById(R.id.view_separator)
            dateLabel = itemView.findViewById(R.id.text_label_date)
            qtyLabel = itemView.findViewById(R.id.text_label_list_qty)
            priceLabel = itemView.findViewById(R.id.text_label_price)
            valueLabel = itemView.findViewById(R.id.text_label_list_value)
        }

        fun bind(context: Context, position: Int, listItem: PassbookItem) {
            valueLabel?.text = NumberFormatUtils.formatRupees(listItem.amount.toString())

            val type = listItem.type
            // TextUtils.isEmpty is true for both null and the empty string, so either one hides
            // the icon.
            if (!TextUtils.isEmpty(type)) {
                // Visibility is set back explicitly because a recycled holder may have had the
                // icon made gone by an earlier bind.
                infoIcon?.visibility = View.VISIBLE
                infoIcon?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        infoIcon?.setImageResource(R.drawable.ic_info_on)

                        // A new tooltip is built on every tap, anchored to the tapped icon and
                        // showing the type captured for this bind.
                        val tooltip = SimpleTooltip.Builder(context)
                        tooltip.anchorView(v)

                        // Restores the light icon when the tooltip closes, undoing the switch made
                        // at the start of the tap.
                        tooltip.onDismissListener(object : SimpleTooltip.OnDismissListener {
                            override fun onDismiss(popup: SimpleTooltip?) {
                                infoIcon?.setImageResource(R.drawable.ic_info_light)
                            }
                        })
                        tooltip.text(type)

                        tooltip.arrowDrawable(R.drawable.tooltip_arrow)
                        tooltip.contentView(R.layout.layout_tooltip, R.id.tv_text)
                        // The 250 dp width cap is converted to pixels for the builder.
                        tooltip.maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        tooltip.gravity(Gravity.START)
                        tooltip.animated(false)
                        tooltip.transparentOverlay(true)

                        val alert = tooltip.build()

                        alert.show()
                    }
                })
            } else {
                infoIcon?.let { makeViewsGone(it) }
            }

            // Each label is set only when the layout provided it. The passbook mapping puts the
            // rate in units and the quantity in price (MfPassbookListsResponse.toEntity).
            if (dateLabel != null) dateLabel!!.text = DateFormatUtils.formatDateDashed(listItem.date)
            if (priceLabel != null) priceLabel!!.text =
                NumberFormatUtils.formatAmountWithThreeDecimals(listItem.units.toString())
            if (qtyLabel != null) qtyLabel!!.text =
                NumberFormatUtils.formatAmountWithThreeDecimals(listItem.price.toString())
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StockDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StockDetailViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: StockDetailViewHolder, position: Int) {
        holder.bind(context, position, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(lists: ArrayList<PassbookItem>) {
        // Clearing and adding copies the entries, so the adapter never holds the caller's list
        // itself.
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }


}
