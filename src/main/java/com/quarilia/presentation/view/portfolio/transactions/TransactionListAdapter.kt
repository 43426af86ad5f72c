/*
 * Shows portfolio order rows in a RecyclerView, using a stock layout for rows whose extra is
 * "EQUITY" and a fund layout for all others. Each holder's bind fills text, status tint, image and
 * info tooltips from one PortfolioItem, and the adapter then lays the row background and the
 * selection click handlers over it. In itemMode 1 a long press starts multi-select; stock rows
 * keep the state in isTracked and fund rows in isPinned, while both share one selectedItems list.
 * Selection changes, dots taps and edit taps all go out through the single listener as (count,
 * item, code). resetSelection, removeItem and replaceItems change the rows from outside and notify
 * the RecyclerView.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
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
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.ClickType
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils

/**
 * isDarkTheme is a theme name matched in pickBackground; itemMode 1 enables selection and the dots
 * menu, and 2 makes stock rows show a trade price. mSP is handed to the holders, and the fund
 * holder reads its plan type.
 */
class TransactionListAdapter(
    private val mSP: PreferenceHelper,
    private val isDarkTheme: String,
    private val context: Context,
    private val itemMode: Int,
    val listener: (Int?, PortfolioItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order. Holders and click handlers index into it by adapter position, so it
     * must only change through the methods below that notify the RecyclerView.
     */
    private val items = mutableListOf<PortfolioItem>()
    /**
     * Moves between SINGLE_CLICK, LONG_CLICK (set by a long press so the click that follows it is
     * ignored) and CLEAR_ALL (set by resetSelection, which makes each bind deselect its row until
     * the next long press).
     */
    private var clickMode: Int = ClickType.SINGLE_CLICK.value
    /**
     * Items currently selected in either layout. Its size is the count sent with selection codes,
     * and the dots and long-press handlers act only while it is empty.
     */
    private val selectedItems = mutableListOf<PortfolioItem>()

    /**
     * Counts every row, selected or not.
     */
    override fun getItemCount(): Int { return items.size }

    /**
     * Type 1 must match the branches in onCreateViewHolder and onBindViewHolder. Any extra other
     * than exactly "EQUITY", a differently cased one included, gives type 2.
     */
    override fun getItemViewType(position: Int): Int {
        // Equity rows use the stock layout, everything else the mutual fund layout
        return if (items[position].extra == "EQUITY") 1 else 2
    }
    /**
     * Binds the holder's content first, then sets background and handlers. The handlers capture
     * this position, so they read items as it stood at bind time; that is why removeItem rebinds
     * the rows after a removal.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> (holder as StockViewHolder).bind(context, items[position], itemMode, listener,mSP)
            else -> (holder as MfViewHolder).bind(context, items[position], itemMode, listener,mSP)
        }
        // A recycled view may still carry another row's background, so it is rebuilt from this
        // row's isTracked on every bind.
        if(holder.itemViewType==1){
            if (items[position].isTracked) {
                (holder as StockViewHolder).layout.background = ContextCompat.getDrawable(context, pickBackground(true, isDarkTheme))
            } else {
                (holder as StockViewHolder).layout.background = ContextCompat.getDrawable(context, pickBackground(false, isDarkTheme))
            }
            // The dots menu responds only when nothing is selected. It sends the full row count,
            // not the selection count, with code 21.
            holder.dotsIcon?.setOnClickListener {
                if (selectedItems.size == 0)
                    listener(items.size, items[position], 21)
            }
            // In mode 1 a tap toggles a row only while selectedItems is non-empty; with nothing
            // selected a tap does nothing, so selection has to start with a long press.
            holder.layout.setOnClickListener { view ->
                if(itemMode == 1){
                    val isSelected = items[position].isTracked
                    // The long-click handler returns false, so Android also delivers a click when
                    // the finger lifts. This branch swallows that click and clears the flag, so
                    // the row the long press just selected is not toggled off again.
                    if (clickMode == ClickType.LONG_CLICK.value) {
                        clickMode = ClickType.SINGLE_CLICK.value
                    } else if (selectedItems.isNotEmpty()) {
                        // The new state is the opposite of isTracked, and the background passed in
                        // is the one for that new state.
                        applyStockSelection(
                            view,
                            holder,
                            holder.layout,
                            !isSelected,
                            position,
                            pickBackground(!isSelected, isDarkTheme),
                            selectedItems,
                            items[position],
                            listener
                        )
                    }
                }

            }
            // While clickMode is CLEAR_ALL every bound stock row is forced to the unselected
            // background and isTracked false. selectedItems is already empty by then, so each such
            // call reports count 0 with code 4.
            if (clickMode == ClickType.CLEAR_ALL.value) {
                applyStockSelection(
                    holder.layout,
                    holder,
                    holder.layout,
                    false,
                    position,
                    pickBackground(false, isDarkTheme),
                    selectedItems,
                    items[position],
                    listener
                )
            }
            // A long press in mode 1 starts selection only when nothing is selected yet, marking
            // LONG_CLICK before the toggle so the click that follows is skipped.
            holder.layout.setOnLongClickListener { view ->
                if(itemMode == 1) {
                    val isSelect = items[position].isTracked
                    if (selectedItems.size == 0) {
                        clickMode = ClickType.LONG_CLICK.value
                        applyStockSelection(
                            view,
                            holder,
                            holder.layout,
                            !isSelect,
                            position,
                            pickBackground(!isSelect, isDarkTheme),
                            selectedItems,
                            items[position],
                            listener
                        )
                    }
                }
                // Returning false leaves the event unconsumed, which is what lets the trailing
                // click reach the handler above.
                false
            }
        }
        else{
            (holder as MfViewHolder).layout.background = ContextCompat.getDrawable(context, pickBackground(items[position].isPinned, isDarkTheme))
            // Same rule as the stock dots handler, but with code 22.
            holder.dotsIcon.setOnClickListener {
                if (selectedItems.size == 0)
                    listener(items.size, items[position], 22)
            }
            // Fund rows follow the same tap rules as stock rows, but read and write isPinned
            // through applyMfSelection.
            holder.layout.setOnClickListener { view ->
                if(itemMode == 1) {
                    val isSelect = items[position].isPinned
                    if (clickMode == ClickType.LONG_CLICK.value) {
                        clickMode = ClickType.SINGLE_CLICK.value
                    } else if (selectedItems.isNotEmpty()) {
                        applyMfSelection(
                            view,
                            holder,
                            holder.layout,
                            !isSelect,
                            position,
                            pickBackground(!isSelect, isDarkTheme),
                            selectedItems,
                            items[position],
                            listener
                        )
                    }
                }
            }
            // Same forced deselect as for stock rows, leaving isPinned false and reporting code 4
            // per bound row.
            if (clickMode == ClickType.CLEAR_ALL.value) {
                applyMfSelection(
                    holder.layout,
                    holder,
                    holder.layout,
                    false,
                    position,
                    pickBackground(false, isDarkTheme),
                    selectedItems,
                    items[position],
                    listener
                )
            }

            // Same long-press start of selection as stock rows, keyed on isPinned.
            holder.layout.setOnLongClickListener { view ->
                if(itemMode == 1) {
                    val isSelect = items[position].isPinned
                    if (selectedItems.size == 0) {
                        clickMode = ClickType.LONG_CLICK.value
                        applyMfSelection(
                            view,
                            holder,
                            holder.layout,
                            !isSelect,
                            position,
                            pickBackground(!isSelect, isDarkTheme),
                            selectedItems,
                            items[position],
                            listener
                        )
                    }
                }
                false
            }
        }
    }

    /**
     * viewType comes from getItemViewType, so 1 inflates the stock row and every other value the
     * fund row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> StockViewHolder(LayoutInflater.from(parent.context), parent)
            else -> MfViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }
    /**
     * Ends selection: empties the shared list, clears both flags on every item, and notifies the
     * listener. The full rebind then runs the CLEAR_ALL path in onBindViewHolder for each bound
     * row, restoring its background and reporting code 4.
     */
    fun resetSelection() {
        clickMode = ClickType.CLEAR_ALL.value
        selectedItems.clear()
        // Both flags are cleared on each item whatever its layout, so stock and fund rows alike
        // come back unselected.
        items.map {
            it.isTracked = false
            it.isPinned = false
        }
        // Count 0 and code 9 are sent with a new PortfolioItem built for this call, not a row from
        // the list.
        listener(0, PortfolioItem(""), 9)
        notifyDataSetChanged()
    }
    /**
     * Finds the item by id and removes it. The scan runs to the end and keeps overwriting
     * position, so when ids repeat the last match is the one removed.
     */
    fun removeItem(itemId: String) {
        val iterator = items.iterator()
        var position = -1
        var index = 0
        while (iterator.hasNext()) {
            val checkItem = iterator.next()
            if (itemId == checkItem.id) {
                position = index
            }
            index++
        }
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward so their click handlers capture their
        // new, shifted positions.
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Copies the elements of newList into the adapter's own list, so adding to or removing from
     * newList later does not change the adapter. selectedItems and clickMode are left as they
     * were.
     */
    fun replaceItems(newList: List<PortfolioItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Returns the selected or unselected row background for a theme name. "LightTheme" and
     * "DarkTheme" must match exactly; any other name, a differently cased one included, gets the
     * game drawables. Stock and fund rows share these drawables.
     */
    private fun pickBackground(boolean: Boolean, themeName: String): Int {

        return when (themeName) {
            "LightTheme" -> if (boolean) R.drawable.bg_mf_selected_light else R.drawable.bg_mf_unselected_light
            "DarkTheme" -> if (boolean) R.drawable.bg_mf_selected_dark else R.drawable.bg_mf_unselected_dark
            else ->if (boolean) R.drawable.bg_mf_selected_game else R.drawable.bg_mf_unselected_game
        }
    }

    /**
     * Applies one selection change to a stock row: sets the background, adds or removes the item
     * in selectedItems, and reports the new count with a code. If lastView is the row's delete
     * icon, selecting reports 6; otherwise the first selection reports 1 and later ones 2.
     * Deselecting reports 4 when the list becomes empty and 8 when it does not. Example: select A
     * (count 1, code 1), select B (2, code 2), deselect A (1, code 8), deselect B (0, code 4).
     */
    private fun applyStockSelection(
        lastView: View,
        lastViewHolder: StockViewHolder,
        lastParent: View,
        isSelected: Boolean,
        position: Int,
        background: Int,
        selectedItems: MutableList<PortfolioItem>,
        alertItem: PortfolioItem,
        listener: (Int, PortfolioItem, Int) -> Unit
    ) {
        // The delete-icon branch does not touch isTracked itself; the final assignment sets it for
        // both branches.
        if (lastView == lastViewHolder.deleteIcon) {
            if (isSelected) {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.add(alertItem)
                listener(selectedItems.size, alertItem, 6)
            } else {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.remove(alertItem)
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, alertItem, 4)
                } else {
                    listener(selectedItems.size, alertItem, 8)
                }
            }
        } else {
            if (isSelected) {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.add(alertItem)
                // At every call site in this file alertItem is items[position], so this and the
                // final assignment set the same flag.
                items[position].isTracked = true
                if (selectedItems.size == 1) {
                    listener(selectedItems.size, alertItem, 1)
                } else {
                    listener(selectedItems.size, alertItem, 2)
                }
            } else {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.remove(alertItem)
                items[position].isTracked = false
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, alertItem, 4)
                } else {
                    listener(selectedItems.size, alertItem, 8)
                }
            }
        }
        // Runs after either branch, so the item's isTracked always ends equal to isSelected.
        alertItem.isTracked = isSelected
    }
    /**
     * Same flow, counts and codes as applyStockSelection, but for fund rows; the item's state is
     * recorded only in isPinned, by the final assignment.
     */
    private fun applyMfSelection(
        lastView: View,
        lastViewHolder: MfViewHolder,
        lastParent: View,
        isSelected: Boolean,
        position: Int,
        background: Int,
        selectedItems: MutableList<PortfolioItem>,
        alertItem: PortfolioItem,
        listener: (Int, PortfolioItem, Int) -> Unit
    ) {
        if (lastView == lastViewHolder.deleteIcon) {
            if (isSelected) {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.add(alertItem)
                listener(selectedItems.size, alertItem, 6)
            } else {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.remove(alertItem)
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, alertItem, 4)
                } else {
                    listener(selectedItems.size, alertItem, 8)
                }
            }
        } else {
            if (isSelected) {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.add(alertItem)
                if (selectedItems.size == 1) {
                    listener(selectedItems.size, alertItem, 1)
                } else {
                    listener(selectedItems.size, alertItem, 2)
                }
            } else {
                lastParent.background = ContextCompat.getDrawable(lastParent.context, background)
                selectedItems.remove(alertItem)
                if (selectedItems.size == 0) {
                    listener(selectedItems.size, alertItem, 4)
                } else {
                    listener(selectedItems.size, alertItem, 8)
                }
            }
        }
        alertItem.isPinned = isSelected
    }

    /**
     * Views of one stock row. infoIcon and layout are non-null and looked up as the holder is
     * built; the other views are nullable and set in init, so bind reaches them with ?. and skips
     * any that are absent.
     */
    class StockViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.transaction_item, parent, false
        )
    ) {
        private var statusText: TextView? = null
        var infoIcon: ImageView = itemView.findViewById(R.id.image_info)
        var stockNameText: TextView? = null
        var valueText: TextView? =null
        var exchangeText: TextView? = null
        var priceText: TextView? = null
        var orderTypeText: TextView? = null
        var priceLabel: TextView? = null
        var ltpText: TextView? = null
        var editIcon: ImageView? = null
        var dotsIcon: ImageView? = null
        var deleteIcon: ImageView? = null
        var transactionTypeLable: TextView? = null
        var dateTimeText: TextView? = null
        var transactionTypeText: TextView? = null
        var quantityText: TextView? = null
        /**
         * Root of the row; the adapter sets its background and its click and long-click handlers.
         */
        var layout: ConstraintLayout = itemView.findViewById(R.id.cl_transaction_parent)
        private var imageView: ImageView? = null
        /**
         * Turns the order type "STOP_LOSS" into "STOP LOSS"; any other value, null included,
         * passes through unchanged.
         */
        private fun formatStatus(status: String?): CharSequence? {
            return if (status == "STOP_LOSS") {
                "STOP LOSS"
            } else {
                status
            }
        }
        init {
            // Initialize your child views here.
            statusText = itemView?.findViewById(R.id.text_status)
            stockNameText = itemView?.findViewById(R.id.text_stock_name)
            valueText = itemView?.findViewById(R.id.text_value)
            exchangeText = itemView?.findViewById(R.id.text_stock_exchange_type)
            priceText = itemView?.findViewById(R.id.text_order_price)
            orderTypeText = itemView?.findViewById(R.id.text_order_type)
            priceLabel = itemView?.findViewById(R.id.text_label_order_price)
            ltpText = itemView?.findViewById(R.id.text_ltp)
            editIcon = itemView?.findViewById(R.id.image_edit)
            dotsIcon = itemView?.findViewById(R.id.image_dots)
            deleteIcon = itemView?.findViewById(R.id.image_delete)
            transactionTypeLable = itemView?.findViewById(R.id.text_label_transaction_type)
            itemView.findViewById<TextView>(R.id.text_id)
            dateTimeText = itemView?.findViewById(R.id.text_date_time)
            transactionTypeText = itemView?.findViewById(R.id.text_transaction_type)
            quantityText = itemView.findViewById(R.id.text_quantity)
            imageView = itemView?.findViewById(R.id.text_stock_image)
        }


        /**
         * Tints the status badge and returns its label for the eight listed status values.
         * Matching is exact, so "UnderProcess" and "Completed" must keep that casing. UnderProcess
         * shares the pending color and Completed the traded color. An unknown or null status
         * returns an empty string and leaves the current tint untouched.
         */
        private fun applyStatusStyle(
            status: String?,
            statusText: TextView?,
            context: Context
        ): CharSequence {
            var text = ""
            when (status) {
                "TRADED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_traded_color
                        )
                    )
                    text = "TRADED"
                }

                "IN_PROGRESS" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_inProgress_color
                        )
                    )
                    text = "IN PROGRESS"
                }

                "PENDING" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_pending_color
                        )
                    )
                    text = "PENDING"
                }

                "UnderProcess" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_pending_color
                        )
                    )
                    text = "UNDER PROCESS"
                }

                "REJECTED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_rejected_color
                        )
                    )
                    text = "REJECTED"
                }

                "Completed" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_traded_color
                        )
                    )
                    text = "COMPLETED"
                }

                "CANCELED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_canceled_color
                        )
                    )
                    text = "CANCELED"
                }

                "TRIGGERED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_triggered_color
                        )
                    )
                    text = "TRIGGERED"
                }
            }

            return text
        }
        /**
         * Maps the three product codes to display words; anything else, null included, becomes an
         * empty string.
         */
        private fun formatProductType(productType: String?): CharSequence {
            return when (productType) {
                "DELIVERY" -> "Delivery"
                "INTRA_DAY" -> "Intraday"
                "LUMSUM" -> "Lumsum"
                else ->""
            }
        }


        /**
         * Fills a stock row in place from listItem. Views that a branch below does not set keep
         * whatever a recycled row showed.
         */
        fun bind(context: Context, listItem: PortfolioItem, itemMode: Int, listener: (Int?, PortfolioItem, Int) -> Unit,mSP: PreferenceHelper) {
            // The quantity view is filled from industry.
            quantityText?.setText("${listItem.industry}")
            // The image is requested only when websiteUrl is non-null; Glide shows news_small
            // while loading and on failure.
            listItem.websiteUrl?.let {
                Glide.with(context)
                    .load(it)
                    .placeholder(R.drawable.news_small) // Placeholder image while loading
                    .error(R.drawable.news_small)
                    .into(imageView!!)
            }
            // Matches "Buy" in any casing; every other description gets the sell label and red
            // background.
            if(listItem.description.equals("Buy",true)){
                transactionTypeLable?.text = context.getString(R.string.text_buy)
                transactionTypeLable?.background = ContextCompat.getDrawable(context, R.drawable.bg_left_half_green)
            }
            else{
                transactionTypeLable?.text = context.getString(R.string.text_sell)
                transactionTypeLable?.background = ContextCompat.getDrawable(context, R.drawable.bg_half_red)
            }
            // Mode 1 shows the dots menu and an order price from marketCap; mode 2 hides the dots
            // and shows a trade price chosen by order type. Any other mode changes neither the
            // price nor the dots.
            if (itemMode == 1) {
                dotsIcon?.let { ViewUtils.makeViewsVisible(it) }
                priceText?.text = NumberFormatUtils.formatRupeesOrZero(listItem.marketCap?.toString())
                priceLabel?.text = context.getString(R.string.text_order_price)
            } else if (itemMode == 2) {
                dotsIcon?.let { ViewUtils.makeViewsGone(it) }
                priceLabel?.text = context.getString(R.string.text_trade_price)
                // Market orders show weight, or 0 when it is null.
                if (listItem.ticker == AppConstants.OrderKeys.OrderTypeValues.market) {
                    priceText?.text = NumberFormatUtils.formatRupeesOrZero(((listItem.weight) ?: 0.0f).toString())
                } else if (listItem.ticker == AppConstants.OrderKeys.OrderTypeValues.stopLoss) {
                    // Stop-loss orders show marketCap unless it is null or zero, and weight then.
                    // For example marketCap 0.0 and weight 152.5 show 152.5 formatted as rupees.
                    if ((listItem.marketCap ?: 0.0) != 0.0)
                        priceText?.text = NumberFormatUtils.formatRupeesOrZero(listItem.marketCap?.toString())
                    else
                        priceText?.text = NumberFormatUtils.formatRupeesOrZero(listItem.weight?.toString())
                }
                else {
                    // Every other order type shows marketCap.
                    priceText?.text = NumberFormatUtils.formatRupeesOrZero(listItem.marketCap?.toString())
                }
            }
            // ticker is compared with the order type constants above, and it is shown here with
            // the stop-loss label adjusted.
            orderTypeText?.text = formatStatus(listItem.ticker)
            // beta feeds the value view and lastUpdated the LTP view, both formatted as rupees.
            valueText?.text = NumberFormatUtils.formatRupeesOrZero("${listItem.beta}")
            ltpText?.text = NumberFormatUtils.formatRupeesOrZero(listItem.lastUpdated)
            // The status comes from category; applyStatusStyle sets the badge tint, and the label
            // it returns is set here.
            val textStatus = applyStatusStyle(listItem.category, statusText,context)
            statusText?.text = textStatus
            stockNameText?.text = listItem.name
            // The product type comes from currency.
            transactionTypeText?.text = formatProductType(listItem.currency)

            // chartUrl is parsed with milliseconds and shown as the date, then the time on a
            // second line in 12-hour form. When it is null or empty the old text stays.
            if(!TextUtils.isEmpty(listItem.chartUrl)){
                dateTimeText?.setText(
                    DateFormatUtils.formatDate(
                        DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS", listItem.chartUrl),
                        "dd/MM/yyyy\nhh:mm a"
                    )
                )
            }

            val volume =listItem.volume
            if(volume!=null){
                // Splits on dots and checks the second part: "NS" picks NSE, and any other part or
                // no dot at all picks BSE. For example "ABC.NS" gives NSE and "ABC" gives BSE.
                val ee = volume.split(".")
                if(ee.getOrNull(1) == "NS"){
                    exchangeText?.setText("NSE")
                }
                else{
                    exchangeText?.setText("BSE")
                }
            }
            // changeAmount "NSI" is shown as NSE, and any other value as it stands.
            if(listItem.changeAmount == "NSI"){
                exchangeText?.setText("NSE")
            }
            else{
                exchangeText?.setText(listItem.changeAmount)
            }
            // The edit icon reports count 0 and code 10 through StockItemClickListener.
            editIcon?.setOnClickListener(StockItemClickListener(listener,listItem))
            // The icon shows when remarks or sector has text. TextUtils.isEmpty treats only null
            // and "" as empty, so a whitespace-only value shows the icon, but the click handler,
            // which uses isNullOrBlank, opens no tooltip for it.
            if (TextUtils.isEmpty(listItem.remarks) && TextUtils.isEmpty(listItem.sector)) {
                ViewUtils.makeViewsGone(infoIcon)
            } else {
                ViewUtils.makeViewsVisible(infoIcon)
            }

            // Sector takes priority over remarks, and only one tooltip opens per tap. The icon
            // switches to its on image while the tooltip is up and back to the light image when it
            // is dismissed.
            infoIcon.setOnClickListener {
                if (!listItem.sector.isNullOrBlank()) {
                    infoIcon.setImageResource(R.drawable.ic_info_on)
                    // The tooltip is anchored to the tapped icon, at most 250 dp wide after
                    // conversion to pixels, placed at the start side, and not animated; its text
                    // goes into tv_text of layout_tooltip.
                    val builder = Builder(context)
                        .anchorView(it)
                        .onDismissListener { tooltip ->
                            infoIcon.setImageResource(R.drawable.ic_info_light)
                        }
                        .text(listItem.sector)
                        .arrowDrawable(R.drawable.tooltip_arrow)
                        .contentView(R.layout.layout_tooltip, R.id.tv_text)
                        .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        .gravity(Gravity.START)
                        .animated(false)
                        .transparentOverlay(true)
                    builder.build().show()
                } else if (!listItem.remarks.isNullOrBlank()) {
                    infoIcon.setImageResource(R.drawable.ic_info_on)
                    val builder = Builder(context)
                        .anchorView(it)
                        .onDismissListener { tooltip ->
                            infoIcon.setImageResource(R.drawable.ic_info_light)
                        }
                        .text(listItem.remarks)
                        .arrowDrawable(R.drawable.tooltip_arrow)
                        .contentView(R.layout.layout_tooltip, R.id.tv_text)
                        .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        .gravity(Gravity.START)
                        .animated(false)
                        .transparentOverlay(true)
                    builder.build().show()
                }

            }
        }
    }

    /**
     * Views of one fund row. The icons and the image are non-null and assigned in init without a
     * null check, so mf_transaction_item must contain them; the text views are nullable and
     * reached with ?. in bind.
     */
    class MfViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.mf_transaction_item, parent, false
        )
    ) {
        var statusText: TextView? = null
        var nameText: TextView? = null
        var transactionTypeLable: TextView? = null
        var transactionTypeText: TextView? = null
        var dateTimeText : TextView? =null
        var navText: TextView? = null
        var amountText: TextView? = null
        var unitsText: TextView? = null
        var infoIcon: ImageView
        var editIcon: ImageView
        var dotsIcon: ImageView
        var deleteIcon: ImageView
        private var imageView: ImageView
        /**
         * Root of the row; the adapter sets its background and its click and long-click handlers.
         */
        var layout: ConstraintLayout = itemView.findViewById(R.id.cl_transaction_parent)
        init {
            infoIcon = itemView.findViewById(R.id.image_info_mf)
            itemView.findViewById<TextView>(R.id.text_id)
            editIcon = itemView.findViewById(R.id.image_mf_edit)
            dotsIcon = itemView?.findViewById(R.id.image_mf_dots)as ImageView
            deleteIcon = itemView?.findViewById(R.id.image_mf_delete)as ImageView
            imageView = itemView.findViewById(R.id.iv_mf_image)
            statusText = itemView?.findViewById(R.id.text_status_mf)
            nameText = itemView?.findViewById(R.id.text_mf_name)
            transactionTypeLable = itemView?.findViewById(R.id.text_label_mf_transaction_type)
            transactionTypeText = itemView?.findViewById(R.id.text_mf_transaction_type)
            navText = itemView?.findViewById(R.id.text_nav)
            dateTimeText  = itemView?.findViewById(R.id.text_date_time)
            amountText = itemView?.findViewById(R.id.text_amount)
            unitsText = itemView?.findViewById(R.id.text_units)
        }
        /**
         * Same status mapping, tints and labels as the stock row's version.
         */
        private fun applyStatusStyle(
            status: String?,
            statusText: TextView?,
            context: Context
        ): CharSequence {
            var text = ""
            when (status) {
                "TRADED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_traded_color
                        )
                    )
                    text = "TRADED"
                }

                "IN_PROGRESS" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_inProgress_color
                        )
                    )
                    text = "IN PROGRESS"
                }

                "PENDING" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_pending_color
                        )
                    )
                    text = "PENDING"
                }

                "UnderProcess" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_pending_color
                        )
                    )
                    text = "UNDER PROCESS"
                }

                "REJECTED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_rejected_color
                        )
                    )
                    text = "REJECTED"
                }

                "Completed" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_traded_color
                        )
                    )
                    text = "COMPLETED"
                }

                "CANCELED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_canceled_color
                        )
                    )
                    text = "CANCELED"
                }

                "TRIGGERED" -> {
                    statusText?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.trans_triggered_color
                        )
                    )
                    text = "TRIGGERED"
                }
            }

            return text
        }


        private fun formatProductType(productType: String?): CharSequence {
            return when (productType) {
                "DELIVERY" -> "Delivery"
                "INTRA_DAY" -> "Intraday"
                "LUMSUM" -> "Lumsum"
                else ->""
            }
        }
        /**
         * Fills a fund row in place. Text fields are set only when their source is non-null, so a
         * null field leaves what the recycled view showed.
         */
        fun bind(context: Context, listItem: PortfolioItem, itemMode: Int, listener: (Int?, PortfolioItem, Int) -> Unit,mSP: PreferenceHelper) {
            listItem.websiteUrl?.let {
                Glide.with(context)
                    .load(it)
                    .placeholder(R.drawable.news_small) // Placeholder image while loading
                    .error(R.drawable.news_small)
                    .into(imageView)
            }
            // weight is shown as the NAV with three decimals.
            if(listItem.weight!=null){
                navText?.setText(NumberFormatUtils.formatAmountWithThreeDecimals("${listItem.weight}").toString())
            }
            if(listItem.name!=null)
                nameText?.setText(listItem.name)
            if(listItem.currency!=null){
                // The product type comes from currency, mapped as in the stock row.
                transactionTypeText?.setText(formatProductType(listItem.currency))
            }
            // peRatio is shown as the rupee amount.
            if(listItem.peRatio!=null){
                amountText?.setText(NumberFormatUtils.formatRupeesOrZero("${listItem.peRatio}").toString())
            }
            // Plan type "Pro" from mSP hides the dots menu in every mode; otherwise the menu shows
            // only in mode 1. Stock rows do not check the plan.
            if(mSP.getPlanType() == "Pro")
                ViewUtils.makeViewsGone(dotsIcon)
            else if (itemMode == 1)
                ViewUtils.makeViewsVisible(dotsIcon)
            else
                ViewUtils.makeViewsGone(dotsIcon)
            // The badge tint is set inside applyStatusStyle, and the label it returns is set here.
            val textStatus = applyStatusStyle(listItem.category, statusText,context)
            statusText?.text = textStatus
            if(listItem.description.equals("Buy",true)){
                transactionTypeLable?.text = context.getString(R.string.text_buy)
                transactionTypeLable?.background = ContextCompat.getDrawable(context, R.drawable.bg_left_half_green)
            }
            else{
                transactionTypeLable?.text = context.getString(R.string.text_sell)
                transactionTypeLable?.background = ContextCompat.getDrawable(context, R.drawable.bg_half_red)
            }

            if (TextUtils.isEmpty(listItem.remarks)) {

                ViewUtils.makeViewsGone(infoIcon)
            } else {
                ViewUtils.makeViewsVisible(infoIcon)
            }
            // industry fills the units view, with "--" when it is null or empty.
            if(!TextUtils.isEmpty(listItem.industry))
                unitsText?.setText(listItem.industry)
            else
                unitsText?.setText("--")
            // Fund dates are parsed without milliseconds and show only the date, day-month-year
            // with dashes.
            if(!TextUtils.isEmpty(listItem.chartUrl)){
                dateTimeText?.setText(
                    DateFormatUtils.formatDate(
                        DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", listItem.chartUrl),
                        "dd-MM-yyyy"
                    )
                )
            }

            // The edit icon reports count 0 and code 99 through MfItemClickListener.
            editIcon.setOnClickListener(MfItemClickListener(listener,listItem))
            // Visibility comes from remarks or sector having text, the same test as in stock rows.
            if (TextUtils.isEmpty(listItem.remarks) && TextUtils.isEmpty(listItem.sector)) {
                ViewUtils.makeViewsGone(infoIcon)
            } else {
                ViewUtils.makeViewsVisible(infoIcon)
            }

            // A REJECTED row with a non-blank sector shows only the sector tooltip. Otherwise the
            // remarks tooltip and then the sector tooltip each open when their text is non-blank,
            // so both can be open at once over the same icon.
            infoIcon.setOnClickListener {
                // category must equal "REJECTED" exactly, case included.
                if (listItem.category.equals("REJECTED") && !listItem.sector.isNullOrBlank()) {
                    infoIcon.setImageResource(R.drawable.ic_info_on)
                    val builder = Builder(context)
                        .anchorView(it)
                        .onDismissListener { tooltip ->
                            infoIcon.setImageResource(R.drawable.ic_info_light)
                        }
                        .text(listItem.sector)
                        .arrowDrawable(R.drawable.tooltip_arrow)
                        .contentView(R.layout.layout_tooltip, R.id.tv_text)
                        .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        .gravity(Gravity.START)
                        .animated(false)
                        .transparentOverlay(true)
                    builder.build().show()
                    // Ends this click so the remarks and sector checks below add no further
                    // tooltip.
                    return@setOnClickListener
                }

                if (!listItem.remarks.isNullOrBlank()) {
                    infoIcon.setImageResource(R.drawable.ic_info_on)
                    val builder = Builder(context)
                        .anchorView(it)
                        .onDismissListener { tooltip ->
                            infoIcon.setImageResource(R.drawable.ic_info_light)
                        }
                        .text(listItem.remarks)
                        .arrowDrawable(R.drawable.tooltip_arrow)
                        .contentView(R.layout.layout_tooltip, R.id.tv_text)
                        .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        .gravity(Gravity.START)
                        .animated(false)
                        .transparentOverlay(true)
                    builder.build().show()
                }

                // Unlike the stock row, sector here does not replace remarks; it opens its own
                // tooltip in addition.
                if (!listItem.sector.isNullOrBlank()) {
                    infoIcon.setImageResource(R.drawable.ic_info_on)
                    val builder = Builder(context)
                        .anchorView(it)
                        .onDismissListener { tooltip ->
                            infoIcon.setImageResource(R.drawable.ic_info_light)
                        }
                        .text(listItem.sector)
                        .arrowDrawable(R.drawable.tooltip_arrow)
                        .contentView(R.layout.layout_tooltip, R.id.tv_text)
                        .maxWidth(SimpleTooltipUtils.pxFromDp(250f))
                        .gravity(Gravity.START)
                        .animated(false)
                        .transparentOverlay(true)
                    builder.build().show()
                }
            }

        }
    }
}

/** The note an order row shows in its info tooltip. */
private val PortfolioItem.remarks: String? get() = notes
