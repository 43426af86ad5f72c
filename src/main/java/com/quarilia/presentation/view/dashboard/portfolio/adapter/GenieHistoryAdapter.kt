/*
 * Lists point history entries, each row showing a description, a signed amount coloured by
 * direction and a time, with a divider under every row but the last. The adapter works on the
 * caller's own list object, so addItems appends to and clearItems empties that same list before
 * redrawing everything. A tap passes the tapped entry to the listener and then triggers a full
 * refresh.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsHistoryModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class GenieHistoryAdapter(context: Context, private var historyModels: ArrayList<GeniePointsHistoryModel>, val listener: GenieHistoryListener) :
    RecyclerView.Adapter<GenieHistoryAdapter.GenieHistoryViewHolder>() {

    /**
     * Holds the same list reference as the constructor argument; no copy is made.
     */
    private var historyItems: ArrayList<GeniePointsHistoryModel>? = null

    init {
        this.historyItems = historyModels
    }

    override fun getItemCount(): Int {
        return historyItems!!.size
    }

    fun clearItems() {
        historyItems?.clear()
        notifyDataSetChanged()
    }

    /**
     * True only when size is known and equals the given value; callers pass position plus one, so
     * with five items position 4 gives 5 == 5.
     */
    fun isLastPosition(size: Int?, position: Int): Boolean {
        return size != null && size == position
    }

    override fun onBindViewHolder(holder: GenieHistoryViewHolder, position: Int) {
        // Binding is skipped when the list is null or empty.
        if ((historyItems?.size ?: 0) > 0) {
            holder.bindHistoryItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenieHistoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.revamped_genie_history_item, parent, false)
        return GenieHistoryViewHolder(view)
    }

    fun addItems(historyModels: ArrayList<GeniePointsHistoryModel>) {
        this.historyItems?.addAll(historyModels)
        notifyDataSetChanged()
    }

    inner class GenieHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val historyText: TextView = itemView.findViewById(R.id.text_genie_history)
        private val timeText: TextView = itemView.findViewById(R.id.text_time)
        private val amountText: TextView = itemView.findViewById(R.id.text_amount)
        private val dividerView: View = itemView.findViewById(R.id.dividerView)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION when the holder is not tied to a row, such as
                // during removal; such taps are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) notifyItemSelected(adapterPosition)
            }
        }

        private fun notifyItemSelected(adapterPosition: Int) {
            listener.onHistoryItemSelected(historyItems!![adapterPosition])
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bindHistoryItem(position: Int) {
            // Items are looked up by the holder's own position, not the bound one
            historyText.text = "${historyItems?.get(this.position)?.date}".replace("Arena","Play")
            // Balance is checked before points: balance 50 with points 20 shows "+" and the
            // formatted 50 in gain colours; balance 0 with points 20 shows "-" and the formatted
            // 20 in loss colours; both zero shows a plain formatted 0.
            if (historyItems?.get(this.position)?.balance != 0) {
                amountText.text =
                    "+" + NumberFormatUtils.formatRupeeWholeStrict("${historyItems?.get(this.position)?.balance}")
                TextViewUtils.setPriceGainColors(amountText, arrayOf())
            } else if (historyItems?.get(this.position)?.points != 0) {
                amountText.text =
                    "-" + NumberFormatUtils.formatRupeeWholeStrict("${historyItems?.get(this.position)?.points}")
                TextViewUtils.setPriceLossColors(amountText, arrayOf())
            } else amountText.text =
                NumberFormatUtils.formatRupeeWholeStrict("0")

            // The time line is built from the description field, not a date field, and passed
            // through formatUtcToIstTime.
            timeText.text =
                DateFormatUtils.formatUtcToIstTime(historyItems?.get(this.position)?.description)

            if (isLastPosition(historyItems?.size, adapterPosition + 1)) {
                ViewUtils.makeViewsGone(dividerView)
            } else {
                ViewUtils.makeViewsVisible(dividerView)
            }
        }

    }

    interface GenieHistoryListener {
        /**
         * The default empty body lets implementers leave selection unhandled.
         */
        fun onHistoryItemSelected(position: GeniePointsHistoryModel) {

        }
    }
}
