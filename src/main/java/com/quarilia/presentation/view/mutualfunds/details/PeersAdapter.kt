/*
 * Shows peer mutual funds in a RecyclerView and reports taps. setPeerItems replaces the backing
 * list and redraws it. Each row shows the fund name and AUM and is highlighted when its mfMasterId
 * equals the ticker id given at construction. Depending on selectedPeriod, a row shows either that
 * period's returns or the NAV with its change and percentage. A tap passes the tapped item to
 * mListener and then redraws every row.
 */
package com.quarilia.presentation.view.mutualfunds.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.hide
import com.quarilia.presentation.view.utils.text.setGreen
import com.quarilia.presentation.view.utils.text.setRed
import com.quarilia.presentation.view.utils.text.visible

class PeersAdapter(
        private val context: Context,
        private val peersValue: String,
        private val tickerId: String,
        val mListener: (PeerListsModelItem) -> Unit
) : RecyclerView.Adapter<PeersAdapter.PeerViewHolder>() {

    /**
     * Backing list for every row; it is filled only through setPeerItems, and positions index
     * straight into it.
     */
    val peerItems = ArrayList<PeerListsModelItem>()
    /**
     * Chooses the column shown: "1Y", "3Y" or "5Y" show that period's returns, and any other value
     * shows NAV with change and percentage.
     */
    var selectedPeriod = ""

    init {
        selectedPeriod = peersValue

    }

    /**
     * A row whose mfMasterId equals this value gets the bg_primary highlight.
     */
    private var selectedTickerId = tickerId

    override fun getItemCount(): Int {
        return peerItems.size
    }

    override fun onBindViewHolder(holder: PeerViewHolder, position: Int) {
        holder.bind(context, peerItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return PeerViewHolder(layoutInflater, parent)
    }

    /**
     * Clears first and then copies the given list, so the adapter keeps its own list; the full
     * refresh redraws every row, including when the new list is empty.
     */
    fun setPeerItems(list: ArrayList<PeerListsModelItem>) {
        this.peerItems.clear()
        this.peerItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Inner class, so it can read the adapter's peerItems, selectedPeriod, selectedTickerId and
     * listener.
     */
    inner class PeerViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_peer_mf, parent, false)) {

        private var companyNameView: TextView? = itemView.findViewById(R.id.text_company)
        private var aumView: TextView? = itemView.findViewById(R.id.text_aum)
        private var priceView: TextView? = itemView.findViewById(R.id.text_price)
        private var changeView: TextView? = itemView.findViewById(R.id.text_change)
        private var returnsView: TextView? = itemView.findViewById(R.id.text_returns)
        private var arrowImage: AppCompatImageView? = itemView.findViewById(R.id.ivUpDownArrow)
        private var pclLayout: LinearLayoutCompat? = itemView.findViewById(R.id.rl_parent)
        /**
         * Captured once when the holder is created, so a recycled row that was highlighted can be
         * put back to its original background.
         */
        private val defaultBackground = pclLayout?.background

        init {
            itemView.setOnClickListener {
                // During layout changes the position can be NO_POSITION; a tap at that moment is
                // dropped instead of indexing peerItems with -1.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    notifyListener(adapterPosition)
            }
        }

        fun bind(context: Context, listItem: PeerListsModelItem) {
            companyNameView?.text = listItem.fundName
            // Reset first because holders are reused, so a row never keeps the AUM text of a fund
            // it showed earlier.
            aumView?.text = "-"
            listItem.aum?.let {
                // AUM text is set only for a positive value; null or non-positive shows "-".
                if (listItem.aum!! > 0 || listItem.aum!! > 0) {
                    aumView?.text = NumberFormatUtils.formatNumberUs(listItem.aum)
                }
            }
            // Both branches set the background, so a reused highlighted row loses the highlight
            // when it shows another fund.
            if (selectedTickerId == listItem.mfMasterId)
                pclLayout?.setBackgroundResource(R.drawable.bg_primary)
            else
                pclLayout?.background = defaultBackground
            // In each period branch, a null return for that period shows "-" in the price view,
            // and the change row is hidden.
            if (selectedPeriod == "1Y") {
                listItem.year1Returns?.let {
                    priceView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.year1Returns.toString())
                } ?: run {
                    priceView?.text = "-"
                }
                changeView?.hide(returnsView!!, arrowImage!!)
            } else if (selectedPeriod == "3Y") {
                listItem.year3Returns?.let {
                    priceView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.year3Returns.toString())
                } ?: run {
                    priceView?.text = "-"
                }
                changeView?.hide(returnsView!!, arrowImage!!)
            } else if (selectedPeriod == "5Y") {
                listItem.year5Returns?.let {
                    priceView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.year5Returns.toString())
                } ?: run {
                    priceView?.text = "-"
                }
                changeView?.hide(returnsView!!, arrowImage!!)
            } else {
                // NAV mode: the change views are made visible, and colours and texts are set only
                // when aum is non-null.
                changeView?.visible(returnsView!!, arrowImage!!)
                listItem.aum?.let {
                    // The sign is read from the string form, so for example -1.25 gives red and
                    // 0.75 gives green; a null changeInNav prints as "null" and gives green.
                    if (listItem.changeInNav.toString().contains("-")) {
                        changeView?.setRed()
                        returnsView?.setRed()
                        arrowImage?.setImageResource(R.drawable.ic_red_arrow)
                    } else {
                        changeView?.setGreen()
                        returnsView?.setGreen()
                        arrowImage?.setImageResource(R.drawable.ic_green_arrow)
                    }

                    changeView?.text =
                        NumberFormatUtils.formatRupeesOrZero(listItem.changeInNav.toString())
                    // The percentage is wrapped as "(" + formatted value + "%)".
                    returnsView?.text =
                        "(" + NumberFormatUtils.formatRupeesOrZero(listItem.percentageChange.toString()) + "%)"

                    // The price text is replaced only when nav is non-null and greater than zero.
                    if (listItem.nav?.let { it > 0 } == true)
                        priceView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.nav.toString())
                }
            }
        }

        /**
         * Reads the item by adapter position at tap time, so it matches the list as it is now.
         */
        private fun notifyListener(index: Int) {
            mListener.invoke(peerItems[index])
            // Redraws all rows after the callback, so any change it makes to the adapter's state
            // shows at once.
            notifyDataSetChanged()
        }
    }
}
