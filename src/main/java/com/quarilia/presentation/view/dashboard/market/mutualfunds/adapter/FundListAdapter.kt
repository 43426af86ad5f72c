/*
 * Builds the rows of a fund list. Each row shows the fund name, asset size, rating, latest NAV,
 * NAV change and percentage change, plus a return figure that the user picks from a spinner.
 * updateItems replaces the backing list and rebinds every row. onBindViewHolder calls bind before
 * setupSpinner, so the selection listener is in place before the spinner gets its adapter and a
 * starting selection. A tap on the returns area opens the spinner, and a tap on the row passes the
 * model and the tapped view to the listener given to the constructor.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.category.GetMarketCategoryAllModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class FundListAdapter(
    val mContext: Context,
    val listener: (GetMarketCategoryAllModel, View) -> Unit
) : RecyclerView.Adapter<FundListAdapter.FundViewHolder>() {

    /**
     * The adapter owns this list, and only updateItems changes it. getItemCount and the row click
     * both read from it.
     */
    private var items = arrayListOf<GetMarketCategoryAllModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FundViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FundViewHolder, position: Int) {
        // Binding runs for every reuse of a holder, so the text, listener, spinner adapter and
        // selection are reset each time.
        val item = items[position]
        holder.bind(mContext, item)
        holder.setupSpinner()
        // Tapping anywhere in the wider returns layout opens the spinner's popup through
        // performClick, as if the spinner itself were tapped.
        holder.returnsLayout.setOnClickListener {
            holder.spinner.performClick()
        }
        holder.itemView.setOnClickListener {
            // The lambda captures the position it was bound with and reads the item at that index
            // when the tap happens.
            listener(items[position], it)
        }
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the passed list do
     * not reach the adapter until the next call.
     */
    fun updateItems(lists: ArrayList<GetMarketCategoryAllModel>) {
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }

    inner class FundViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.market_equity_item, parent, false)
        ) {

        private val categoryName: TextView = itemView.findViewById(R.id.tv_mk_category_name)
        val assetSize: TextView = itemView.findViewById(R.id.text_asset_size)
        val rating: TextView = itemView.findViewById(R.id.rating)
        val mfValue: TextView = itemView.findViewById(R.id.text_mf_value)
        val mfValuePercent: TextView = itemView.findViewById(R.id.text_mf_value_percent)
        val returnText: TextView = itemView.findViewById(R.id.text_return)
        val mfValueChange: TextView = itemView.findViewById(R.id.text_mf_value_change)
        val spinner: Spinner = itemView.findViewById(R.id.ic_spinner)
        val returnsLayout: RelativeLayout = itemView.findViewById(R.id.spinner_returns)
        /**
         * This is nullable because findViewById returns null when the inflated layout has no view
         * with this id. Every use below checks for null first.
         */
        private val noRatingText: TextView? = itemView.findViewById(R.id.tv_nr_rating)

        fun bind(context: Context, item: GetMarketCategoryAllModel) {
            val name = item.mfName
            val size = item.assetSize
            val rat = item.starRating
            // latestNav and changeInNav are turned into strings before formatting, so a null value
            // reaches the formatter as the text "null".
            val currentPrice = NumberFormatUtils.formatAmountWithThreeDecimals(item.lastestNav.toString())
            // The three spinner positions show the 1-, 3- and 5-year returns, in that order. A
            // missing return shows as "0.00%".
            val yearReturn1 = item.year1Returns ?: "0.00"
            val yearReturn2 = item.year3Returns ?: "0.00"
            val yearReturn3 = item.year5Returns ?: "0.00"
            val priceChangePercentage = NumberFormatUtils.formatRupees(item.percentageChange)
            val valueChange = NumberFormatUtils.formatAmountWithThreeDecimals(item.changeInNav.toString())

            // An empty value clears the view's text.
            if (!TextUtils.isEmpty(name)) {
                categoryName.text = name
            } else {
                categoryName.text = ""
            }

            if (!TextUtils.isEmpty(size)) {
                assetSize.text = NumberFormatUtils.formatRupees(size)
            } else {
                assetSize.text = ""
            }

            // A non-null rating shows the rating view and hides the no-rating view. A null rating
            // does the reverse.
            if (rat != null) {
                ViewUtils.makeViewsVisible(rating)
                if (noRatingText != null) {
                    ViewUtils.makeViewsGone(noRatingText)
                }
                rating.text = rat
            } else {
                ViewUtils.makeViewsGone(rating)
                if (noRatingText != null) {
                    ViewUtils.makeViewsVisible(noRatingText)
                }


            }

            if (!TextUtils.isEmpty(currentPrice)) {


                mfValue.text = currentPrice

            } else {
                mfValue.text = ""
            }
            if (!TextUtils.isEmpty(valueChange)) {

                mfValueChange.text = valueChange

            } else {
                mfValueChange.text = ""
            }


            // The sign is read from the formatted change string. For example, a change containing
            // "-" gets the reset colours on both the change and the percentage views, while a zero
            // change gets gain colours.
            if (valueChange.toString().contains("-")) {
                TextViewUtils.resetPriceAlertColor(mfValueChange)
                TextViewUtils.resetPriceAlertColor(mfValuePercent)
            } else {
                TextViewUtils.setPriceGainColors(mfValueChange)
                TextViewUtils.setPriceGainColors(mfValuePercent)

            }

            if (!TextUtils.isEmpty(priceChangePercentage)) {
                // The formatted percentage is wrapped in brackets with a percent sign. For
                // example, "1.25" becomes "(1.25%)".
                mfValuePercent.text = "(" + priceChangePercentage + "%)"

            } else {
                mfValuePercent.text = ""
            }


            // The listener captures this item's three return strings, so a reused holder shows the
            // returns of the item it was last bound to.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Only positions 0 to 2 change the text. Any other position leaves the
                    // previous return text in place.
                    when (position) {
                        0 -> {
                            spinner.setSelection(0)
                            returnText.text = "$yearReturn1%"
                        }
                        1 -> {
                            spinner.setSelection(1)
                            returnText.text = "$yearReturn2%"
                        }
                        2 -> {
                            spinner.setSelection(2)
                            returnText.text = "$yearReturn3%"
                        }
                    }
                }
            }
        }

        fun setupSpinner() {
            val array = mContext.resources.getStringArray(R.array.return_type)
            // The closed spinner uses spinner_equity, and its drop-down rows use
            // spinner_white_bg_layout.
            val adapter = SpinnerAdapter(mContext, R.layout.spinner_equity, array)
            adapter.setDropDownViewResource(R.layout.spinner_white_bg_layout)
            spinner.adapter = adapter
            // Selecting position 1 without animation makes the 3-year return the starting figure
            // once the listener set in bind reports the selection.
            spinner.setSelection(1, false)
        }
    }

    open class SpinnerAdapter<T>(
        context: Context, resource: Int,
        items: Array<T>
    ) : ArrayAdapter<T>(context, resource, items) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val view = super.getView(position, convertView, parent)
            // The start padding is passed as the left padding, and top, right and bottom are set
            // to zero. This applies only to the closed view, because getDropDownView is not
            // overridden.
            view.setPadding(view.paddingStart, 0, 0, 0)
            return view
        }
    }
}
