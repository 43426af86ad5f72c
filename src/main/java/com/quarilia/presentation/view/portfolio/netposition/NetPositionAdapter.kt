/*
 * Shows net positions as expandable RecyclerView rows and lets the user multi-select rows, with
 * each item's squareOffAllowed flag as the record of selection. Every click handler rebuilds the
 * list of flagged items and passes it to applySelection. applySelection updates the row
 * background, adds or removes the item, sends the listener a count and an event code, and then
 * sets the flag. The adapter-wide selectionMode decides whether a bind forces a row clear and
 * whether a click toggles selection or expands the row. Callers reset state through
 * clearAllSelections or replaceItems, and each of these also sends the listener its own event
 * code.
 */
package com.quarilia.presentation.view.portfolio.netposition

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.ClickType
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The listener receives a count, the affected item and an event code. The codes are 1, 2, 3, 4 and
 * 6 from applySelection, 7 from the sync image, 9 from clearAllSelections and 11 from
 * replaceItems.
 */
class NetPositionAdapter(
    private val isDarkTheme: String,
    private val context: Context,
    val listener: (Int, NetPositionItem, Int) -> Unit
) :
    RecyclerView.Adapter<NetPositionAdapter.NetPositionViewHolder>() {
    /**
     * Starts in single-click mode. While it holds CLEAR_ALL, every bind deselects its row. Only a
     * long click (to LONG_CLICK) and the click that follows it (back to SINGLE_CLICK) move it out
     * of that state.
     */
    private var selectionMode = ClickType.SINGLE_CLICK.value

    /**
     * This list is public and mutable, so a caller that changes it directly must also call a
     * notify method itself.
     */
    val items = mutableListOf<NetPositionItem>()

    /**
     * Only the square-off image handler reassigns this list, by rebuilding it from the flags. Row
     * clicks use their own freshly built lists instead.
     */
    private var selectedItems = mutableListOf<NetPositionItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Unlike clearAllSelections, this changes only the mode. Rows are cleared as they are next
     * bound.
     */
    fun clearSelectionMode() {
        selectionMode = ClickType.CLEAR_ALL.value
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAllSelections() {
        selectionMode = ClickType.CLEAR_ALL.value
        selectedItems.clear()
        // This resets every flag before rebinding. The CLEAR_ALL binds that follow then see an
        // empty selection, so each visible row reports count 0 with event 4.
        items.map { it.squareOffAllowed = false }
        listener(0, NetPositionItem(""), 9)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: NetPositionViewHolder, position: Int) {
        if (position == items.size - 1) {
            holder.dummyView.visibility = View.VISIBLE
        } else {
            holder.dummyView.visibility = View.GONE
        }
        // bind installs its own clickLayout listener, and the listener set further down in this
        // method replaces it. Moving bind below would reverse which listener stays.
        holder.bind(context, items[position])

        /**
         *   Clicking the square-off image toggles the selection of this row
         */

        holder.squareOffImage.setOnClickListener {
            // This is the flag before the toggle. The handler passes its negation to select an
            // unselected row or to deselect a selected one.
            val clickStatus = items[position].squareOffAllowed
            Logger.logDebug("click_SI status: $clickStatus \tsize: ${selectedItems.size}")

            // The square-off image works on the adapter's selectedItems list, rebuilt from the
            // flags like the list used by row clicks.
            selectedItems = items.filter { it.squareOffAllowed }.toMutableList()
            applySelection(it, holder, holder.mutualFundLayout, !clickStatus, position, pickBackgroundRes(!clickStatus, isDarkTheme), selectedItems,items[position], listener)

        }
        /**
         *   A single click on the row toggles selection while a selection exists, otherwise it
         *   expands or collapses the details; a long click starts the selection
         */
        holder.clickLayout.setOnClickListener {

            // This collects the currently selected rows. A non-empty list turns a plain click into
            // a selection toggle instead of expand/collapse.
            val itemList: MutableList<NetPositionItem> = mutableListOf()
            for (item in this.items) {
                if (item.squareOffAllowed) {
                    itemList.add(item)
                }
            }

            val clickStatus = items[position].squareOffAllowed
            Logger.logDebug("click_SI status: $clickStatus \tsize: ${selectedItems.size}")

            // The long-click handler returns false, so Android also delivers a click when the
            // finger lifts. This branch absorbs that trailing click and switches back to
            // single-click mode, so the row that was just selected is not toggled off again.
            if (selectionMode == ClickType.LONG_CLICK.value) {
                selectionMode = ClickType.SINGLE_CLICK.value
            }else if (itemList.size > 0){
                // Example: two rows are selected and the user taps one of them. It is removed and
                // the size drops to 1, so event 3 is sent. Tapping a third, unselected row instead
                // sends event 2 with count 3.
                applySelection(it, holder, holder.mutualFundLayout, !clickStatus, position, pickBackgroundRes(!clickStatus, isDarkTheme), itemList,items[position], listener)

            } else {
                if (!holder.expandLayout.isExpanded) {
                    holder.expandLayout.expand()
                    holder.expandArrowText.text = "VIEW LESS"
                } else {
                    holder.expandLayout.collapse()
                    holder.expandArrowText.text = "VIEW MORE"
                }

            }

        }

        holder.clickLayout.setOnLongClickListener {

            val itemList: MutableList<NetPositionItem> = mutableListOf()
            for (item in this.items) {
                if (item.squareOffAllowed) {
                    itemList.add(item)
                }

            }

            val clickStatus = items[position].squareOffAllowed

            // A long click starts a selection only when nothing is selected yet. The list is
            // empty, so adding this row gives size 1 and event 1.
            if (itemList.size == 0) {
                selectionMode = ClickType.LONG_CLICK.value
                applySelection(it, holder, holder.mutualFundLayout, !clickStatus, position, pickBackgroundRes(!clickStatus, isDarkTheme), itemList, items[position], listener)

            }


            // Returning false leaves the event unconsumed, which is why the click handler has the
            // LONG_CLICK check.
            false

        }

        val itemList: MutableList<NetPositionItem> = mutableListOf()
        for (item in this.items) {
            if (item.squareOffAllowed) {
                itemList.add(item)
            }

        }

        // Passing the layout itself as the view sends these calls to the row branch of
        // applySelection. In that branch the event codes depend on the size of the flagged list.
        if (selectionMode == ClickType.SELECT_ALL.value) {

            applySelection(holder.mutualFundLayout, holder, holder.mutualFundLayout, true, position, pickBackgroundRes(true, isDarkTheme), itemList, items[position], listener)
        }

        if (selectionMode == ClickType.CLEAR_ALL.value) {

            applySelection(holder.mutualFundLayout, holder, holder.mutualFundLayout, false, position, pickBackgroundRes(false, isDarkTheme), itemList, items[position], listener)
        }

        // Event 7 reports the number of rows whose squareOffAllowed flag is set.
        holder.syncImage.setOnClickListener {
            // squareOffAllowed is set only after applySelection has called the listener. A count
            // taken here therefore includes the most recent toggle.
            listener(
                items.count { it.squareOffAllowed },
                items[position],
                7
            )
        }
    }

    /**
     * There is only one view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetPositionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NetPositionViewHolder(layoutInflater, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newList: List<NetPositionItem>) {
        // Event 11 is sent before anything is cleared. selectionMode is kept, and the new items
        // bring their own squareOffAllowed flags.
        listener(0, NetPositionItem(""), 11)
        selectedItems.clear()
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    private fun pickBackgroundRes(selected: Boolean, theme: String): Int {
        // Only the exact string "LightTheme" picks the light drawables. Any other value, including
        // an unexpected one, gets the other set.
        return when (theme) {
            "LightTheme" -> if (selected) R.drawable.bg_mf_selected_light else R.drawable.bg_mf_unselected_light
            else         -> if (selected) R.drawable.bg_mf_selected_game  else R.drawable.bg_mf_unselected_game
        }
    }

    /**
     * Updates the row background and the given selection list, then reports the new
     * selection size with an event code to the listener.
     */
    private fun applySelection(

        v: View,
        holder: NetPositionViewHolder,
        layout: View,
        isSelected: Boolean,
        position: Int,
        selectedDrawable: Int,
        selectedItems: MutableList<NetPositionItem>,
        item : NetPositionItem,
        listener: (Int, NetPositionItem, Int) -> Unit

    ) {

        // The choice is made by view identity. Only the square-off image takes the first branch,
        // and the row layout and clickLayout take the second.
        when (v) {
            holder.squareOffImage -> {

                if (isSelected) {
                    // The drawable was already chosen by the caller for the new state, so both
                    // branches apply it the same way.
                    layout.background = ContextCompat.getDrawable(layout.context, selectedDrawable)
                    selectedItems.add(item)

                    // Selecting through the image always sends event 6 with the new size, whereas
                    // a row selection tells the first pick (1) apart from later ones (2).
                    listener(selectedItems.size, item, 6)

                } else {
                    layout.background = ContextCompat.getDrawable(layout.context, selectedDrawable)
                    // remove takes out one equal element. The item is usually absent from the
                    // rebuilt list because its flag was false, in which case the size stays
                    // unchanged.
                    selectedItems.remove(item)

                    if (selectedItems.size == 0) {
                        listener(selectedItems.size, item, 4)
                    }else {

                        listener(selectedItems.size, item, 3)
                    }

                }

            }

            else -> {
                if (isSelected) {
                    layout.background = ContextCompat.getDrawable(layout.context, selectedDrawable)
                    selectedItems.add(item)
                    if (selectedItems.size == 1) {
                        listener(selectedItems.size, item, 1)

                    } else {
                        listener(selectedItems.size, item, 2)

                    }

                } else {
                    layout.background = ContextCompat.getDrawable(layout.context, selectedDrawable)
                    selectedItems.remove(item)

                    // Example: one row is selected and it is deselected. The size goes from 1 to 0
                    // and event 4 is sent. With three selected, the size becomes 2 and event 3 is
                    // sent.
                    if (selectedItems.size == 0) {
                        listener(selectedItems.size, item, 4)
                    }else {

                        listener(selectedItems.size, item, 3)
                    }
                }

            }
        }

        // The flag is written last, so the listener calls above still see this item's old flag.
        item.squareOffAllowed = isSelected

    }

    class NetPositionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.portfolio_net_position_item, parent, false)) {

        /**
         * This is the row's outer layout, which applySelection recolours to show selection.
         */
        val mutualFundLayout: ConstraintLayout = itemView.findViewById(R.id.cl_mutual_fund)
        private val stockNameText: TextView = itemView.findViewById(R.id.text_stock_name)
        private val netQtyText: TextView = itemView.findViewById(R.id.text_value_net_qty)
        private val exchangeTypeText: TextView =
            itemView.findViewById(R.id.text_stock_exchange_type)
        private val avgPriceText: TextView = itemView.findViewById(R.id.text_value_net_avg_price)
        private val ltpText: TextView = itemView.findViewById(R.id.text_value_ltp)
        private val mtmText: TextView = itemView.findViewById(R.id.text_value_mtm)
        private val bookedPlText: TextView = itemView.findViewById(R.id.text_value_booked_pl)
        private val arrowImage: ImageView = itemView.findViewById(R.id.image_arrow)
        private val buyQtyText: TextView = itemView.findViewById(R.id.text_value_buy_qty)
        private val sellQtyText: TextView = itemView.findViewById(R.id.text_value_sell_qty)
        private val buyAvgPriceText: TextView = itemView.findViewById(R.id.text_value_buy_avg_prise)
        private val sellAvgPriceText: TextView =
            itemView.findViewById(R.id.text_value_sell_avg_price)
        private val productTypeText: TextView = itemView.findViewById(R.id.text_value_product_type)
        val expandArrowText: TextView = itemView.findViewById(R.id.image_exp_arrow)
        val syncImage: ImageView = itemView.findViewById(R.id.image_sync)
        val squareOffImage: ImageView = itemView.findViewById(R.id.image_square_off)
        val dummyView: View = itemView.findViewById(R.id.dummy_view)
        val clickLayout: ConstraintLayout = itemView.findViewById(R.id.cl_click)
        val expandLayout: ExpandableLayout = itemView.findViewById(R.id.expand_stock)

        @SuppressLint("SetTextI18n")
        fun bind(
            context: Context,

            listItem: NetPositionItem
        ) {
            stockNameText.text = listItem.stockName
            // netQtyText is filled from portfolioId, not from a quantity field.
            netQtyText.text = listItem.portfolioId.toString()
            avgPriceText.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.averagePrice.toString())

            ltpText.text = NumberFormatUtils.formatRupeesOrZero(listItem.lastPrice.toString())
            mtmText.text = NumberFormatUtils.formatRupeesOrZero(listItem.dayChange.toString())
            bookedPlText.text = NumberFormatUtils.formatRupeesOrZero(listItem.totalPnl.toString())

            // The sign is detected by the string form containing "-". For example, -12.5 counts as
            // a loss and 0.0 counts as a gain.
            if (listItem.totalPnl.toString().contains("-")) {
                TextViewUtils.setPriceLossAlertColor(bookedPlText)
                TextViewUtils.setPriceLossAlertImages(arrowImage)
            } else {
                TextViewUtils.setPriceGainColors(bookedPlText)
                TextViewUtils.setPriceGainAlertImages(arrowImage)
            }
            // This check sets arrowImage after the totalPnl check does, so the arrow always ends
            // up showing the dayChange direction.
            if (listItem.dayChange.toString().contains("-")) {
                TextViewUtils.setPriceLossAlertColor(mtmText)
                TextViewUtils.setPriceLossAlertImages(arrowImage)
            } else {
                TextViewUtils.setPriceGainColors(mtmText)
                TextViewUtils.setPriceGainAlertImages(arrowImage)
            }

            // Any code other than "BSE", including null, is shown as NSE.
            if (listItem.exchangeCode == "BSE") {
                exchangeTypeText.text = "BSE"

            } else {
                exchangeTypeText.text = "NSE"
            }

            buyQtyText.text = NumberFormatUtils.formatRupeeWholeStrict(listItem.quantity.toString())
            sellQtyText.text =
                NumberFormatUtils.formatRupeeWholeStrict(listItem.sellValue.toString())
            buyAvgPriceText.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.currentValue.toString())
            sellAvgPriceText.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.buyValue.toString())

            // The match is exact against the intraday key, and every other product value is
            // labelled Delivery.
            if (listItem.product.equals(AppConstants.OrderKeys.intradayKey)) {
                productTypeText.text = "Intraday"
            } else {
                productTypeText.text = "Delivery"
            }

            // Tapping the expand text toggles the details and keeps the label in step with the
            // expanded state.
            expandArrowText.setOnClickListener {

                if (!expandLayout.isExpanded) {
                    expandLayout.expand()
                    expandArrowText.text = "VIEW LESS"
                } else {
                    expandLayout.collapse()
                    expandArrowText.text = "VIEW MORE"
                }
            }
            clickLayout.setOnClickListener {

                if (!expandLayout.isExpanded) {
                    expandLayout.expand()
                    expandArrowText.text = "VIEW LESS"
                } else {
                    expandLayout.collapse()
                    expandArrowText.text = "VIEW MORE"
                }
            }

        }
    }
}
