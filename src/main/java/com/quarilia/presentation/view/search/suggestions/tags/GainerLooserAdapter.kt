/*
 * Shows top gainers and losers side by side, pairing gainers[i] with losers[i] in each row, with
 * at most five rows. updateLists replaces both lists and redraws. Each half of a row tags its own
 * stock with an exchange and then passes that stock and the tapped view to clickListener. The row
 * stacks the two names vertically or lays them out horizontally, depending on how wide the loser
 * name is.
 */
package com.quarilia.presentation.view.search.suggestions.tags

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

class GainerLooserAdapter(
    val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<GainerLooserAdapter.GainerLooserViewHolder>() {

    /**
     * Both lists are filled only through updateLists and are read by index when rows are bound.
     */
    private var losers = arrayListOf<MarketStockItem>()
    private var gainers = arrayListOf<MarketStockItem>()

    /**
     * Returns the shorter list's size capped at five. With 8 gainers and 3 losers this gives 3,
     * and with 7 and 7 it gives 5.
     */
    override fun getItemCount(): Int {
        if (gainers.size == losers.size) {
            return if (gainers.size > 5) {
                5
            } else {
                gainers.size
            }
        } else {
            return if (gainers.size < losers.size) {
                if (gainers.size > 5) 5 else gainers.size
            } else {
                if (losers.size > 5) 5 else losers.size
            }
        }
    }

    /**
     * The new elements are copied into the adapter's own lists, so later changes to the argument
     * lists are not seen until the next call.
     */
    fun updateLists(gainList: ArrayList<MarketStockItem>, looserList: ArrayList<MarketStockItem>) {
        losers.clear()
        gainers.clear()
        losers.addAll(looserList)
        gainers.addAll(gainList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GainerLooserViewHolder, position: Int) {
        // Both indexes are valid because getItemCount never exceeds the size of the shorter list.
        val gainStockModel = gainers[position]
        val looseStockModel = losers[position]
        holder.bind(gainStockModel, looseStockModel)
    }

    /**
     * Sets the exchange on the passed item itself. A ric ending in ".BO" gives "BSE", and
     * any other ric gives "NSI".
     */
    private fun assignExchange(looseStockModel: MarketStockItem) {
        if (looseStockModel.ric.toString().endsWith(".BO")) {
            looseStockModel.exchangeType = "BSE"
        } else {
            looseStockModel.exchangeType = "NSI"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainerLooserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.trending_search_flexbox_item,
            parent, false
        )
        return GainerLooserViewHolder(view)
    }

    inner class GainerLooserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val containerLayout: LinearLayout = itemView.findViewById(R.id.ll_gainer_looser_container)
        private val gainerText: TextView = itemView.findViewById(R.id.text_top_gainer_item)
        private val looserText: TextView = itemView.findViewById(R.id.text_top_looser_item)
        private val gainerLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_gainer_looser)
        private val looserLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_top_looser)

        init {
            itemView.setOnClickListener {
                refreshAdapter(adapterPosition)
            }
            // A tap on the row outside its two halves reports the gainer at the current position.
            // The NO_POSITION check skips taps that arrive while the row has no position in the
            // adapter.
            itemView.setOnClickListener(View.OnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) clickListener.invoke(gainers[adapterPosition], itemView)
            })
        }

        private fun refreshAdapter(adapterPosition: Int) {
            notifyDataSetChanged()
        }


        @SuppressLint("SetTextI18n")
        fun bind(gainStockModel: MarketStockItem, looseStockModel: MarketStockItem) {
            // The listeners are set again on every bind, so they capture the pair now shown in
            // this row. The exchange is set on the item itself before it is passed on.
            gainerLayout.setOnClickListener {
                assignExchange(gainStockModel)
                clickListener.invoke(
                    gainStockModel,
                    it
                )
            }
            looserLayout.setOnClickListener {
                assignExchange(looseStockModel)
                clickListener.invoke(
                    looseStockModel,
                    it
                )
            }
            gainerText.text = gainStockModel.displayName
            looserText.text = looseStockModel.displayName
            // Stack gainer and loser when the loser name needs more than half the width
            if (looserText.paint.measureText(looserText.text.toString()) > containerLayout.width / 2) {
                // Until the container has been laid out its width is 0, so any non-empty loser
                // name leads to this vertical branch.
                containerLayout.orientation = LinearLayout.VERTICAL
            } else {
                containerLayout.orientation = LinearLayout.HORIZONTAL
            }
        }
    }

}
