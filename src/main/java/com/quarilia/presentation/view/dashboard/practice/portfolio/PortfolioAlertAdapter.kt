/*
 * Lists portfolio cards in a RecyclerView, each with a check toggle meant to mark one favorite
 * portfolio at a time. updateItems replaces the list and triggers a full rebind. onBindViewHolder
 * sizes each card from fullWidth and the item count, then the holder's bind fills texts and
 * colors. The holders share selectedPosition with the adapter to find the favorite row to clear
 * when another is checked. Every bind of a favorite row, and every tap on a check, reports that
 * portfolio's tradeCount to the listener.
 */
package com.quarilia.presentation.view.dashboard.practice.portfolio

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioAlertAdapter(
    mContext: Context, private val fullWidth: Boolean,
    val listener: OnPortfolioSelectedListener
) :
    RecyclerView.Adapter<PortfolioAlertAdapter.PortfolioViewHolder>(), KoinComponent {
    /**
     * updateItems copies references into this list, so the favorite flags that bind and the click
     * handler change live on the same Portfolio objects the caller passed in.
     */
    private var items: MutableList<Portfolio> = mutableListOf()
    private var context: Context = mContext
    /**
     * -1 means no favorite row has been bound yet. It is set only in bind, never in the click
     * handler, and is cleared back to -1 when the list is replaced.
     */
    private var selectedPosition: Int = -1

    private val preferenceHelper: PreferenceHelper by inject()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder is inner so it can read and write selectedPosition and items, reach the listener,
     * and call notifyItemChanged on the adapter.
     */
    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val totalPointsText: TextView = itemView.findViewById(R.id.text_total_points)
        private val returnsText: TextView = itemView.findViewById(R.id.text_returns)
        private val portfolioNameText: TextView = itemView.findViewById(R.id.text_portfolio_name)
        private val marginText: TextView = itemView.findViewById(R.id.text_margin)
        private val importedTypeText: TextView =
            itemView.findViewById(R.id.text_imported_type)
        private val percentText: TextView = itemView.findViewById(R.id.text_percent)
        /**
         * This view is nullable, so a layout without this id leaves it null and the safe calls
         * below skip it.
         */
        private val accessStatusIcon: ImageView? =
            itemView.findViewById(R.id.image_access_status)
        private val portfolioTypeText: TextView =
            itemView.findViewById(R.id.text_portfolio_type)
        private val changeText: TextView = itemView.findViewById(R.id.text_change)
        private val cashInHandText: TextView = itemView.findViewById(R.id.text_cash_in_hand)
        private val timestampText: TextView = itemView.findViewById(R.id.text_timestamp)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        val checkIcon: ImageView = itemView.findViewById(R.id.image_check_uncheck)

        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: Portfolio) {
            // Holders are recycled, so the check is reset first. A view that last showed a
            // favorite would otherwise stay checked.
            checkIcon.isSelected = false
            if (portfolioModel.favorite) {
                // This runs on every bind of a favorite row, so scrolling it back into view
                // reports the same tradeCount again.
                selectedPosition = adapterPosition
                checkIcon.isSelected = portfolioModel.favorite
                listener.onPortfolioSelected(portfolioModel.tradeCount)
            }

            // A new click handler is set on each bind and captures the portfolio currently shown.
            checkIcon.setOnClickListener {
                checkIcon.isSelected = !checkIcon.isSelected
                portfolioModel.favorite = checkIcon.isSelected

                // Clear the previously selected portfolio, if there is one
                if (selectedPosition != -1) {
                    // Example: row 2 was bound as favorite and row 5 is tapped. Row 2 loses its
                    // flag, both rows redraw, and rebinding row 5 sets selectedPosition to 5
                    // because its flag is now true.
                    items[selectedPosition].favorite = false
                    notifyItemChanged(selectedPosition)
                }
                // Redrawing the tapped row makes bind read its new flag again.
                notifyItemChanged(adapterPosition)
                if (checkIcon.isSelected) {
                    checkIcon.setBackgroundResource(R.drawable.selector_state_toggle_alerts)
                } else {
                    checkIcon.setBackgroundResource(R.drawable.selector_state_toggle_alerts)
                }
                // This is reported on every tap, whether the check turned on or off.
                listener.onPortfolioSelected(portfolioModel.tradeCount)
            }
            when {
                // The sign of value picks the colors of marginText and percentText. For example,
                // -12.5 gets loss colors, while 0 and positive values get gain colors.
                portfolioModel.value < 0 -> {
                    TextViewUtils.setPriceLossColors(marginText, arrayOf())
                    TextViewUtils.setPriceLossColors(percentText, arrayOf())
                }
                portfolioModel.value > 0 -> {
                    TextViewUtils.setPriceGainColors(marginText, arrayOf())
                    TextViewUtils.setPriceGainColors(percentText, arrayOf())
                }
                else -> {
                    TextViewUtils.setPriceGainColors(marginText, arrayOf())
                    TextViewUtils.setPriceGainColors(percentText, arrayOf())
                }
            }


            if (!portfolioModel.isDefault) {
                accessStatusIcon?.let { ViewUtils.makeViewsGone(it) }
            } else {
                accessStatusIcon?.let { ViewUtils.makeViewsGone(it) }
            }
            portfolioNameText.text = portfolioModel.currency

            // The sign of margin colors changeText and returnsText the same way, with zero treated
            // as a gain.
            if (portfolioModel.margin < 0) {
                TextViewUtils.setPriceLossColors(changeText, arrayOf())
                TextViewUtils.setPriceLossColors(returnsText, arrayOf())
            } else {
                TextViewUtils.setPriceGainColors(returnsText, arrayOf())
                TextViewUtils.setPriceGainColors(changeText, arrayOf())
            }
            // The margin is shown in brackets with a percent sign, for example "(4.2%)", using the
            // formatter's rupee-or-zero form.
            returnsText.text = "(${
                NumberFormatUtils.formatRupeesOrZero(
                    portfolioModel.margin.toString()
                )
            }%)"
            // The fee shows only its whole rupee part, prefixed with the rupee sign.
            totalPointsText.text =
                "\u20B9${NumberFormatUtils.formatRupeeWholePart(portfolioModel.fee.toString())}"
            cashInHandText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.initialCashInHand.toString())
            timestampText.text = portfolioModel.description.toString()
            percentText.text = "(${
                NumberFormatUtils.formatRupeesOrZero(
                    portfolioModel.price.toString()
                )
            }%)"
            marginText.text = NumberFormatUtils.formatRupeeWholePart(portfolioModel.value.toString())
            changeText.text = NumberFormatUtils.formatRupeeWholePart(portfolioModel.gain.toString())
            if (portfolioModel.subtitle == "ImportCsv" || portfolioModel.subtitle == "ImportManual") {
                ViewUtils.makeViewsGone(importedTypeText)
            } else {
                ViewUtils.makeViewsGone(importedTypeText)
            }

        }


    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, i: Int) {
        val currentWidth = holder.rootLayout.width
        val densityName = context.resources.displayMetrics.density
        // The 350 dp width is converted to pixels through the screen density. At density 2.0 it
        // becomes 700 px, truncated by toInt below.
        val width = 350 * densityName
        if (!fullWidth) {
            // A single item fills the width; several
            // items get the fixed 350 dp width.
            if (items.size == 1) {
                holder.rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                holder.rootLayout.layoutParams = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            // With fullWidth set, every card takes the parent's width whatever the item count.
            holder.rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Binding happens after sizing, so the card's content is filled into its final layout
        // params.
        holder.bind(items[i])

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PortfolioViewHolder {
        // Passing false for attach leaves adding the view to the parent to RecyclerView.
        return PortfolioViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_practice_pf_alert, parent, false)
        )
    }

    /**
     * A null list is ignored and the current rows stay, while an empty list clears them. After the
     * full redraw, binding the favorite rows sets selectedPosition again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<Portfolio>?) {
        list?.let {
            items.clear()
            selectedPosition = -1
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    private val appContext = mContext

    interface OnPortfolioSelectedListener {
        /**
         * The empty default body means implementers do not have to override this method.
         */
        fun onPortfolioSelected(tradeCount: Int) {}
    }
}
