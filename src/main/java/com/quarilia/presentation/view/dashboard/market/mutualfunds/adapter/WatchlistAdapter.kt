/*
 * Shows up to five mutual funds from a watchlist. Each row has a logo, scheme name, subcategory,
 * category, NAV, the 3-year return with gain or loss colours and an arrow, and a star rating.
 * updateList copies the given list and rebinds every row. A tap on a bound row passes its model to
 * the click listener. PreferenceHelper is resolved through Koin because the adapter implements
 * KoinComponent.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetMutualFundWatchListModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class WatchlistAdapter(
    private val mContext: Context,
    private val mListener: (GetMutualFundWatchListModel) -> Unit,
) : RecyclerView.Adapter<WatchlistAdapter.PortfolioViewHolder>(), KoinComponent {

    private var portfolioList: MutableList<GetMutualFundWatchListModel> = ArrayList()
    /**
     * The listener is nullable, so row taps go through invoke with a safe call.
     */
    private var clickListener: ((GetMutualFundWatchListModel) -> Unit)? = mListener

    var appContext: Context = mContext
    /**
     * Koin resolves this lazily, on first access.
     */
    private val preferenceHelper: PreferenceHelper by inject()

    // Shows at most five entries
    override fun getItemCount(): Int {
        // For example, a list of eight funds gives a count of 5. Entries at index 5 to 7 stay in
        // the list but are never bound.
        return if (portfolioList.size <=5) portfolioList.size else 5
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        // A view keeps only one click listener, so this one replaces the listener that the
        // holder's init block set.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(portfolioList[position])
        }
        holder.bind(portfolioList[position])


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.market_tab_mf_watchlist_item_linear, parent, false)
        return PortfolioViewHolder(view)
    }

    fun updateList(list: List<GetMutualFundWatchListModel>) {
        portfolioList.clear()
        portfolioList.addAll(list)
        notifyDataSetChanged()
    }

    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stockName: TextView = itemView.findViewById(R.id.textStockName)
        private val arrowIcon: ImageView? = itemView.findViewById(R.id.ivUpDownArrow)
        private val largeCapText: TextView = itemView.findViewById(R.id.textLargeCap)
        private val equityText: TextView = itemView.findViewById(R.id.textEquity)
        private val starText: TextView = itemView.findViewById(R.id.textStar)
        private val stockValue: TextView = itemView.findViewById(R.id.textStockValue)
        private val percentChange: TextView =
            itemView.findViewById(R.id.text_percent_change)
        private val starIcon: AppCompatImageView = itemView.findViewById(R.id.ic_star)
        private val categoryStarIcon: AppCompatImageView =
            itemView.findViewById(R.id.ic_star_category)
        private val logoBackground: ImageView = itemView.findViewById(R.id.image_logo_background)

        init {
            // This listener redraws all rows on tap. It only applies until onBindViewHolder
            // installs its own listener.
            itemView.setOnClickListener { notifyChanged(adapterPosition) }
        }

        private fun notifyChanged(i: Int) {
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: GetMutualFundWatchListModel) {


            // Glide loads the logo as a bitmap into the background image view using the adapter's
            // context. clipToOutline then clips the drawing to the view's outline.
            Glide.with(appContext).asBitmap()
                .load(portfolioModel.imageUrl)
                .into(logoBackground)
            logoBackground.clipToOutline = true

            stockName.text = portfolioModel.schemeName

            largeCapText.text = portfolioModel.subCategoryName

            equityText.text = portfolioModel.categoryName

            stockValue.text =
                NumberFormatUtils.formatAmountWithThreeDecimals(portfolioModel.nav.toString())

            // The 3-year return drives both the colour and the text, and it must parse as a
            // number. For example, "-2.4" gets loss colours and shows "-2.4%", while "0" counts as
            // a gain. A null value clears the text and hides the arrow.
            val price = portfolioModel.year3Returns

            price?.let {
                arrowIcon?.visibility = View.VISIBLE

                if (price.toDouble() < 0) {
                    TextViewUtils.setPriceLossColors(percentChange)
                    // The arrow view may be missing from the layout, so each image change checks
                    // for null first.
                    if (arrowIcon != null) {
                        TextViewUtils.setPriceLossImages(arrowIcon)
                    }
                } else {
                    TextViewUtils.setPriceGainColors(percentChange)
                    if (arrowIcon != null) {
                        TextViewUtils.setPriceGainImages(arrowIcon)
                    }

                }

                percentChange.text = "$price%"

            }
            // This is the null case that the let block above skips. INVISIBLE keeps the arrow's
            // space in the layout.
            if (price == null) {
                percentChange.text = ""
                arrowIcon?.visibility = View.INVISIBLE
            }

            // Calling equals(null) on a nullable value is true only when the value is null. So
            // this branch runs for any non-null rating, including an empty string.
            if (!portfolioModel.overAllRatings.equals(null)) {
                starText.text = portfolioModel.overAllRatings
                starText.visibility = View.VISIBLE
                starIcon.visibility = View.VISIBLE
                categoryStarIcon.visibility = View.VISIBLE
            } else {
                // A row without a rating hides the rating text and both star icons together.
                ViewUtils.makeViewsGone(starText)
                ViewUtils.makeViewsGone(starIcon)
                ViewUtils.makeViewsGone(categoryStarIcon)
            }
        }
    }
}
