/*
 * Shows SIP holdings as rows that the user can multi-select when `selectable` is true, and reports
 * each change to the single `listener` as (count, holding, event code). `updateItems` replaces the
 * rows. `onBindViewHolder` paints each row's background from the holding's `active` flag and wires
 * the tap, long-press and delete handlers. Selection lives in two places that `applySelection`
 * keeps in step: `selectedItems` and each holding's `active` flag. `selectionMode` is shared by
 * the handlers and the bind pass: it swallows the tap that follows a long press, and after
 * `clearSelection` it makes the next bind pass reset each row.
 */
package com.quarilia.presentation.view.portfolio.holdings.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding
import com.quarilia.presentation.view.utils.ClickType
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils

class SipSelectionAdapter(
    private val context: Context,
    private val mSP: PreferenceHelper,
    private val selectable: Boolean,
    private val isDarkTheme: String,
    val listener: (Int, PortfolioHolding, Int) -> Unit,
) : RecyclerView.Adapter<SipSelectionAdapter.SipViewHolder>() {

    /**
     * Rows in display order. The click closures capture a position and index into this list, so it
     * should change only through updateItems, which forces a full rebind.
     */
    private val items: MutableList<PortfolioHolding> = ArrayList()
    /**
     * Holdings currently selected. Its size is the count passed to the listener, and a tap only
     * toggles a row while this list is non-empty.
     */
    private val selectedItems: MutableList<PortfolioHolding> = ArrayList()
    /**
     * Holds a ClickType value. LONG_CLICK marks that the next tap belongs to a long press,
     * CLEAR_ALL makes the bind pass deselect rows, and binding the last row sets NO_CLICK.
     */
    private var selectionMode: Int

    init {
        selectionMode = ClickType.SINGLE_CLICK.value
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Empties the selection in both places and sends code 9 with a blank holding and a count of 0,
     * then rebinds every row. While selectionMode is CLEAR_ALL, each row bound afterwards also
     * goes through applySelection with false, so the listener additionally gets code 4 for each
     * such row.
     */
    fun clearSelection() {
        selectionMode = ClickType.CLEAR_ALL.value
        selectedItems.clear()
        for (portfolioHolding in items) {
            portfolioHolding.active = false
        }
        listener(0, PortfolioHolding(), 9)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SipViewHolder, position: Int) {
        val sipItem = items[position]
        holder.bind(context, sipItem, selectable, mSP)
        // The background follows the stored active flag, so a recycled view shows the right state
        // for the holding it now displays.
        holder.contentLayout.background = ContextCompat.getDrawable(context, backgroundFor(sipItem.active, isDarkTheme))
        // Taps toggle rows only once a selection exists; the first selection has to come from a
        // long press.
        holder.rootLayout.setOnClickListener {
            if (selectable) {
                val selected = items[position].active
                // The long-click handler returns false, so Android also delivers a tap when the
                // press ends. This check consumes that tap; without it, the row the long press
                // just selected would be deselected at once.
                if (selectionMode == ClickType.LONG_CLICK.value) {
                    selectionMode = ClickType.SINGLE_CLICK.value
                    return@setOnClickListener
                }
                // Example: with A selected, tapping B sends (2, B, 2), then tapping A sends (1, A,
                // 8), then tapping B sends (0, B, 4). After that, taps do nothing until another
                // long press.
                if (selectedItems.size > 0) {
                    applySelection(
                        holder.contentLayout,
                        holder,
                        holder.contentLayout,
                        !selected,
                        position,
                        backgroundFor(!selected, isDarkTheme),
                        selectedItems,
                        items[position],
                        listener
                    )
                }
            }
        }
        holder.rootLayout.setOnLongClickListener {
            if (selectable) {
                val selected = items[position].active
                // A long press starts a selection only when none exists; with A unselected, it
                // selects A and sends (1, A, 1).
                if (selectedItems.size == 0) {
                    selectionMode = ClickType.LONG_CLICK.value
                    applySelection(
                        holder.contentLayout,
                        holder,
                        holder.contentLayout,
                        !selected,
                        position,
                        backgroundFor(!selected, isDarkTheme),
                        selectedItems,
                        items[position],
                        listener
                    )
                }
            }
            false
        }
        // Runs only in the bind passes after clearSelection. It repaints the row as unselected and
        // reports code 4, since selectedItems is already empty.
        if (selectionMode == ClickType.CLEAR_ALL.value) {
            applySelection(
                holder.contentLayout,
                holder,
                holder.contentLayout,
                false,
                position,
                backgroundFor(false, isDarkTheme),
                selectedItems,
                items[position],
                listener
            )
        }
        holder.deleteImage.setOnClickListener {
            // Delete reports code 6 with the total row count rather than the selection size,
            // whether or not the row is selected.
            listener(items.size, items[position], 6)
        }
        // Ends the clear pass once the last row has been bound; until then, every bind deselects
        // its row.
        if (position == items.size - 1) {
            selectionMode = ClickType.NO_CLICK.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SipViewHolder(inflater, parent)
    }

    fun updateItems(mLists: ArrayList<PortfolioHolding>) {
        items.clear()
        items.addAll(mLists)
        notifyDataSetChanged()
    }

    inner class SipViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.portfolio_mf_active_sip_item, parent, false)) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.layout_mf_active_sip)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_mf_active_sip)
        private val sipName: TextView = itemView.findViewById(R.id.text_sip_name)
        private val amount: TextView = itemView.findViewById(R.id.text_value_sip_amount)
        private val date: TextView = itemView.findViewById(R.id.text_value_sip_date)
        private val startDate: TextView = itemView.findViewById(R.id.text_value_sip_start_date)
        private val totalTenure: TextView = itemView.findViewById(R.id.text_value_sip_total_tenure)
        private val remainingTenure: TextView = itemView.findViewById(R.id.text_value_sip_remaining_tenure_period)
        val deleteImage: ImageView = itemView.findViewById(R.id.image_delete_sip)
        private val stockImage: ImageView = itemView.findViewById(R.id.text_stock_image)

        /**
         * Loads the note as the row image with a placeholder, and clears it when null so a
         * recycled view doesn't keep the previous row's image. It shows quantity and price as
         * month counts, units as a rupee amount, and exchange and label as dates. The delete icon
         * is visible only in selectable mode.
         */
        fun bind(context: Context, listItem: PortfolioHolding, selectable: Boolean, mSP: PreferenceHelper) {
            if (listItem.note != null) {
                Glide.with(context).load(listItem.note)
                    .placeholder(R.drawable.news_small).error(R.drawable.news_small).into(
                        stockImage
                    )
            } else {
                Glide.with(context).clear(stockImage)
            }
            sipName.text = listItem.symbol
            remainingTenure.text = listItem.quantity.toString() + " Months"
            amount.text = NumberFormatUtils.formatRupees(listItem.units.toString())
            startDate.text = DateFormatUtils.formatDateDashed(listItem.exchange)
            // The "Pro" plan shows the full dashed date; any other plan shows the day of the month
            // followed by " of every month".
            if (mSP.planType() == "Pro") {
                date.text = DateFormatUtils.formatDateDashed(listItem.label)
            } else {
                date.text = DateFormatUtils.formatDayOfMonth(listItem.label).toString() + " of every month"
            }
            totalTenure.text = listItem.price.toString() + " Months"
            if (selectable) {
                ViewUtils.makeViewsVisible(deleteImage)
            } else {
                ViewUtils.makeViewsGone(deleteImage)
            }
        }
    }

    /**
     * Maps selection state and theme name to a drawable. "LightTheme" and "DarkTheme" each have
     * their own pair, and any other value falls back to the game pair.
     */
    private fun backgroundFor(selected: Boolean, theme: String): Int {
        return when (theme) {
            "LightTheme" -> if (selected) R.drawable.bg_mf_selected_light else R.drawable.bg_mf_unselected_light
            "DarkTheme" -> if (selected) R.drawable.bg_mf_selected_dark else R.drawable.bg_mf_unselected_dark
            else -> if (selected) R.drawable.bg_mf_selected_game else R.drawable.bg_mf_unselected_game
        }
    }

    // Listener event codes: 1 first item selected, 2 further item selected,
    // 4 no selection left, 8 item deselected with others still selected, 6 delete.
    private fun applySelection(
        view: View,
        holder: SipViewHolder,
        constraintLayout: View,
        selected: Boolean,
        position: Int,
        background: Int,
        selectedItems: MutableList<PortfolioHolding>,
        portfolioHolding: PortfolioHolding,
        listener: (Int, PortfolioHolding, Int) -> Unit,
    ) {
        if (view == holder.deleteImage) {
            if (selected) {
                constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, background)
                selectedItems.add(portfolioHolding)
                listener(selectedItems.size, portfolioHolding, 6)
            } else {
                constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, background)
                selectedItems.remove(portfolioHolding)
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, portfolioHolding, 4)
                } else {
                    listener(selectedItems.size, portfolioHolding, 8)
                }
            }
        } else {
            if (selected) {
                constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, background)
                selectedItems.add(portfolioHolding)
                // A size of 1 after adding means this holding started the selection (code 1); any
                // larger size is a further pick (code 2).
                if (selectedItems.size == 1) {
                    listener(selectedItems.size, portfolioHolding, 1)
                } else {
                    listener(selectedItems.size, portfolioHolding, 2)
                }
            } else {
                constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, background)
                selectedItems.remove(portfolioHolding)
                // An empty list after removal reports code 4; otherwise code 8 carries the
                // remaining count.
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, portfolioHolding, 4)
                } else {
                    listener(selectedItems.size, portfolioHolding, 8)
                }
            }
        }
        // The flag is written after the listener runs, so the listener still sees the previous
        // active value. onBindViewHolder reads this flag to pick the background on later binds.
        portfolioHolding.active = selected
    }
}
