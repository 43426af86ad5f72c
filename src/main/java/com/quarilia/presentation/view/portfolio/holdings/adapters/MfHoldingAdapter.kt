/*
 * Shows portfolio rows in a RecyclerView, one inflated card per PortfolioSummaryModel, and reports
 * a tapped row's model to the listener given at construction. setItems swaps in a new list and
 * rebinds all rows. onBindViewHolder fills each card through the holder's bind, which loads an
 * image with Glide, builds a currency label ending in an arrow, formats the numeric fields and
 * colours the gain/loss text by the sign of dayChange. It also resets each row's bottom margin so
 * that only the last row gets a fixed one.
 */
package com.quarilia.presentation.view.portfolio.holdings.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummaryModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

class MfHoldingAdapter(
    private val context: Context,
    private val listType: Int,
    private val subtitle: String?,
    val mListener: (portfolio: PortfolioSummaryModel) -> Unit
) :
    RecyclerView.Adapter<MfHoldingAdapter.MfHoldingViewHolder>() {
    private var items = ArrayList<PortfolioSummaryModel>()

    inner class MfHoldingViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.portfolio_mf_item,
                parent,
                false
            )
        ) {

        private val stockName: TextView? = itemView.findViewById(R.id.text_stock_name)
        private val seType: TextView? = itemView.findViewById(R.id.text_se_type)
        private val invested: TextView? = itemView.findViewById(R.id.text_value_invested)
        private val qty: TextView? = itemView.findViewById(R.id.text_value_qty)
        private val value: TextView? = itemView.findViewById(R.id.text_value)
        private val currentValue: TextView? = itemView.findViewById(R.id.text_value_current_value)
        private val avgPrice: TextView? = itemView.findViewById(R.id.text_value_average_price)
        private val gainLoss: TextView? = itemView.findViewById(R.id.text_value_gain_loss)
        private val arrowImage = itemView.findViewById<ImageView>(R.id.image_stock_arrow)
        private var stockImage: ImageView? = itemView.findViewById(R.id.text_stock_image)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION when the row is not tied to an item, as during
                // removal or before layout, and indexing items with it would fail, so such taps
                // are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) invokeListener(adapterPosition)
            }
        }

        // Captured once, when the holder is built and before any bind changes the margin, so
        // onBindViewHolder can restore it on a holder that was last before being recycled.
        val defaultBottomMargin = (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin

        fun bind(
            context: Context,
            listItem: PortfolioSummaryModel,
            listType: Int,
            subtitle: String?
        ) {
            // Loading is skipped and the image cleared when notes is null. When it isn't null, the layout must contain
            // the image view, or the !! below throws.
            val imageUrl = listItem.notes
            if (imageUrl != null) {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .error(R.drawable.news_small)
                    .placeholder(R.drawable.news_small)
                    .into(stockImage!!)
            } else {
                // Clearing cancels any load still pending for the item this recycled view showed
                // before, so that image cannot arrive after the view is reused.
                stockImage?.let { Glide.with(context).clear(it) }
                stockImage?.setImageDrawable(null)
            }

            // A missing dayChange counts as 0.0, which picks the green arrow and the gain colours,
            // since both tests are strictly below zero.
            val dayChange = listItem.dayChange ?: 0.0

            val arrow =
                if (dayChange < 0) R.drawable.ic_red_arrow
                else R.drawable.ic_green_arrow
            // The span below covers only the second of the two trailing spaces and draws the arrow
            // there, so a three-letter currency gives length 5 with the image on index 4 to 5,
            // leaving one space as a gap.
            val strBuilder = SpannableStringBuilder(
                listItem.currency + "  "
            )
            strBuilder.setSpan(
                ImageSpan(context, arrow, ImageSpan.ALIGN_BASELINE),
                strBuilder.length - 1,
                strBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            stockName?.setText(strBuilder, TextView.BufferType.SPANNABLE)
            seType?.text = listItem.portfolioType
            invested?.text =
                NumberFormatUtils.formatAmountWithThreeDecimals(listItem.valueChange.toString()).toString()
            qty?.text =
                NumberFormatUtils.formatAmountWithThreeDecimals(listItem.status.toString()).toString()
            value?.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.totalReturn.toString()).toString()
            currentValue?.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.value.toString()).toString()
            avgPrice?.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.dayChangePercent.toString())
            if (dayChange < 0)
                gainLoss?.setPriceLossColors()
            else gainLoss?.setPriceGainColors()
            // The text is the formatted pricePercentageChange followed by the formatted dayChange
            // in parentheses with a percent sign, shaped like "A (B%)".
            gainLoss?.text =
                NumberFormatUtils.formatRupeesOrZero(listItem.pricePercentageChange.toString()) + " (" + NumberFormatUtils.formatRupeesOrZero(
                    dayChange.toString()
                ) + "%)"
        }

        private fun invokeListener(position: Int) {
            mListener.invoke(items[position])
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MfHoldingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MfHoldingViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: MfHoldingViewHolder, position: Int) {
        holder.bind(context, items[position], listType, subtitle)
        // Holders are reused across positions, so both branches set the margin: the last row gets
        // 10 pixels and every other row gets back the margin its layout declared.
        if (position == items.size - 1) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.bottomMargin = 10
            holder.itemView.layoutParams = params
        } else {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.bottomMargin = holder.defaultBottomMargin
            holder.itemView.layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The caller's list becomes the adapter's list without copying, so later changes the caller
     * makes to it reach the rows only after another notify.
     */
    fun setItems(list: ArrayList<PortfolioSummaryModel>) {
        items = list
        notifyDataSetChanged()
    }


}
