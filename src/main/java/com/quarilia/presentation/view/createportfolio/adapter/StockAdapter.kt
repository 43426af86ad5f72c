/*
 * Binds recommended holdings to RecyclerView rows in either a detailed mode or a share-count mode.
 * updateStocks swaps in the list to show. For each holding it turns the quantity into a budget,
 * buys whole shares in lot-size multiples at the item's price, and stores the share count and
 * resulting value on the item before redrawing. Non-detailed binding shows those stored figures
 * and records each bound holding in selectedStocks.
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
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class StockAdapter(
    private var stocks: List<RecommendationModel.Holding>?,
    private val context: Context,
    private val detailed: Boolean,
    private val precision: Int,
    private val totalValue: Long
) : RecyclerView.Adapter<StockAdapter.StockViewHolder>() {

    /**
     * The rows shown and counted come from this list: the constructor's stocks until updateStocks
     * replaces it (my genie portfolio shows them as given). totalPrice and totalQuantity sum the
     * constructor's stocks.
     */
    var visibleStocks: List<RecommendationModel.Holding>? = stocks


    /**
     * Quantity is read as a percentage of precision, which gives the budget; totalValue only
     * switches the budget on or off. Example: quantity "20", precision 10000, price 150, lotSize
     * "5" gives a budget of 2000, then 13.33 shares, which floors to 2 lots, so 10 shares and a
     * value of "1500.0". Every item needs a non-null price, and its quantity and lotSize must
     * parse as numbers.
     */
    fun updateStocks(stocks: List<RecommendationModel.Holding>?, totalValue: Long, precision: Int) {
        this.visibleStocks = stocks
        if (stocks != null) {
            for (item in stocks) {
                var price = item.quantity ?: "0"
                val quantity =  if(totalValue > 0) (price.toFloat() * precision)/100f else 0f
                // A zero or negative price buys nothing and stores the value "0.0".
                price = if (item.price!!.toFloat().toDouble() > 0) {
                    var shares = quantity / item.price!!.toFloat()
                    // Less than one share is not bought
                    if (shares > 0.0 && shares < 1.0) {
                        shares = 0F
                    }
                    val lotSize = item.lotSize ?: "0.0"
                    if (shares >= 1 && lotSize.toDouble() > 0) {
                        // The lot size is truncated to an int before dividing, so "2.5" acts as 2;
                        // rounding down to whole lots can leave part of the budget unspent.
                        shares = (shares / lotSize.toDouble().toInt())
                        shares = kotlin.math.floor(shares.toDouble()).toFloat()
                        shares = ((shares*lotSize.toDouble().toInt()))
                    }
                    (item.price!!.toDouble() * shares.toInt()).apply {
                        item.shares = shares.toInt()
                    }
                } else {
                    item.shares = 0
                    0.0
                }.toString()

                item.value = price
            }
        }
        // Items were changed in place, so every row is redrawn.
        this.notifyDataSetChanged()
    }

    /**
     * Filled only by non-detailed binds and never cleared here; it holds the holdings whose rows
     * have been shown, not every holding in visibleStocks.
     */
    val selectedStocks = ArrayList<RecommendationModel.Holding?>()

    inner class StockViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_genie_portfolio_stocks, parent, false)) {
        private val labelFundName: TextView? = itemView.findViewById(R.id.text_label_fund_name)
        private val fundNameText: TextView? = itemView.findViewById(R.id.text_fund_name)
        private val labelPriceText: TextView? = itemView.findViewById(R.id.text_label_price)
        private val labelQuantityText: TextView? = itemView.findViewById(R.id.text_label_quantity)
        private val textQuantity: TextView? = itemView.findViewById(R.id.text_quantity)
        private val textLabelNav: TextView? = itemView.findViewById(R.id.text_label_nav)
        private val textNav: TextView? = itemView.findViewById(R.id.text_nav)
        private val priceText: TextView? = itemView.findViewById(R.id.text_price)
        private val rootLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_parent)
        val separatorView: View? = itemView.findViewById(R.id.view_separator)

        private val quantityLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_quantity)
        private val navLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_nav)
        private val priceLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_price)

        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)
        private val allocationLayout: LinearLayoutCompat? = itemView.findViewById(R.id.ll_allocation)

        fun bind(
            precision: Int,
            totalValue: Long,
            context: Context,
            detailed: Boolean,
            item: RecommendationModel.Holding?
        ) {
            // Detailed mode hides the quantity, price and nav blocks together and shows the raw
            // quantity string as the allocation. When the quantity block exists, the price and nav
            // blocks must exist too.
            if (detailed) {
                quantityLayout?.let {  ViewUtils.makeViewsGone(
                    it,
                    priceLayout!!,
                    navLayout!!
                ) }

                allocationLayout?.let { ViewUtils.makeViewsVisible(it) }

                fundNameText?.text = item?.name

                val value: String = item?.quantity ?: "0"
                allocationText?.text = value

            } else {
                labelPriceText?.visibility = View.VISIBLE
                priceText?.visibility = View.VISIBLE
                quantityLayout?.visibility = View.VISIBLE
                navLayout?.visibility = View.VISIBLE

                fundNameText?.text = item?.name
                textQuantity?.text = item?.shares.toString()
                // Shows the value stored by updateStocks, in whole rupees.
                textNav?.text = NumberFormatUtils.formatRupeeWholeFromLong(item?.value?.toDouble()?.toLong())
                priceText?.text = item?.price
                // Each non-detailed bind appends the item once; rebinding a row does not add it again.
                if (selectedStocks.none { it === item }) {
                    selectedStocks.add(item)
                }
            }

        }
    }

    /**
     * Sums the stored values of the constructor's list as doubles and truncates the total. Every
     * holding in that list must have a numeric value, which updateStocks sets only for holdings
     * passed to it.
     */
    val totalPrice: Int
        get() = stocks?.sumOf {
            return@sumOf it.value?.toDouble()!!
        }?.toInt() ?: 0

    /**
     * Sums the quantity strings of the constructor's list, which must all be present and numeric,
     * and truncates the total to an int.
     */
    val totalQuantity: Int
        get() = stocks?.sumOf {
            return@sumOf it.quantity?.toDouble()!!
        }?.toInt() ?: 0

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        val item = visibleStocks?.get(position)
        holder.bind(
            precision,
            totalValue,
            context,
            detailed,
            item
        )
        // Only the last visible row loses its separator.
        if (position == (visibleStocks?.size ?: 0) - 1) {
            holder.separatorView?.visibility = View.GONE
        } else {
            holder.separatorView?.visibility = View.VISIBLE
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StockViewHolder {
        return StockViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return visibleStocks?.size ?: 0
    }
}
