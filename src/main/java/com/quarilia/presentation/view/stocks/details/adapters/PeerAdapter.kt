/*
 * Displays peer quotes in a RecyclerView, one item_peer row per PeerQuote, showing the name, the
 * market cap, and either a PE or PB ratio or a price with its change. The adapter keeps its own
 * item list, which replaceItems fills, while the column mode and the highlighted symbol are fixed
 * at construction. A row click hands that row's quote to the listener and then rebinds every row.
 * Because holders are recycled, bind resets the background and the view visibility on each call
 * instead of relying on layout defaults.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.companyprofile.PeerQuote
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

/**
 * peersValue selects the mode: "PE" and "PB" show that ratio, and any other value shows the price
 * and its change; tickerId is the symbol whose row is highlighted.
 */
class PeerAdapter(private val context: Context, private val peersValue: String, private val tickerId: String, val mListener: (PeerQuote) -> Unit) : RecyclerView.Adapter<PeerAdapter.PeerViewHolder>() {
    private var valuationType = peersValue
    private var selectedTicker = tickerId
    /**
     * replaceItems copies entries in, so the caller's list object is not kept.
     */
    private val peerItems = ArrayList<PeerQuote>()
    override fun getItemCount(): Int {
        return peerItems.size
    }

    override fun onBindViewHolder(holder: PeerViewHolder, position: Int) {
        holder.bind(context, peerItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PeerViewHolder {
        return PeerViewHolder(LayoutInflater.from(parent.context), parent)
    }

    inner class PeerViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_peer, parent, false)) {

        init {
            // The position is read when the click happens, so a row that has moved since it was
            // created still reports its current item.
            itemView.setOnClickListener {
                notifyListener(adapterPosition)
            }
        }

        private fun notifyListener(position: Int) {
            val indicesRoot = peerItems[position]
            mListener.invoke(indicesRoot)
            // Redraws every row after the listener has run.
            notifyDataSetChanged()
        }

        private val companyView = itemView.findViewById<TextView>(R.id.text_company)
        private val marketCapView = itemView.findViewById<TextView>(R.id.text_mkt_cap)
        private val priceView = itemView.findViewById<TextView>(R.id.text_price)
        private val changeView = itemView.findViewById<TextView>(R.id.text_change)
        private val returnsView = itemView.findViewById<TextView>(R.id.text_returns)
        private val arrowView = itemView.findViewById<AppCompatImageView>(R.id.ivUpDownArrow)
        private val rowLayout = itemView.findViewById<LinearLayoutCompat>(R.id.rl_parent)
        /**
         * Captured before any bind changes the background, so a recycled row that loses the
         * highlight gets its layout background back.
         */
        private val defaultBackground = rowLayout?.background

        @SuppressLint("SetTextI18n")
        fun bind(context: Context, listItem: PeerQuote) {
            companyView?.text = listItem.name
            // Market cap is written only when positive, as the toFraction result with a "B"
            // suffix; otherwise "-" is shown.
            if (listItem.marketCap > 0.0 || listItem.marketCap > 0) {
                val marketCap = NumberFormatUtils.toFraction(listItem.marketCap)
                marketCapView?.text = NumberFormatUtils.formatRupeesOrZero(marketCap.toString()) + "B"
            } else {
                marketCapView?.text = "-"
            }
            // Both branches are needed, because a holder last bound to the selected symbol would
            // otherwise keep bg_primary.
            if (selectedTicker == listItem.symbol) rowLayout?.setBackgroundResource(R.drawable.bg_primary)
            else rowLayout?.background = defaultBackground
            // Valuation modes show the ratio in the price column and hide the change views
            when (valuationType) {
                "PE" -> {
                    val priceValue = listItem.peRatio
                    // The sign test uses the truncated integer: a ratio of 0.7 becomes 0 and shows
                    // "-", while 12.5 passes and is formatted in full. A null ratio leaves the
                    // price text as it was.
                    priceValue?.toInt()?.let {
                        if (it > 0) {
                            priceView?.text = NumberFormatUtils.formatNumberUs(priceValue)
                        } else {
                            priceView?.text = "-"
                            changeView?.makeViewsGone(returnsView!!, arrowView!!)
                        }
                    }
                    // In this mode the change and return views stay hidden whatever the ratio is.
                    changeView?.makeViewsGone(returnsView!!, arrowView!!)
                }
                "PB" -> {
                    val priceValue = listItem.pbRatio
                    priceValue?.toInt()?.let {
                        if (it > 0) {
                            priceView?.text = NumberFormatUtils.formatNumberUs(priceValue)
                        } else {
                            priceView?.text = "-"
                            changeView?.makeViewsGone(returnsView!!, arrowView!!)
                        }
                    }
                    changeView?.makeViewsGone(returnsView!!, arrowView!!)
                }
                else -> {
                    // Visibility is restored first because an earlier bind with no price may have
                    // hidden these views on this holder.
                    changeView?.makeViewsVisible(returnsView!!, arrowView!!)
                    val absoluteReturn = listItem.change
                    val percentageReturn = listItem.changePercent
                    // A change of -1.5 gets loss colors and the red arrow; a change of zero counts
                    // as a gain.
                    if (absoluteReturn < 0) {
                        changeView?.setPriceLossColors()
                        returnsView?.setPriceLossColors()
                        arrowView?.setImageResource(R.drawable.ic_red_arrow)
                    } else {
                        changeView?.setPriceGainColors()
                        returnsView?.setPriceGainColors()
                        arrowView?.setImageResource(R.drawable.ic_green_arrow)
                    }
                    changeView?.text = NumberFormatUtils.formatRupeesOrZero(absoluteReturn.toString() ?: "0.00")
                    // The formatted percentage is wrapped as "(" + value + "%)".
                    returnsView?.text = "(" + NumberFormatUtils.formatRupeesOrZero(percentageReturn.toString() ?: "0.00") + "%)"
                    if (listItem.price > 0.0 || listItem.price > 0) {
                        priceView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.price.toString())
                    } else {
                        priceView?.text = "-"
                        // With no positive price, the change views are hidden again even though
                        // their text and colors were just set above.
                        changeView?.makeViewsGone(returnsView!!, arrowView!!)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: ArrayList<PeerQuote>) {
        peerItems.clear()
        peerItems.addAll(list)
        notifyDataSetChanged()
    }
}
