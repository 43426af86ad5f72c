/*
 * Lists every portfolio in a RecyclerView on the home screen, one card per entry. Each card has
 * colour-coded figures, formatted amounts, a rank or NA label and rank and follower sections that
 * can be hidden. setPortfolios replaces the backing list and redraws all rows. onCreateViewHolder
 * inflates a card, and the inner holder looks up its views once. Each bind sets colours from the
 * signs of value and margin, fills the texts, then decides visibility, and item taps reach only
 * the listener given to setClickListener.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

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
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Adapter for displaying the user's portfolios on the home screen.
 *
 * @param context The context used for resources.
 * @param mListener Kept by the adapter; item clicks go to the listener set with [setClickListener].
 */
class PortfolioStocksAdapter(private val context: Context, mListener: (Portfolio) -> Unit) :
    RecyclerView.Adapter<PortfolioStocksAdapter.PortfolioStockViewHolder>(),
    KoinComponent {

    private val mListener: (Portfolio) -> Unit = mListener
    /**
     * Null until setClickListener runs, so a tap on a row before then invokes nothing.
     */
    private var clickListener: ((Portfolio) -> Unit)? = null
    private lateinit var ctx: Context
    private val portfolios = ArrayList<Portfolio>()
    /**
     * Resolved by Koin on first access through by inject(), which needs the adapter to be a
     * KoinComponent.
     */
    private val preferenceHelper: PreferenceHelper by inject()


    init {
        ctx = context
    }

    /**
     * There is no cap here: every portfolio gets a row, and an empty list shows nothing.
     */
    override fun getItemCount(): Int = portfolios.size

    override fun onBindViewHolder(holder: PortfolioStockViewHolder, position: Int) {
        holder.rootLayout.apply {
            val rootWidth = width
            val screenWidth = ctx.resources.displayMetrics.density
        }
        // Captures the bound position, so a tap hands over whatever sits at that index in
        // portfolios. setPortfolios rebinds all rows, which keeps the two in step.
        holder.itemView.setOnClickListener { clickListener?.invoke(portfolios[position]) }
        holder.bind(portfolios[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioStockViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.view_holder_home_pfolio_stocks,
                parent,
                false
            )
        return PortfolioStockViewHolder(view)
    }

    fun setClickListener(clickListener: (Portfolio) -> Unit) {
        this.clickListener = clickListener
    }

    fun setPortfolios(list: List<Portfolio>) {
        portfolios.clear()
        portfolios.addAll(list)
        // A full refresh is used because the list is replaced wholesale and no item diff is
        // computed.
        notifyDataSetChanged()
    }

    /**
     * Declared inner, so it can reach the adapter's members. Each findViewById below runs once per
     * inflated card, not on every bind.
     */
    inner class PortfolioStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        private val totalPointsText: TextView = itemView.findViewById(R.id.text_total_points)

        private val returnsText: TextView =
            itemView.findViewById(R.id.text_returns)
        private val rankText: TextView = itemView.findViewById(R.id.text_rank)
        private val totalRankText: TextView = itemView.findViewById(
            R.id.text_total_rank
        )
        private val followersText: TextView = itemView.findViewById(R.id.text_followers)
        private val portfolioNameText: TextView = itemView.findViewById(R.id.text_portfolio_name)
        private val marginText: TextView = itemView.findViewById(R.id.text_margin)
        private val importedTypeText: TextView = itemView.findViewById(R.id.text_imported_type)
        private val percentText: TextView = itemView.findViewById(R.id.text_percent)
        /**
         * Nullable, unlike the other views, so bind touches it only through ?.let, and a layout
         * without this id still binds.
         */
        private val accessStatusImage: ImageView? = itemView.findViewById(R.id.image_access_status)
        private val followersLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_followers)
        private val rankLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_rank)
        private val changeText: TextView = itemView.findViewById(R.id.text_change)
        private val cashInHandText: TextView = itemView.findViewById(R.id.text_cash_in_hand)
        private val timestampText: TextView = itemView.findViewById(R.id.text_timestamp)
        private val rankCountLayout: ConstraintLayout = itemView.findViewById(R.id.cl_rank_count)
        private val rankNaText: TextView = itemView.findViewById(R.id.text_rank_NA)
        private val portfolioTypeText: TextView = itemView.findViewById(R.id.text_portfolio_type)

        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: Portfolio) {
            // Loss colours apply only to a strictly negative value, so zero gets gain colours.
            // percentText takes its colour from value's sign but its number from price.
            if (portfolioModel.value < 0) {
                TextViewUtils.setPriceLossColors(
                    marginText,
                    emptyArray())
                TextViewUtils.setPriceLossColors(
                    percentText,
                    emptyArray())

            } else {
                TextViewUtils.setPriceGainColors(
                    marginText,
                    emptyArray())
                TextViewUtils.setPriceGainColors(
                    percentText,
                    emptyArray())
            }
            if (portfolioModel.isDefault) {
                accessStatusImage?.let { ViewUtils.makeViewsGone(it) }
            } else {
                accessStatusImage?.let {ViewUtils.makeViewsGone(it)}

            }

            // The card's name line is filled from currency.
            portfolioNameText.text = portfolioModel.currency
            // The sign of margin colours both returnsText and changeText, while changeText's
            // number is later filled from gain. A margin of 0 gets gain colours.
            if (portfolioModel.margin < 0) {
                TextViewUtils.setPriceLossColors(
                    changeText,
                    emptyArray())
                TextViewUtils.setPriceLossColors(
                    returnsText,
                    emptyArray())

            } else {
                TextViewUtils.setPriceGainColors(
                    returnsText,
                    emptyArray())
                TextViewUtils.setPriceGainColors(
                    changeText,
                    emptyArray())
            }
            // Wraps the formatted margin in brackets with a percent sign, so a formatted value X
            // reads (X%).
            returnsText.text =
                "(" + NumberFormatUtils.formatRupeesOrZero(portfolioModel.margin.toString()) + "%)"
            followersText.text = portfolioModel.holdingsCount.toString()
            totalPointsText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.fee.toString())
            cashInHandText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.initialCashInHand.toString())
            // Shown as a denominator after the rank, so a pendingCount of 40 reads /40.
            totalRankText.text = "/" + portfolioModel.pendingCount.toString()

            // A positive shares count shows the rank block and hides the NA label, and zero or a
            // negative count swaps them. Exactly one of the two is visible after each bind, which
            // matters because holders are recycled with their old visibility.
            if (portfolioModel.shares > 0) {
                ViewUtils.makeViewsVisible(rankCountLayout)
                ViewUtils.makeViewsGone(rankNaText)
                rankText.text = portfolioModel.shares.toString()
            } else {
                ViewUtils.makeViewsVisible(rankNaText)
                ViewUtils.makeViewsGone(rankCountLayout)
            }
            rankText.text = portfolioModel.shares.toString()
            timestampText.text = portfolioModel.description.toString()
            percentText.text =
                "(" + NumberFormatUtils.formatRupeesOrZero(portfolioModel.price.toString()) + "%)"
            // fee, initialCashInHand, value and gain all reach formatRupeeWholePart as strings
            // built by toString.
            marginText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.value.toString())
            changeText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.gain.toString())
            if (portfolioModel.subtitle == "ImportCsv" || portfolioModel.subtitle == "ImportManual") {
                ViewUtils.makeViewsGone(importedTypeText)
            } else {
                ViewUtils.makeViewsGone(importedTypeText)
            }
            if (portfolioModel.quantity == 2) {
                rankLayout.visibility = View.VISIBLE
                followersLayout.visibility = View.VISIBLE

            }
            if (!portfolioModel.isDefault) {
                ViewUtils.makeViewsGone(rankLayout)
                ViewUtils.makeViewsGone(followersLayout)
            }

            // Runs last, so it settles the rank and follower layouts on every bind. Quantity 1
            // hides both, and any other quantity, such as 2 or 0, shows both, whatever the steps
            // above set.
            if (portfolioModel.quantity == 1) {
                rankLayout.visibility = View.GONE
                followersLayout.visibility = View.GONE
            } else {
                rankLayout.visibility = View.VISIBLE
                followersLayout.visibility = View.VISIBLE
            }

        }
    }


}
