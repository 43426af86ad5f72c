/*
 * Shows a list of Portfolio records as cards in a RecyclerView, sizing each card from the
 * full-width flag and the list size, and setting its texts, colors and visibility from the
 * record's fields. The adapter owns the item list, and replaceItems swaps in a new one before a
 * full refresh. onCreateViewHolder inflates a card whose holder looks up its views once, and
 * onBindViewHolder sets the card's width before calling bind. An adapter-wide selection flag is
 * set by the first long press and cleared only by exitSelectionMode. While it is set, taps go to
 * the long-click listener instead of the portfolio click listener.
 */
package com.quarilia.presentation.view.dashboard.practice.gamefolio

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.listener.OnItemLongClickListener
import com.quarilia.presentation.view.listener.PortfolioClickListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.SourceIconHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainAlertDrawable
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossAlertDrawable
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * isFullWidth picks between fixed-width strip cards and full-width cards that show annual returns
 * and the unfollow button; when longClickListener is null, long presses and selection-mode taps
 * still update the flag but notify nobody.
 */
class GameFolioAdapter(
    val mContext: Context,
    val isFullWidth: Boolean,
    private val listener: PortfolioClickListener,
    private val longClickListener: OnItemLongClickListener?
) : RecyclerView.Adapter<GameFolioAdapter.FolioViewHolder>(), KoinComponent {

    /**
     * Renaming the generated getter keeps it from clashing with the explicit getItems() below,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("itemsValue")
    var items = ArrayList<Portfolio>()
    /**
     * Used only for the density lookup in onBindViewHolder; bind reads mContext directly.
     */
    private var context: Context = mContext

    // Once enabled, taps select items instead of opening them
    var isSelectionMode = false

    /**
     * Resolved lazily from Koin through KoinComponent on first access.
     */
    private val preferenceHelper by inject<PreferenceHelper>()

    override fun getItemCount(): Int = items.size

    /**
     * Clears only the flag and rebinds nothing, so a holder whose long-click listener was removed
     * by the first long press gets it back only when bind runs for it again.
     */
    fun exitSelectionMode(){
        isSelectionMode = false
    }

    /**
     * Layout params are set on every bind because holders are recycled between positions and list
     * sizes. In strip mode with density 2.0, 320 * 2.0 = 640.0, so each card is 640 px wide.
     */
    override fun onBindViewHolder(holder: FolioViewHolder, position: Int) {
        val width = holder.rootLayout.width
        val scale = context.resources.displayMetrics.density
        val height = 320 * scale
        if (!isFullWidth) {
            // A lone card in strip mode stretches to the parent's width instead of the fixed
            // width.
            if (items.size == 1) {
                holder.rootLayout.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                holder.rootLayout.layoutParams =
                    ViewGroup.LayoutParams(height.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            holder.rootLayout.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
        // Runs after the width is set, so bind sees the holder already sized for this position.
        holder.bind(items[position], listener, longClickListener)
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; passing parent still lets
     * the layout's root params be resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolioViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_practice_game_folio, parent, false)
        return FolioViewHolder(view)
    }

    /**
     * The input is copied before clear runs, so passing the adapter's own list (as returned by
     * getItems) does not empty the data being copied. A null input leaves an empty list, and
     * notifyDataSetChanged redraws every card.
     */
    fun replaceItems(portfolios: List<Portfolio>?) {
        val newItems = portfolios?.let { ArrayList(it) }
        items.clear()

        if (newItems != null) {
            items.addAll(newItems)
        } else {
            // Swapping in a new instance means a list handed out earlier by getItems no longer
            // tracks the adapter.
            items = java.util.ArrayList()
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy; changes made through it do not appear until a notify
     * call.
     */
    fun getItems(): ArrayList<Portfolio> {
        return items
    }

    /**
     * Inner so that bind can read and set the adapter's isSelectionMode and read isFullWidth and
     * mContext.
     */
    inner class FolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout
        private val totalPointsText: TextView
        private val returnsText: TextView
        private val annualisedReturnsText: TextView
        private val rankText: TextView
        val stockLayout: ConstraintLayout
        private val totalRankText: TextView
        private val followersText: TextView
        private val rankNaText: TextView
        private val portfolioNameText: TextView
        private val marginText: TextView
        private val percentText: TextView
        private val importedTypeText: TextView
        private val unfollowButton: TextView
        /**
         * Nullable because findViewById returns null when the inflated layout lacks
         * image_access_status; bind checks it before toggling.
         */
        private val accessStatusImage: ImageView?
        private val followersLayout: LinearLayoutCompat
        private val annualReturnsLayout: LinearLayoutCompat
        private val rankLayout: LinearLayoutCompat
        private val rankCountLayout: ConstraintLayout

        /**
         * Most toggles set both states, because a recycled holder still carries the previous
         * item's colors, texts and visibility.
         */
        @SuppressLint("SetTextI18n")
        fun bind(
            portfolioModel: Portfolio,
            itemClickListener: PortfolioClickListener,
            longClickListener: OnItemLongClickListener?
        ) {
            val balance = portfolioModel.currency
            val profitOrLoss = portfolioModel.gain

            // The sign of gain colors the margin, the percent and the name drawable; a gain of
            // zero counts as a gain.
            if (profitOrLoss < 0) {
                marginText.setPriceLossColors()
                portfolioNameText.setPriceLossAlertDrawable()
                percentText.setPriceLossColors()
            } else {
                marginText.setPriceGainColors()
                portfolioNameText.setPriceGainAlertDrawable()
                percentText.setPriceGainColors()
            }
            if (portfolioModel.isDefault) {
                if (accessStatusImage != null)
                    makeViewsGone(accessStatusImage)
            } else {
                if (accessStatusImage != null)
                    makeViewsVisible(accessStatusImage)
            }
            // The name text shows the record's currency field.
            portfolioNameText.text = balance
            if (portfolioModel.price < 0) {
                returnsText.setPriceLossColors()
            } else {
                returnsText.setPriceGainColors()
            }
            if (portfolioModel.weight < 0) {
                annualisedReturnsText.setPriceLossColors()
            } else {
                annualisedReturnsText.setPriceGainColors()
            }
            // Weight and price are each formatted and suffixed with "%", and each is colored by
            // its own sign.
            annualisedReturnsText.text =
                NumberFormatUtils.formatRupeesOrZero(portfolioModel.weight.toString()) + ("%")
            returnsText.text = NumberFormatUtils.formatRupeesOrZero(portfolioModel.price.toString()) + ("%")
            followersText.text = portfolioModel.holdingsCount.toString()
            totalPointsText.text =
                NumberFormatUtils.formatRupeeWholePart(portfolioModel.fee.toString())

            // With pendingCount 50 and shares 3, the card reads "3" over "/50". With shares 0 or
            // below, the NA label shows and the count layout is hidden.
            totalRankText.text = "/" + portfolioModel.pendingCount.toString()
            if (portfolioModel.shares > 0) {
                makeViewsVisible(rankCountLayout)
                makeViewsGone(rankNaText)
                rankText.text = portfolioModel.shares.toString()
            } else {
                makeViewsVisible(rankNaText)
                makeViewsGone(rankCountLayout)
            }

            percentText.text =
                "(${NumberFormatUtils.formatRupeesOrZero(portfolioModel.cost.toString()).toString()}%)"

            marginText.text = NumberFormatUtils.formatRupeeWholePart(portfolioModel.gain.toString())
            // Both layouts are first made visible and the checks below may hide them. Non-default
            // records hide them, and full-width mode hides them for all records, so they stay
            // visible only for a default record in strip mode.
            rankLayout.visibility = View.VISIBLE
            followersLayout.visibility = View.VISIBLE
            if (portfolioModel.subtitle == "ImportCsv" || portfolioModel.subtitle == "ImportManual") {
                makeViewsGone(importedTypeText)
            } else {
                makeViewsGone(importedTypeText)
            }
            if (portfolioModel.quantity == 2) {
                rankLayout.visibility = View.VISIBLE
                followersLayout.visibility = View.VISIBLE
            }
            if (portfolioModel.isDefault) {

            } else {
                makeViewsGone(rankLayout)
                makeViewsGone(followersLayout)
            }
            // Full-width cards trade rank and followers for annual returns and the unfollow
            // button.
            if (isFullWidth) {
                makeViewsGone(rankLayout)
                makeViewsGone(followersLayout)
                makeViewsVisible(annualReturnsLayout)
                makeViewsVisible(unfollowButton)
            } else {
                makeViewsGone(annualReturnsLayout)
                makeViewsGone(unfollowButton)
            }

            // The shared flag picks the bordered game background over the plain one and is also
            // passed on to SourceIconHelper.
            if(portfolioModel.shared){
                SourceIconHelper.applyBackground(
                    mContext,
                    stockLayout,
                    true,
                    ContextCompat.getDrawable(mContext, R.drawable.bg_portfolio_card_game_border)
                )
            }else{
                SourceIconHelper.applyBackground(
                    mContext,
                    stockLayout,
                    false,
                    ContextCompat.getDrawable(mContext, R.drawable.bg_market_stocks)
                )
            }

            //For click or long click
            itemView.setOnClickListener(object : View.OnClickListener {
                // In selection mode a tap is forwarded to the long-click listener with
                // stockLayout, the same call a first long press makes.
                override fun onClick(view: View?) {
                    if (!isSelectionMode) {
                        itemClickListener.onPortfolioClick(portfolioModel)
                    } else {
                        longClickListener?.onItemLongClicked(stockLayout, portfolioModel)
                    }
                }
            })

            // The first long press notifies the listener, sets the adapter-wide flag and removes
            // this view's own long-click listener. Returning true consumes the press, so no click
            // follows it.
            itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    if (!isSelectionMode) {
                        longClickListener?.onItemLongClicked(stockLayout, portfolioModel)
                        isSelectionMode = true
                        itemView.setOnLongClickListener(null)
                    }
                    return true
                }
            })

        }

        /**
         * Views are looked up once per holder so bind never searches the tree; assigning to a
         * non-null field makes a missing id fail when the holder is created.
         */
        init {
            totalPointsText = itemView.findViewById(R.id.text_total_points)
            unfollowButton = itemView.findViewById(R.id.btn_unfollow)
            returnsText = itemView.findViewById(R.id.text_returns)
            annualisedReturnsText = itemView.findViewById(R.id.text_annualised_returns)
            rankText = itemView.findViewById(R.id.text_rank)
            totalRankText = itemView.findViewById(R.id.text_total_rank)
            followersText = itemView.findViewById(R.id.text_followers)
            rankNaText = itemView.findViewById(R.id.text_rank_NA)
            portfolioNameText = itemView.findViewById(R.id.text_portfolio_name)
            val portfolioType: TextView = itemView.findViewById(R.id.text_portfolio_type)
            marginText = itemView.findViewById(R.id.text_margin)
            importedTypeText = itemView.findViewById(R.id.text_imported_type)
            percentText = itemView.findViewById(R.id.text_percent)
            accessStatusImage = itemView.findViewById(R.id.image_access_status)
            followersLayout = itemView.findViewById(R.id.ll_followers)
            annualReturnsLayout = itemView.findViewById(R.id.ll_annual_returns)
            rankLayout = itemView.findViewById(R.id.ll_rank)
            rootLayout = itemView.findViewById(R.id.cl_root)
            rankCountLayout = itemView.findViewById(R.id.cl_rank_count)
            stockLayout = itemView.findViewById(R.id.home_pfolio_stock_lay)
            val multiStrategyIcon: ImageView? = itemView.findViewById(R.id.image_multiflow_check)
        }
    }

}
