/*
 * Displays stock holdings as rows and passes the tapped row's holding to mListener.
 * updateStockItems replaces the whole list and rebinds every row. onBindViewHolder lets the view
 * holder's bind fill the row, then sets the bottom margin: 10 for the last row and the inflated
 * layout's own margin for the rest. Views are looked up as nullable, so if the layout lacks one of
 * them, that field is simply left unset.
 */
package com.quarilia.presentation.view.portfolio.holdings.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.holdings.StockPortfolioHoldingsModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class StockListAdapter(
    private val context: Context,
    private val layoutMode: Int,
    private val theme: String?,
    val mListener: (StockPortfolioHoldingsModel) -> Unit,
) : RecyclerView.Adapter<StockListAdapter.StockViewHolder>() {

    /**
     * Backing list. Only updateStockItems changes it, and always follows with a full rebind.
     */
    private val stockItems: ArrayList<StockPortfolioHoldingsModel> = ArrayList()

    override fun getItemCount(): Int = stockItems.size

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        val listItem = stockItems[position]
        holder.bind(context, listItem, layoutMode, theme)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Holders are recycled, so the margin is set on every bind. Without the else branch, a
        // holder that once showed the last row would keep margin 10 at other positions.
        // Layout-param margins are in pixels, so 10 is raw pixels.
        params.bottomMargin = if (position == stockItems.size - 1) 10 else holder.defaultBottomMargin
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StockViewHolder(inflater, parent)
    }


    inner class StockViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.portfolio_stock_item, parent, false
            )
        ) {

        private val stockName: TextView? = itemView.findViewById(R.id.text_stock_name)
        private val seType: TextView? = itemView.findViewById(R.id.text_se_type)
        private val value: TextView? = itemView.findViewById(R.id.text_value)
        private val gainLoss: TextView? = itemView.findViewById(R.id.text_value_gain_loss)
        private val currentValue: TextView? = itemView.findViewById(R.id.text_value_current_value)
        private val averagePrice: TextView? = itemView.findViewById(R.id.text_value_average_price)
        private val qty: TextView? = itemView.findViewById(R.id.text_value_qty)
        private val arrowImage: ImageView? = itemView.findViewById(R.id.image_stock_arrow)
        private val invested: TextView? = itemView.findViewById(R.id.text_value_invested)
        private val stockImage: ImageView? = itemView.findViewById(R.id.text_stock_image)
        /**
         * Read once when the holder is built. Inflating with the parent gives the view
         * RecyclerView.LayoutParams, which makes the cast succeed and keeps the layout's own
         * margin for rows that aren't last.
         */
        val defaultBottomMargin: Int = (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin

        fun bind(
            context: Context, listItem: StockPortfolioHoldingsModel, layoutMode: Int, theme: String?
        ) {
            // With no imageUrl any earlier load into the image view is cleared. With a URL, stockImage must exist
            // in the layout, or the non-null assertion throws.
            if (listItem.imageUrl != null) {
                Glide.with(context).load(listItem.imageUrl)
                    .placeholder(R.drawable.news_small).error(R.drawable.news_small).into(stockImage!!)
            } else {
                stockImage?.let { Glide.with(context).clear(it) }
            }
            // The sign is read from the text form: "-1.5" picks the loss arrow, while "0.0" or any
            // positive value picks the gain arrow.
            if (listItem.percentChange.toString().startsWith('-', ignoreCase = true)) {
                arrowImage?.let { TextViewUtils.setPriceLossAlertImages(it) }
            } else {
                arrowImage?.let { TextViewUtils.setPriceGainAlertImages(it) }
            }
            // The colour follows netChange on its own, so the arrow and colour can disagree when
            // the two values have different signs.
            if (listItem.netChange.toString().startsWith('-', ignoreCase = true)) {
                gainLoss?.let { TextViewUtils.setPriceLossColors(it) }
            } else {
                gainLoss?.let { TextViewUtils.setPriceGainColors(it) }
            }
            stockName?.text = listItem.displayName
            // The exchange code "NSI" is shown as "NSE"; any other code is shown unchanged.
            if (listItem.exchangeCode == "NSI") {
                seType?.text = "NSE"
            } else {
                seType?.text = listItem.exchangeCode
            }
            invested?.text = NumberFormatUtils.formatRupeesOrZero(listItem.ltp.toString())
            qty?.text = NumberFormatUtils.formatRupeeWholePart(listItem.quantity.toString())
            currentValue?.text = NumberFormatUtils.formatRupeeWholePart(listItem.currentValue.toString())
            averagePrice?.text = NumberFormatUtils.formatRupeesOrZero(listItem.purchasePrice.toString())
            value?.text = NumberFormatUtils.formatRupeeWholePart(listItem.value.toString())
            // Combines net and percentage change into one label of the form "net (percent%)".
            gainLoss?.text = NumberFormatUtils.formatRupeesOrZero(listItem.netChange.toString()) + " (" + NumberFormatUtils.formatRupeesOrZero(listItem.percentChange.toString()) + "%)"
            // The position is read when the tap happens, not at bind time. NO_POSITION means the
            // holder has been removed or is waiting for layout, so the tap is ignored.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClicked(adapterPosition)
                }
            }
        }

        /**
         * Looks the holding up in the current list, so the listener gets the model at the tapped
         * row.
         */
        private fun onItemClicked(position: Int) {
            mListener(stockItems[position])
        }
    }

    fun updateStockItems(list: ArrayList<StockPortfolioHoldingsModel>) {
        stockItems.clear()
        stockItems.addAll(list)
        notifyDataSetChanged()
    }
}
