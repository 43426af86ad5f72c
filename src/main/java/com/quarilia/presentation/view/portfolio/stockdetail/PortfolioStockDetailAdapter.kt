/*
 * Binds a list of PortfolioStockItem rows into a RecyclerView, inflating one
 * portfolio_stock_detail_bottom_item per row. replaceItems copies the caller's list into the
 * adapter's own list and redraws everything. onBindViewHolder then passes each row to
 * ItemViewHolder.bind, which writes formatted price, amount, date and subValue text. When the row
 * has tooltip text, bind also shows an info icon that opens a tooltip on tap.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

import android.annotation.SuppressLint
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
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils

class PortfolioStockDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<PortfolioStockDetailAdapter.ItemViewHolder>() {

    /**
     * Owned by the adapter and changed only by replaceItems, so getItemCount and onBindViewHolder
     * read the same list.
     */
    private var items: ArrayList<PortfolioStockItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(context, position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(inflater, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(lists: ArrayList<PortfolioStockItem>) {
        // Clearing and then adding copies the elements, so later changes to the caller's list do
        // not reach the adapter until replaceItems is called again; notifyDataSetChanged then
        // rebinds every visible row.
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.portfolio_stock_detail_bottom_item, parent, false)
    ) {
        private var dateView: TextView? = null
        private var quantityView: TextView? = null
        private var priceView: TextView? = null
        private val reasonImageView: ImageView? = itemView.findViewById(R.id.image_reason)
        private val labelView = itemView.findViewById<TextView?>(R.id.text_label_list_value)

        init {
            val separator = itemView.findViewById<View?>(R.id.view_separator)
            dateView = itemView.findViewById(R.id.text_label_date)
            quantityView = itemView.findViewById(R.id.text_label_list_qty)
            priceView = itemView.findViewById(R.id.text_label_price)
        }

        @SuppressLint("ResourceType")
        fun bind(context: Context, position: Int, listItem: PortfolioStockItem) {
            // price and amount are passed as their toString text, so a null value reaches
            // formatRupees as the text null.
            labelView?.text = NumberFormatUtils.formatRupees(listItem.price.toString())

            // Holders are recycled, so every branch sets the icon's visibility: a null or empty
            // tooltip hides it, while non-empty text shows it and replaces its click listener with
            // one that captures this row's text.
            if (listItem.tooltip != null) {
                val tollTip = listItem.tooltip
                if (!TextUtils.isEmpty(tollTip)) {
                    reasonImageView?.visibility = View.VISIBLE
                    reasonImageView?.setOnClickListener(
                        object : View.OnClickListener {

                            override fun onClick(view: View) {
                                // The icon switches to ic_info_on while the tooltip is open and
                                // back to ic_info_light in onDismiss.
                                reasonImageView?.setImageResource(R.drawable.ic_info_on)
                                // A new tooltip is built on every tap, anchored to the tapped
                                // icon, at most 250 dp wide (converted to pixels), start-aligned,
                                // without animation and with a transparent overlay.
                                val tooltip = SimpleTooltip.Builder(context)
                                    .anchorView(view)
                                    .onDismissListener(object : SimpleTooltip.OnDismissListener {
                                        override fun onDismiss(tooltip: SimpleTooltip?) {
                                            reasonImageView?.setImageResource(R.drawable.ic_info_light)
                                        }

                                    })
                                    .text(tollTip)
                                    .arrowDrawable(R.drawable.tooltip_arrow)
                                    .contentView(R.layout.layout_tooltip, R.id.tv_text)
                                    .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                                    .gravity(Gravity.START)
                                    .animated(false)
                                    .transparentOverlay(true)
                                    .build()
                                tooltip.show()
                            }
                        }
                    )
                } else {
                    if (reasonImageView != null) {
                        ViewUtils.makeViewsGone(reasonImageView)
                    }

                }
            } else {
                if (reasonImageView != null) {
                    ViewUtils.makeViewsGone(reasonImageView)
                }

            }

            // label is shown in the date column after formatDateDashed reformats it.
            dateView?.text = DateFormatUtils.formatDateDashed(listItem.label)
            priceView?.text = NumberFormatUtils.formatRupees(listItem.amount.toString())
            // With a null subValue, quantityView is cleared.
            if(listItem.subValue != null)
            quantityView?.text = NumberFormatUtils.formatRupeeWholeFromDouble(listItem.subValue)
            else quantityView?.text = ""

        }
    }
}
