/*
 * Shows a list of PortfolioListResponse.Portfolio items as cards inflated from
 * view_followed_portfolio_item. setPortfolios replaces the adapter's own list and redraws every
 * row. onBindViewHolder sizes each card's root layout, wires the card and unfollow-button
 * callbacks, then hands the item to PortfolioViewHolder.bind. bind fills the texts, picks gain or
 * loss colours from the signs of the numbers, and shows or hides sections. The fullWidth flag
 * drives both the card width and which sections bind shows, so one adapter serves a stretched list
 * and a strip of fixed-width cards.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainAlertDrawable
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossAlertDrawable
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * mListener runs on a tap anywhere on a card, and mBtnListener runs on that card's unfollow
 * button. Each receives the portfolio at the bound position.
 */
class FollowedPortfolioAdapter(
    private val context: Context, val fullWidth: Boolean,
    val mListener: (PortfolioListResponse.Portfolio) -> Unit,
    val mBtnListener: (PortfolioListResponse.Portfolio) -> Unit
) :
    RecyclerView.Adapter<FollowedPortfolioAdapter.PortfolioViewHolder>(), KoinComponent {
    private val preferenceHelper: PreferenceHelper by inject()
    private var mContext: Context
    /**
     * The adapter owns this list, and setPortfolios copies elements into it, so later changes to
     * the caller's list do not show here until setPortfolios is called again.
     */
    private var portfolios = mutableListOf<PortfolioListResponse.Portfolio>()

    init {
        mContext = context
    }

    override fun getItemCount(): Int {
        return portfolios.size
    }

    override fun onBindViewHolder(portfolioViewHolder: PortfolioViewHolder, position: Int) {
        val layoutParams = portfolioViewHolder.rootLayout.width
        // 320 is a dp width; multiplying by the screen density turns it into pixels, so a density
        // of 2.75 gives 880 px.
        val scale: Float = mContext.resources.displayMetrics.density
        val width = 320 * scale

        // In full-width mode, or when there is a single card, the card stretches to the parent's
        // width; otherwise every card gets the fixed 320 dp width.
        when (fullWidth) {
            true ->
                portfolioViewHolder.rootLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            else ->
                if (portfolios.size == 1) {
                    portfolioViewHolder.rootLayout.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                } else {
                    portfolioViewHolder.rootLayout.layoutParams =
                        ViewGroup.LayoutParams(
                            width.toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                }
        }

        // Both listeners are set again on every bind, replacing those left by the view's previous
        // item, and they look up the item by the position given to this bind.
        portfolioViewHolder.itemView.setOnClickListener {
            mListener(
                portfolios[position]
            )
        }

        portfolioViewHolder.unfollowButton.setOnClickListener {
            mBtnListener(
                portfolios[position]
            )
        }

        portfolioViewHolder.bind(portfolios[position])
    }

    /**
     * A null argument leaves the adapter empty. notifyDataSetChanged rebinds every visible row,
     * because no per-item change is computed.
     */
    fun setPortfolios(portfolios: List<PortfolioListResponse.Portfolio>?) {
        this.portfolios.clear()
        if (portfolios != null)
            this.portfolios.addAll(portfolios)
        else this.portfolios = mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * The parent is passed only so the inflated card gets matching layout params; RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        return PortfolioViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_followed_portfolio_item, parent, false)
        )
    }

    /**
     * The holder is inner so that bind can read the adapter's fullWidth flag.
     */
    inner class PortfolioViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val totalPointsText: TextView =
            itemView.findViewById(R.id.text_total_points)
        val unfollowButton: TextView =
            itemView.findViewById(R.id.btn_unfollow)
        private val returnsText: TextView = itemView.findViewById(R.id.text_returns)
        private val annualisedReturnsText: TextView =
            itemView.findViewById(R.id.text_annualised_returns)
        private val rankText: TextView = itemView.findViewById(R.id.text_rank)
        private val totalRankText: TextView = itemView.findViewById(R.id.text_total_rank)
        private val followersText: TextView = itemView.findViewById(R.id.text_followers)
        private val rankNaText: TextView = itemView.findViewById(R.id.text_rank_NA)
        private val portfolioNameText: TextView =
            itemView.findViewById(R.id.text_portfolio_name)

        init {
            val portfolioTypeText: TextView =
                itemView.findViewById(R.id.text_portfolio_type)
        }

        private val marginText: TextView =
            itemView.findViewById(R.id.text_margin)
        private val importedTypeText: TextView =
            itemView.findViewById(R.id.text_imported_type)
        private val percentText: TextView =
            itemView.findViewById(R.id.text_percent)
        /**
         * This field is nullable because findViewById returns null when the layout has no view
         * with that id; every use goes through ?. so a missing view is skipped.
         */
        private val accessStatusImage: ImageView? =
            itemView.findViewById(R.id.image_access_status)
        private val followersLayout: LinearLayoutCompat =
            itemView.findViewById(R.id.ll_followers)
        private val annualReturnsLayout: LinearLayoutCompat =
            itemView.findViewById(R.id.ll_annual_returns)
        private val rankLayout: LinearLayoutCompat =
            itemView.findViewById(R.id.ll_rank)
        val rootLayout: ConstraintLayout =
            itemView.findViewById(R.id.cl_root)
        private val rankCountLayout: ConstraintLayout =
            itemView.findViewById(R.id.cl_rank_count)


        /**
         * Texts here are built by string concatenation, which the lint suppression covers.
         */
        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: PortfolioListResponse.Portfolio) {

            // The sign of value sets the colours of marginText and percentText and the alert
            // drawable on the name: a negative value gets loss styling, and zero or above gets
            // gain styling.
            if (portfolioModel.value < 0) {
                marginText.setPriceLossColors()
                portfolioNameText.setPriceLossAlertDrawable()
                percentText.setPriceLossColors()
            } else {
                marginText.setPriceGainColors()
                portfolioNameText.setPriceGainAlertDrawable()
                percentText.setPriceGainColors()
            }

            if (portfolioModel.isDefault)
                accessStatusImage?.makeViewsGone()
            else
                accessStatusImage?.makeViewsVisible()

            portfolioNameText.text = portfolioModel.currency

            // The returns pair is coloured by the sign of margin alone, independent of value, so a
            // card can show a gain colour on one row and a loss colour on another.
            if (portfolioModel.margin < 0) {
                returnsText.setPriceLossColors()
                annualisedReturnsText.setPriceLossColors()
            } else {
                returnsText.setPriceGainColors()
                annualisedReturnsText.setPriceGainColors()
            }

            // Each number is turned into a string, passed through formatRupeesOrZero and given a %
            // suffix; percentText below is also wrapped in parentheses, so 4.5 might read
            // "(4.5%)".
            annualisedReturnsText.text = "${
                NumberFormatUtils.formatRupeesOrZero(portfolioModel.weight.toString())
            }%"
            returnsText.text = "${
                NumberFormatUtils.formatRupeesOrZero(portfolioModel.margin.toString())
            }%"
            followersText.text = portfolioModel.holdingsCount.toString()
            totalPointsText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.fee.toString())
            // The total shows as a slash plus pendingCount, so 40 becomes "/40" next to the rank.
            totalRankText.text = "/" + portfolioModel.pendingCount.toString()
            // A positive shares count shows the rank block holding that number; zero or below
            // hides it and shows the NA text instead.
            if (portfolioModel.shares > 0) {
                rankCountLayout.makeViewsVisible()
                rankNaText.makeViewsGone()
                rankText.text = portfolioModel.shares.toString()
            } else {
                rankNaText.makeViewsVisible()
                rankCountLayout.makeViewsGone()
            }
            percentText.text =
                "(${NumberFormatUtils.formatRupeesOrZero(portfolioModel.price.toString())}%)"
            marginText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.value.toString())

            // Visibility is decided in layers, and later steps override earlier ones: both rows
            // start visible, non-default items hide them, and full-width mode hides them again.
            // For example, a default item in full-width mode ends with rank and followers gone but
            // annual returns and unfollow shown. Every view is set on every bind so a recycled
            // card never keeps the previous item's state.
            rankLayout.visibility = View.VISIBLE
            followersLayout.visibility = View.VISIBLE

            if (portfolioModel.subtitle == "ImportCsv" || portfolioModel.subtitle == "ImportManual")
                importedTypeText.makeViewsGone()
            else
                importedTypeText.makeViewsGone()

            if (portfolioModel.quantity == 2) {
                rankLayout.visibility = View.VISIBLE
                followersLayout.visibility = View.VISIBLE

            }
            if (!portfolioModel.isDefault) {
                rankLayout.makeViewsGone()
                followersLayout.makeViewsGone()
            }
            if (fullWidth) {
                rankLayout.makeViewsGone()
                followersLayout.makeViewsGone()
                annualReturnsLayout.makeViewsVisible()
                unfollowButton.makeViewsVisible()
            } else {
                annualReturnsLayout.makeViewsGone()
                unfollowButton.makeViewsGone()
            }
        }
    }
}
