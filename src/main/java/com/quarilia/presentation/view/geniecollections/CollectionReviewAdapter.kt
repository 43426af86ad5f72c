/*
 * Shows a collection's stocks in a RecyclerView, either as allocation percentages or as buyable
 * units and rupee values, depending on the `from` string given at construction. setItems copies
 * the given rows unchanged. applyAllocationPercent copies them and then writes value, quantity and
 * total into each model from a capital amount. Because only references are copied, those writes
 * also change the caller's objects. bind reads the models afresh for each row, and totalValue sums
 * the current values each time it is read.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel.GenieCollectionStockModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlin.math.floor

class CollectionReviewAdapter(
    private val context: Context,
    private val from: String
) : RecyclerView.Adapter<CollectionReviewAdapter.ReviewViewHolder>() {

    /**
     * Adapter-owned list that both loaders clear and refill, so later changes to the caller's list
     * itself do not show here.
     */
    private val items = ArrayList<GenieCollectionStockModel>()

    override fun getItemCount(): Int = items.size

    val totalValue: String get() {
        var total = 0.00
        for (item in items) {
            total += item.value?.toDouble() ?: 0.00
        }
        return total.toString()
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(items[position],from,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return ReviewViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_collection_review, parent, false)
        )
    }

    /**
     * Copies the rows as they are, with no quantity or value computed, then redraws every row.
     */
    fun setItems(list: java.util.ArrayList<GenieCollectionStockModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun applyAllocationPercent(
        list: ArrayList<GenieCollectionStockModel>,
        capitalAmount: Int
    ) {
        this.items.clear()
        this.items.addAll(list)
        this.items.forEach {
            // Missing percentages count as zero. For example, an allocation of "25" with
            // capitalAmount 10000 gives a value of 2500.0, stored as "2500.0".
            val allocPct = it.allocationPercent?.toFloat() ?: 0.00F
            val value = (allocPct * capitalAmount) / 100
            it.value = value.toString()

            var totalPrice = 0.00
            // A null stockPrice throws here. A price of zero or less leaves quantity 0 and total
            // "0.0".
            if (it.stockPrice!!.toFloat().toDouble() > 0) {
                // With value 2500 and price 300, this gives about 8.33 units before any rounding.
                var quantity = value / it.stockPrice!!.toFloat()
                // A quantity below 1, but above 0, is set to 0.
                if (quantity.toDouble() > 0 && quantity.toDouble() < 1.0) {
                    quantity = 0.00F
                }
                val lotSize = it.lotSize?.toDouble() ?: 0.00
                // Rounds down to a whole number of lots: with 8.33 units and a lot size of 5,
                // floor(1.67) * 5 gives 5.
                if (quantity >= 1 && lotSize > 0.00) {
                    quantity = floor((quantity / lotSize.toInt()).toDouble()).toFloat() * lotSize.toInt()
                }

                // toInt drops the fraction, so 8.33 units with no lot size become 8.
                it.quantity = quantity.toInt()
                // Total is the cost of the whole units actually bought (300 * 8 = 2400.0). It can
                // therefore be less than the allocated value stored above.
                totalPrice = it.stockPrice!!.toDouble() * quantity.toInt()
            } else {
                it.quantity = 0
            }

            it.total = totalPrice.toString()
        }
        notifyDataSetChanged()
    }

    /**
     * Looks up every child view once per holder, and bind reuses them for each row it shows.
     */
    class ReviewViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvAssetName: TextView = itemView.findViewById(R.id.text_asset_name)
        private val tvExchangeType: TextView = itemView.findViewById(R.id.text_se_type)
        private val tvStockPrice: TextView = itemView.findViewById(R.id.text_stock_price)
        private val tvRisk: TextView = itemView.findViewById(R.id.text_risk)
        private val tvChangeValue: TextView = itemView.findViewById(R.id.text_asset_change_value)
        private val tvChangePercentage: TextView = itemView.findViewById(R.id.text_asset_change_percent)
        private val tvOrderType: TextView = itemView.findViewById(R.id.text_order_type)
        private val tvQuantity: TextView = itemView.findViewById(R.id.text_value_units)
        private val tvValue: TextView = itemView.findViewById(R.id.text_total)
        //Quantity
        private val tvLabelUnits: TextView = itemView.findViewById(R.id.text_label_units)
        /**
         * Uses the same view id as tvQuantity, so both fields refer to one view, and hiding
         * tvUnits also hides the quantity text.
         */
        private val tvUnits: TextView = itemView.findViewById(R.id.text_value_units)
        // Allocation
        private val tvLabelTotal: TextView = itemView.findViewById(R.id.text_label_total)

        fun bind(item: GenieCollectionStockModel,
                 from: String,
                 context: Context) {
            tvAssetName.text = item.assetName
            tvExchangeType.text = item.exchangeType
            tvStockPrice.text = NumberFormatUtils.formatRupeesOrZero(item.stockPrice)
            // Tints the badge with the first phrase found, ignoring case. Order matters:
            // "Moderately High risk" matches "High risk" first. mutate() keeps the tint from
            // reaching other views that share the same drawable.
            if (!TextUtils.isEmpty(item.risk)) {
                ViewUtils.makeViewsVisible(tvRisk)
                tvRisk.background?.mutate()
                if (item.risk!!.contains("High risk", true)) {
                    tvRisk.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_high))
                }else if (item.risk!!.contains("Moderate risk", true)) {
                    tvRisk.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_low))
                }else if (item.risk!!.contains("low risk", true)) {
                    tvRisk.background.setTint(ContextCompat.getColor(context, R.color.risk_low_green))
                }else if (item.risk!!.contains("Extreme risk", true)) {
                    tvRisk.background.setTint(ContextCompat.getColor(context, R.color.risk_high))
                }else if (item.risk!!.contains("balanced risk", true)) {
                    tvRisk.background.setTint(ContextCompat.getColor(context, R.color.risk_yellow))
                }
            }else{
                ViewUtils.makeViewsGone(tvRisk)
            }
            tvRisk.text = item.risk
            // A null change percentage counts as 0.0, and zero gets the gain colours. A string
            // that is not numeric makes toFloat throw.
            if ((item.changePercentage ?: "0.0").toFloat() < 0) {
                TextViewUtils.setPriceLossAlertColor(tvChangeValue)
                TextViewUtils.setPriceLossAlertColor(tvChangePercentage)
            } else {
                TextViewUtils.setPriceGainAlertColor(tvChangeValue)
                TextViewUtils.setPriceGainAlertColor(tvChangePercentage)
            }
            tvChangeValue.text = NumberFormatUtils.formatRupeesOrZero(item.changeValue)
            tvChangePercentage.text =
                "(${NumberFormatUtils.formatRupeesOrZero(item.changePercentage)}%)"

            // The detail screen shows the allocation percent in the total slot and hides units.
            // Any other `from` value shows the computed quantity and value.
            if (from == "CollectionDetails"){
                ViewUtils.makeViewsGone(tvLabelUnits,tvUnits)
                tvLabelTotal.text = "Allocation"
                tvValue.text = "${NumberFormatUtils.formatRupeesOrZero(item.allocationPercent)}%"
            }else {
                ViewUtils.makeViewsVisible(tvLabelUnits,tvUnits)
                tvLabelTotal.text = "Values"
                tvQuantity.text =
                    NumberFormatUtils.formatRupeeWholeFromDouble(item.quantity?.toDouble()).toString()
                tvValue.text = NumberFormatUtils.formatRupeesOrZero(item.value)
            }

        }
    }
}
