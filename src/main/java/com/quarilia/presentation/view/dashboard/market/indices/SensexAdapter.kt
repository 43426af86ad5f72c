/*
 * Lists market indices as clickable rows showing name, price and change, styled as gain or loss by
 * the sign of the percent change. setItems replaces the adapter's list and redraws it.
 * onBindViewHolder sets the divider, binds the row through SensexViewHolder.bind and sends clicks
 * to the listener with that row's model. layoutType only decides whether the last row hides its
 * bottom divider.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class SensexAdapter(
    private val mContext: Context,
    private val layoutType: Int,
    val listener: (IndicesModel) -> Unit
) : RecyclerView.Adapter<SensexAdapter.SensexViewHolder>() {

    private val items = mutableListOf<IndicesModel>()

    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size
        } else 0
    }

    override fun onBindViewHolder(holder: SensexViewHolder, position: Int) {
        // The divider is reset to visible on every bind because holders are recycled. Without
        // this, a holder that once showed the last row would keep its divider hidden at other
        // positions.
        holder.bottomDivider?.visibility = View.VISIBLE
        // The last row of this layout type has no bottom divider
        if (layoutType == 2)
            if (items.size - 1 == position)
                holder.bottomDivider?.visibility = View.GONE
        holder.bind(items[position], mContext, layoutType)
        // The click handler reads items at the position captured during this bind. After setItems,
        // every row is rebound and its handler is replaced.
        holder.itemView.setOnClickListener {
            listener(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensexViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        return SensexViewHolder(inflate, parent)
    }

    fun setItems(list: List<IndicesModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class SensexViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.market_indices_sensex_item_linear,
            parent, false)) {

        private val logoView: ImageView? = itemView?.findViewById(R.id.image_logo_background)
        private val priceText: TextView? = itemView?.findViewById(R.id.text_profit_sensex_price)
        private val nameText: TextView? = itemView?.findViewById(R.id.text_profit_sensex_name)
        private val percentText: TextView? = itemView?.findViewById(R.id.text_profit_sensex_percent)
        val bottomDivider: View? = itemView?.findViewById(R.id.bottom_divider)

        /**
         * The logo ends up hidden for every layout type, including values other than 1 and 2,
         * because its visibility is set again after the when.
         */
        fun bind(indicesModel: IndicesModel, context: Context, layoutType: Int) {
            when (layoutType) {
                1 -> {
                    logoView?.visibility = View.GONE
                }
                2 -> {
                    logoView?.visibility = View.GONE
                }
            }
            logoView?.visibility = View.GONE
            val priceChange = indicesModel.percentChange ?: "0.0"
            if (!TextUtils.isEmpty(priceChange) && priceChange.toDouble() < 0) {
                if (percentText != null) {
                    TextViewUtils.setPriceLossColors(percentText)
                }
                if (nameText != null) {
                    TextViewUtils.setPriceLossAlertDrawable(nameText)
                }
            } else {
                if (percentText != null) {
                    TextViewUtils.setPriceGainColors(percentText)
                }
                if (nameText != null) {
                    TextViewUtils.setPriceGainAlertDrawable(nameText)
                }
            }
            nameText?.text = indicesModel.name

            // A null price is formatted as "0.0" instead of leaving the text as it was on a
            // recycled holder.
            val price = indicesModel.price ?: "0.0"
            priceText?.text = NumberFormatUtils.formatRupeesOrZero(price)

            // The change text is written only when both fields are non-empty. Its shape is
            // netChange, a space, then percentChange in parentheses with "%". Otherwise the
            // text is cleared.
            if (!TextUtils.isEmpty(indicesModel.percentChange)
                && !TextUtils.isEmpty(indicesModel.netChange)
            ) {
                // For example, netChange "12.5" with percentChange "0.8" yields the formatted
                // 12.5, a space, then the formatted 0.8 followed by "%" inside parentheses.
                percentText?.text =
                    NumberFormatUtils.formatRupees(indicesModel.netChange ?: "0.0") +
                            " " + "(" + NumberFormatUtils.formatRupees(
                        indicesModel.percentChange ?: "0.0"
                    ) + "%)"
            } else {
                percentText?.text = ""
            }
        }

    }
}
