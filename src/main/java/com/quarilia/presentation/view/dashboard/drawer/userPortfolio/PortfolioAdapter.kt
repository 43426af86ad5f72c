/*
 * Binds a list of portfolio rows to a RecyclerView, showing each row's name, total, change and
 * percentage with gain or loss colours, and lets the user reorder rows and pick a primary
 * portfolio. setPortfolios copies the rows in, and onBindViewHolder passes each row, its index and
 * the last index to ViewHolder.bind. Touching a row's drag handle hands its holder to the
 * activity's startItemDrag, and moveItem then reorders the adapter's own list. Tapping the
 * selector marks that row as favorite and reports its tradeCount through the listener.
 * removePortfolio drops a row by tradeCount and rebinds the rows after it.
 */
package com.quarilia.presentation.view.dashboard.drawer.userPortfolio

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.setStyledString

class PortfolioAdapter(
    private val theme: String,
    val activity: MyPortfolioActivity,
    private val context: Context,
    var listener: OnPortfolioClickListener
) : RecyclerView.Adapter<PortfolioAdapter.ViewHolder>() {
    /**
     * The adapter's own copy of the rows. Every position used by binding, clicks, moves and
     * removals indexes into this list.
     */
    private var items = ArrayList<PortfolioListResponse.Portfolio>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_portfolio, parent, false)
        val holder = ViewHolder(itemView)
        // touching the handle starts dragging this row
        holder.itemView.findViewById<AppCompatImageView>(ViewIds.ivDragHandle).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                activity.startItemDrag(holder)
            }
            true
        }
        return holder
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The third argument is the last index, not the size. bind compares the position against
        // it to find the final row.
        holder.bind(items[position], position, items.size - 1, theme, context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Reorders only the backing list and makes no notify call itself. Example: with [A,B,C,D],
     * moving 0 to 2 removes A to give [B,C,D], then inserts at index 1, giving [B,A,C,D].
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = items[fromPosition]
        items.removeAt(fromPosition)

        // Adjust the position only if necessary
        if (toPosition < fromPosition) {
            // If moving up, add the item at toPosition
            items.add(toPosition, item)
        } else {
            // If moving down, add the item at toPosition - 1
            items.add(toPosition - 1, item)
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgViewRadio: ImageView
        private val tvPortfolioName: TextView = itemView.findViewById(R.id.tv_my_portfolio_name)
        private val tvTotal: TextView = itemView.findViewById(R.id.tv_portfolio_total)
        private val tvPercentage: TextView = itemView.findViewById(R.id.tv_portfolio_percentage)
        private val tvPricePercentage: TextView = itemView.findViewById(R.id.tv_price_percent)
        private val viewStartSeparator: View = itemView.findViewById(R.id.view_separator_start)
        private val viewEndSeparator: View = itemView.findViewById(R.id.view_separator_end)
        private val viewSeparator: View = itemView.findViewById(R.id.view_separator)
        /**
         * Only the exact string "DarkTheme" picks the dark text style. Any other value, including
         * an empty one, falls back to the regular style.
         */
        private fun intiStyle(theme: String): Int {
            return when(theme) {
                "DarkTheme" -> {
                    R.style.InterRegularTextViewDark
                }
                else -> {
                    R.style.InterRegularTextView
                }
            }
        }

        init {
            itemView.findViewById<ImageView>(R.id.iv_porttfolio)
            imgViewRadio = itemView.findViewById(R.id.btn_portfolio_selector)
        }

        fun bind(
            portfolio: PortfolioListResponse.Portfolio,
            position: Int,
            itemCount: Int,
            theme: String,
            context: Context
        ) {
            // Every separator is reset first, because recycled holders keep the visibility left by
            // their previous row. Example: in a one-row list, position 0 equals last index 0, so
            // the row is treated as last and shows only the end separator.
            makeViewsGone(viewStartSeparator, viewEndSeparator)
            makeViewsVisible(viewSeparator)
            if (position == itemCount) {
                makeViewsGone(viewSeparator)
                makeViewsVisible(viewEndSeparator)
            } else if (position == 0) {
                makeViewsVisible(viewStartSeparator)
            }
            // For a non-favorite row the start stays 0 and the end becomes the name length, so the
            // whole name is styled. A favorite row styles only the suffix.
            var nameEndIndex = 0
            var nameStartIndex = 0
            val Portfolio_Name = when (portfolio.favorite) {
                true -> {
                    imgViewRadio.isSelected = true
                    val name = portfolio.currency + "(Primary Portfolio)"
                    // styled range covers the "(Primary Portfolio)" suffix
                    nameStartIndex = name.length - 19
                    name
                }

                false -> {
                    imgViewRadio.isSelected = false
                    portfolio.currency ?: ""
                }
            }
            nameEndIndex = Portfolio_Name.length
            // A value of exactly zero counts as a gain and gets gain colours.
            if (portfolio.value < 0) {
                tvPercentage.setPriceLossColors()
                tvPricePercentage.setPriceLossColors()
            } else {
                tvPercentage.setPriceGainColors()
                tvPricePercentage.setPriceGainColors()
            }
            // The listener reads the holder's position at click time, not the position it was
            // bound at, so it follows the row after drags. It marks only that row and does not
            // rebind the list. The row's tradeCount is passed as the portfolio id.
            imgViewRadio.setOnClickListener {
                items[this@ViewHolder.position].favorite = true
                listener.onPrimaryStatusChanged(items[this@ViewHolder.position].tradeCount, true)
            }
            tvTotal.text = NumberFormatUtils.formatRupeeWholePart(portfolio.fee.toString())
            tvPercentage.text = NumberFormatUtils.formatRupeeWholePart(portfolio.value.toString())
            tvPricePercentage.text = "(" + NumberFormatUtils.formatRupeesOrZero(portfolio.price.toString()) + "%)"
            tvPortfolioName.setStyledString(
                context,
                Portfolio_Name, nameStartIndex, nameEndIndex, intiStyle(theme)
            )
        }


    }

    interface OnPortfolioClickListener {
        /**
         * The empty default body means implementers don't have to override it.
         */
        fun onPrimaryStatusChanged(portfolioId: Int, isPrimary: Boolean) {}
    }

    fun removePortfolio(tradeCount: Int) {
        var deletedPosition = -1
        // If several rows share the tradeCount, the last matching index is the one removed.
        items.forEachIndexed { index, portfolio ->
            if (tradeCount == portfolio.tradeCount) {
                deletedPosition = index
            }
        }

        items.removeAt(deletedPosition)
        notifyItemRemoved(deletedPosition)
        // itemCount is read after the removal, so every row from the removed index onward is
        // rebound, which refreshes their separators.
        notifyItemRangeChanged(deletedPosition, itemCount)

    }

    /**
     * The rows are copied into the adapter's own list, so later moves and removals leave the
     * caller's list as it is.
     */
    fun setPortfolios(list: ArrayList<PortfolioListResponse.Portfolio>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }


}
