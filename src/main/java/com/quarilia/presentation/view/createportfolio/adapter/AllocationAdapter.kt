/*
 * Binds recommended allocations to RecyclerView rows in one of two modes chosen at construction.
 * Detailed mode shows each allocation string as given. The other mode turns each allocation into a
 * rupee amount (its share of the summed allocations applied to totalValue), writes that amount
 * back onto the item and records the item in selectedItems. Both happen during binding, so only
 * rows that have been bound carry a value and appear in selectedItems.
 */
package com.quarilia.presentation.view.createportfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class AllocationAdapter(
    val allocations: List<RecommendationModel.AllocationItem>?,
    private val context: Context,
    private val detailed: Boolean,
    private val precision: Int,
    private val totalValue: Long
) : RecyclerView.Adapter<AllocationAdapter.AllocationViewHolder>() {

    /**
     * Filled only by the non-detailed bind, in the order rows are first bound, and nothing in this
     * adapter clears it; entries are compared by identity, so a recycled row bound again adds
     * nothing.
     */
    val selectedItems = ArrayList<RecommendationModel.AllocationItem?>()

    inner class AllocationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_genie_portfolio_asset, parent, false)) {
        private val fundNameText: TextView? = itemView.findViewById(R.id.text_fund_name)
        private val labelPriceText: TextView? = itemView.findViewById(R.id.text_label_price)
        private val labelQuantityText: TextView? = itemView.findViewById(R.id.text_label_quantity)
        private val textQuantity: TextView? = itemView.findViewById(R.id.text_quantity)
        private val textLabelNav: TextView? = itemView.findViewById(R.id.text_label_nav)
        private val textNav: TextView? = itemView.findViewById(R.id.text_nav)
        private val priceText: TextView? = itemView.findViewById(R.id.text_price)
        private val rootLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_parent)
        val separatorView: View? = itemView.findViewById(R.id.view_separator)

        private val navLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_nav)

        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)
        private val allocationLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_allocation)

        fun bind(
            precision: Int,
            totalValue: Long,
            context: Context,
            detailed: Boolean,
            item: RecommendationModel.AllocationItem?,
            allocations: Int?
        ) {
            // Detailed mode swaps the nav block for the allocation block and prints the raw
            // allocation text, or "0" when it is missing; no value is computed or stored.
            if (detailed) {
                navLayout?.let { ViewUtils.makeViewsGone(it) }
                allocationLayout?.let { ViewUtils.makeViewsVisible(it) }
                fundNameText?.text = item?.name
                allocationText?.text = item?.allocation ?: "0"
            } else {
                allocationLayout?.let { ViewUtils.makeViewsGone(it) }
                navLayout?.let { ViewUtils.makeViewsVisible(it) }
                textLabelNav?.text = "Value"
                fundNameText?.text = item?.name

                // Get allocation value
                val allocationValue = NumberFormatUtils.removeSubstring(
                    "%",
                    item?.allocation ?: "0"
                )
                var stockPrice: Double = 0.0
                // With a positive totalValue the item's percentage is scaled against
                // totalAllocation, so allocations that do not add to 100 are normalised. Example:
                // "30%" and "70%" sum to 100, and with totalValue 50000 the first row gets 30,
                // then 30 * 50000 / 100 = 15000. Otherwise the amount stays 0.
                if (totalValue > 0) {
                    // Share of this asset in the total allocation, in percent
                    val stockAllocation = ((allocationValue).toFloat()/totalAllocation) * 100
                    // Matching portion of the total value
                    stockPrice = stockAllocation.toDouble() * totalValue / 100

                    AppLogger.logDebug("stock_allocation: $stockAllocation \tprice: $stockPrice")
                }
                // The displayed amount drops the fraction through toLong, while the value stored
                // below keeps it.
                textNav?.text = NumberFormatUtils.formatRupeeWholeFromLong(
                  stockPrice.toLong())

                // Writes the computed amount onto the shared model item, so the item holds the
                // result of the last bind of its row.
                item?.value =
                    NumberFormatUtils.toPlainString2 (stockPrice.toString()
                        , )
                if (selectedItems.none { it === item }) {
                    selectedItems.add(item)
                }
            }

        }
    }

    /**
     * Recomputed on every access, which means once per bound row. Each allocation loses its "%"
     * sign, is parsed as a double and is truncated to an int before summing, so "12.5%" counts as
     * 12 here while the row itself uses 12.5. A null list gives 0.
     */
    val totalAllocation: Int
        get() = allocations?.sumOf {
            return@sumOf (NumberFormatUtils.removeSubstring("%", it.allocation ?: "0").toDouble()).toInt()
        } ?: 0

    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        val item = allocations?.get(position)
        holder.bind(
            precision,
            totalValue,
            context,
            detailed,
            item,
            allocations?.size
        )
        // Views are recycled, so the separator is hidden under the last row and must be restored
        // for every other row.
        if (position == (allocations?.size ?: 0) - 1) {
            holder.separatorView?.visibility = View.GONE
        } else {
            holder.separatorView?.visibility = View.VISIBLE
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AllocationViewHolder {
        return AllocationViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return allocations?.size ?: 0
    }
}
