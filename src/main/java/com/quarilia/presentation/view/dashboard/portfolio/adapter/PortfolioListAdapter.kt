/*
 * Shows the user's portfolios as cards in a RecyclerView; updatePortfolioLists replaces the whole
 * backing list, and PortfolioViewHolder.bind fills each card. bind colors figures as gain or loss
 * by their sign, chooses between a rank count and an N/A label, decides whether the rank area
 * shows, picks the card background from the mode stored in PreferenceHelper, and wires click and
 * long-click handlers to the bound Portfolio. Two separate checks steer the display: the
 * isPlayMode constructor flag and the stored mode string "Play". Koin supplies PreferenceHelper
 * through KoinComponent and resolves it lazily on first use.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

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
import com.quarilia.ViewIds
import com.quarilia.gateway.common.listeners.OnItemLongClickListener
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.SourceIconHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioListAdapter(
    mContext: Context,
    private val isPlayMode: Boolean,
    private val itemClickListener: PortfolioClickListener,
    private val longClickListener: OnItemLongClickListener?
) :
    RecyclerView.Adapter<PortfolioListAdapter.PortfolioViewHolder>(), KoinComponent {
    /**
     * This Context supplies the card background drawables inside bind.
     */
    private var context = mContext

    val preferenceHelper by inject<PreferenceHelper>()

    /**
     * Holds the same Context as context. This is the one passed into bind, where it supplies the
     * strings and the type-label backgrounds.
     */
    private var bindContext = context

    /**
     * The list is public, but updatePortfolioLists fills it and also notifies the RecyclerView.
     */
    val portfolioLists: ArrayList<Portfolio> = ArrayList<Portfolio>()

    inner class PortfolioViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.my_portfolio_item,
                parent,
                false
            )
        ) {
        private val gameLayout =
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_game_layout)
        private val rankLayout =
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_rank)
        private val portfolioNameText = itemView.findViewById<TextView>(R.id.text_portfolio_name)
        private val portfolioTypeText = itemView.findViewById<TextView>(R.id.text_portfolio_type)
        private val totalPointsText = itemView.findViewById<TextView>(R.id.text_total_points)
        private val rankText = itemView.findViewById<TextView>(R.id.text_rank)
        private val importedTypeText = itemView.findViewById<TextView>(R.id.text_imported_type)
        private val totalRankText = itemView.findViewById<TextView>(R.id.text_total_rank)
        private val returnsText = itemView.findViewById<TextView>(R.id.text_returns)
        private val marginText = itemView.findViewById<TextView>(R.id.text_margin)
        private val percentText = itemView.findViewById<TextView>(R.id.text_percent)
        private val accessStatusIcon = itemView.findViewById<ImageView>(R.id.image_access_status)
        private val rankCountLayout: ConstraintLayout =
            itemView.findViewById(R.id.cl_rank_count)
        private val rankNaText: TextView = itemView.findViewById(R.id.text_rank_NA)
        private val cashInHandText: TextView = itemView.findViewById(R.id.text_cash_in_hand)
        private val followersText: TextView = itemView.findViewById(R.id.text_followers)
        private val timestampText: TextView = itemView.findViewById(R.id.text_timestamp)
        private val changeText: TextView = itemView.findViewById(R.id.text_change)


        // Runs on every rebind of a recycled holder, so each view whose state depends on the item
        // has to be set here. The listeners are set here too, because they capture the current
        // listItem.
        fun bind(
            isPlayMode: Boolean,
            context: Context,
            listItem: Portfolio,
            itemClickListener: PortfolioClickListener,
            longClickListener: OnItemLongClickListener?,
        ) {
            // A negative value gives loss colors to both the margin and percent text, and zero or
            // above gives gain colors.
            if (listItem.value < 0) {
                marginText?.let {
                    TextViewUtils.setPriceLossColors(it)
                }
                percentText?.let {
                    TextViewUtils.setPriceLossColors(it)
                }

            } else {
                marginText?.let {
                    TextViewUtils.setPriceGainColors(it)
                }
                percentText?.let {
                    TextViewUtils.setPriceGainColors(it)
                }

            }


            portfolioNameText?.text = listItem.currency

            // Show the rank when there is one, otherwise show N/A
            if (!(listItem.weight < 0)) {
                // This runs only when weight is zero or more. With a negative weight neither
                // view's visibility is touched, so the holder keeps its previous state. For
                // example, shares of 3 shows the rank layout with "3", and shares of 0 shows the
                // N/A label.
                if (listItem.shares > 0) {
                    ViewUtils.makeViewsVisible(rankCountLayout)
                    ViewUtils.makeViewsGone(rankNaText)
                    rankText?.text = listItem.shares.toString()

                } else {
                    ViewUtils.makeViewsVisible(rankNaText)
                    ViewUtils.makeViewsGone(rankCountLayout)
                }
            }

            // Forms the denominator of the rank; for example, a pendingCount of 120 gives "/120".
            totalRankText?.text = "/" + listItem.pendingCount.toString()
            timestampText.text = listItem.description.toString()

            // The change and returns colors both follow the sign of margin, while the change text
            // itself shows gain.
            if (listItem.margin < 0) {
                TextViewUtils.setPriceLossColors(changeText)
                returnsText?.let {
                    TextViewUtils.setPriceLossColors(
                        returnsText
                    )
                }
            } else {
                returnsText?.let {
                    TextViewUtils.setPriceGainColors(
                        returnsText
                    )
                }
                TextViewUtils.setPriceGainColors(changeText)
            }
            // The formatted margin is wrapped as "(x%)", the same pattern used for the percent
            // text below.
            returnsText?.setText("(" + NumberFormatUtils.formatRupeesOrZero(listItem.margin.toString()) + "%)")
            followersText.text = listItem.holdingsCount.toString()
            totalPointsText?.text =
                NumberFormatUtils.formatRupeeWholePart(listItem.fee.toString())
            Logger.logInfo("My Number-->" + NumberFormatUtils.formatRupeesOrZero(listItem.fee.toString()))
            percentText?.text =
                "(" + NumberFormatUtils.formatRupeesOrZero(listItem.price.toString()) + "%)"
            marginText?.text =
                NumberFormatUtils.formatRupeeWholePart(listItem.value.toString())
            changeText.text = NumberFormatUtils.formatRupeeWholePart(listItem.gain.toString())
            cashInHandText.text =
                NumberFormatUtils.formatRupeeWholePart(listItem.initialCashInHand.toString())

            // Both branches hide rankLayout first, and the next block may show it again.
            if (listItem.quantity == 2) {
                rankLayout?.visibility = View.GONE
                portfolioTypeText?.text = context.getString(R.string.text_game)
                portfolioTypeText?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_game_mode)
            } else {
                rankLayout?.visibility = View.GONE
                portfolioTypeText?.text = context.getString(R.string.text_live)
                portfolioTypeText?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_live_mode)
            }

            // After this block and the check below it, rankLayout is visible only when quantity is
            // 2, subtitle is not "ArenaGame", isPlayMode is false and the portfolio is active.
            // portfolioTypeText is gone after every branch.
            if (listItem.quantity == 2 && listItem.subtitle != "ArenaGame") {
                portfolioTypeText?.let { ViewUtils.makeViewsGone(it) }
                rankLayout?.let { ViewUtils.makeViewsVisible(it) }
            } else if (listItem.quantity == 1 && listItem.subtitle != "ArenaGame") {
                rankLayout?.let { ViewUtils.makeViewsGone(it) }
                portfolioTypeText?.let { ViewUtils.makeViewsGone(it) }
            } else {
                rankLayout?.let { ViewUtils.makeViewsGone(it) }
                portfolioTypeText?.let { ViewUtils.makeViewsGone(it) }
            }

            // This check comes after the previous block, so play mode or an inactive portfolio
            // hides the rank even in the quantity-2 case.
            if (isPlayMode || !listItem.active) {
                rankLayout?.let { ViewUtils.makeViewsGone(it) }
            }

            // This uses the stored mode string, not the isPlayMode flag. In "Play" mode a shared
            // portfolio gets the game border with the flag set to true and any other gets the
            // market-stocks background. Any other mode gets the plain portfolio card.
            if (preferenceHelper.getMode() == "Play") {
                if (listItem.shared) {
                    this@PortfolioListAdapter.context.let {
                        SourceIconHelper.applyBackground(
                            it,
                            itemView.findViewById<ConstraintLayout>(ViewIds.cardBg),
                            true,
                            ContextCompat.getDrawable(
                                this@PortfolioListAdapter.context,
                                R.drawable.bg_portfolio_card_game_border
                            )
                        )
                    }
                } else {
                    this@PortfolioListAdapter.context.let {
                        SourceIconHelper.applyBackground(
                            it,
                            itemView.findViewById<ConstraintLayout>(ViewIds.cardBg),
                            false,
                            ContextCompat.getDrawable(this@PortfolioListAdapter.context, R.drawable.bg_market_stocks)
                        )
                    }
                }
            } else {
                this@PortfolioListAdapter.context.let {
                    SourceIconHelper.applyBackground(
                        it,
                        itemView.findViewById<ConstraintLayout>(ViewIds.cardBg),
                        false,
                        ContextCompat.getDrawable(this@PortfolioListAdapter.context, R.drawable.bg_portfolio_card)
                    )
                }
            }

            if (listItem.active || listItem.subtitle == "ArenaGame") {
                accessStatusIcon?.let { ViewUtils.makeViewsGone(it) }
            } else {
                accessStatusIcon?.let { ViewUtils.makeViewsGone(it) }
            }
            if (listItem.subtitle == "ImportCsv" || listItem.subtitle == "ImportManual") {
                importedTypeText?.let { ViewUtils.makeViewsGone(it) }
            } else {
                importedTypeText?.let { ViewUtils.makeViewsGone(it) }
            }

            // Replaced on each bind, so a tap reports the portfolio currently shown in this holder
            // rather than one from an earlier binding.
            itemView.setOnClickListener {
                itemClickListener.onItemClick(listItem)
            }

            // Returning true consumes the long press, so the click listener does not also fire.
            // Outside "Play" mode the listener is cleared, so a recycled holder does not keep one
            // from a Play-mode binding.
            if (preferenceHelper.getMode() == "Play") {
                itemView.setOnLongClickListener {
                    longClickListener?.onItemLongClick(
                        itemView.findViewById<ConstraintLayout>(ViewIds.cardBg),
                        listItem
                    )
                    true
                }
            } else {
                itemView.setOnLongClickListener(null)
            }

        }
    }


    /**
     * The holder's constructor inflates the card with attachToRoot false, because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PortfolioViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        // Every bind gets the same constructor values; only the Portfolio changes with position.
        holder.bind(
            isPlayMode,
            bindContext,
            portfolioLists[position],
            itemClickListener,
            longClickListener
        )
    }

    override fun getItemCount(): Int {
        return portfolioLists.size
    }

    /**
     * Clears the list before copying, so the adapter keeps its own list holding references to the
     * given items. Later changes to the caller's list do not show until the next call, and a full
     * notifyDataSetChanged follows.
     */
    fun updatePortfolioLists(list: ArrayList<Portfolio>) {
        portfolioLists.clear()
        portfolioLists.addAll(list)
        notifyDataSetChanged()
    }
}
