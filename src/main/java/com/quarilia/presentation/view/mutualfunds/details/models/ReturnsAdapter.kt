/*
 * Shows one row per return period of a mutual fund, with the annualised and absolute returns
 * coloured and formatted as percentages. setItems replaces the whole list and redraws it.
 * onBindViewHolder hands each item, together with the adapter's context, to the view holder. The
 * view holder looks up its three TextViews once and then sets colour and text on every bind.
 */
package com.quarilia.presentation.view.mutualfunds.details.models

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class ReturnsAdapter(private val context: Context) : RecyclerView.Adapter<ReturnsAdapter.ReturnsViewHolder>() {
    /**
     * This is the adapter's own list of rows. setItems copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val items = ArrayList<MutualFundReturnsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnsViewHolder {
        return ReturnsViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ReturnsViewHolder, position: Int) {
        holder.bindItem(context, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list is cleared before adding, so a call with an empty list empties the view.
     * notifyDataSetChanged then redraws every row.
     */
    fun setItems(item: ArrayList<MutualFundReturnsModel>) {
        items.clear()
        items.addAll(item)
        notifyDataSetChanged()
    }


    class ReturnsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.mf_returns_item, parent, false
            )
        ) {

        private var annualisedText: TextView? = null
        private var absoluteText: TextView? = null
        private var periodText: TextView? = null

        init {
            annualisedText = itemView.findViewById(R.id.text_annualised)
            absoluteText = itemView.findViewById(R.id.text_absolute)
            periodText = itemView.findViewById(R.id.text_period)
        }

        fun bindItem(context: Context, listItem: MutualFundReturnsModel) {
            periodText?.text = listItem.period

            //annualised
            val isLoss = listItem.annualised.toString().contains("-")
            // A value counts as a loss when its text holds a minus sign, e.g. "-4.2". A null value
            // becomes the text "null" and so is never a loss.
            if (isLoss) {
                annualisedText?.let {
                    TextViewUtils.setPriceLossColors(it)
                }
            } else {
                // A null or empty value gets the neutral colour. Any other value without a minus,
                // e.g. "12.1", gets the gain colours.
                if (listItem.annualised.isNullOrEmpty()) {
                    annualisedText?.setTextColor(ContextCompat.getColor(context, R.color.montserrat_medium))
                } else {
                    annualisedText?.let {
                        TextViewUtils.setPriceGainColors(it)
                    }
                }
            }

            //absolute
            val isAbsoluteLoss = listItem.absolute.toString().contains("-")
            // The absolute return gets the same three-way colour choice (loss, neutral or gain) as
            // the annualised return.
            if (isAbsoluteLoss)
                absoluteText?.let {
                    TextViewUtils.setPriceLossColors(it)
                }
            else {
                if (listItem.absolute.isNullOrEmpty()) {
                    absoluteText?.setTextColor(ContextCompat.getColor(context, R.color.montserrat_medium))
                } else {
                    absoluteText?.let {
                        TextViewUtils.setPriceGainColors(it)
                    }
                }
            }


            // The text is set after the colour and independently of it. A missing value shows the
            // "  -" placeholder. Otherwise the value passes through NumberFormatUtils.formatRupees
            // and gets a "%" suffix.
            if (listItem.annualised != null && !TextUtils.isEmpty(listItem.annualised)) {
                annualisedText?.text =
                    NumberFormatUtils.formatRupees(listItem.annualised.toString()) + "%"
            } else {
                annualisedText?.text = "  -"
            }
            if (listItem.absolute != null && !TextUtils.isEmpty(listItem.absolute)) {
                absoluteText?.text =
                    NumberFormatUtils.formatRupees(listItem.absolute.toString()) + "%"
            } else {
                absoluteText?.text = "  -"
            }
        }
    }
}
