/*
 * Shows the top three portfolios of a leaderboard, one row each, with rank, portfolio name, user
 * name, percentage change, ratio and live market value. The caller passes the full list to
 * updateItems, which replaces the items and calls notifyDataSetChanged so every visible row is
 * bound again. Each row's view lookups are done once when its holder is created, and bind only
 * sets text and colors on them. A tap passes the entry at the tapped position to the listener
 * given to the constructor.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class LeaderboardAdapter(
    context: Context,
    private val mListener: (PortfolioLeaderBoardModel) -> Unit
) :
    RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>() {

    private var items: MutableList<PortfolioLeaderBoardModel> = ArrayList()
    private var onItemClick: ((item: PortfolioLeaderBoardModel) -> Unit)? = mListener

    override fun getItemCount(): Int {
        // Only the first three entries are ever shown, so the caller is expected to pass them
        // already in rank order.
        return if (items.size <= 3) items.size else 3
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time, and the list is read at click time;
            // the full rebind that updateItems triggers keeps the two in step.
            onItemClick?.let { it(items[position]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View =
            layoutInflater.inflate(R.layout.view_holder_home_pfolio_leaderboard, parent, false)
        return ViewHolder(view)
    }

    fun updateItems(list: List<PortfolioLeaderBoardModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivLeaderBoardSrNo: TextView =
            itemView.findViewById(R.id.tv_pfolio_leaderboard_sr_no)
        private val parentLeaderboard: ConstraintLayout = itemView.findViewById(R.id.parent_leaderboard)
        private var tvLeaderBoardVolume: TextView =
            itemView.findViewById(R.id.tv_pfolio_leaderboard_volume)
        private var tvLeaderBoardTag: TextView =
            itemView.findViewById(R.id.tv_pfolio_leaderboard_tag)
        private var tvLeaderBoardPercentage: TextView =
            itemView.findViewById(R.id.tv_pfolio_leaderboard_percentage)
        private var tvLeaderBoardRate: TextView =
            itemView.findViewById(R.id.tv_pfolio_leaderboard_rate)
        private var tvUserName: TextView = itemView.findViewById(R.id.tv_pfolio_user_name)

        /**
         * Each field goes through its own NumberFormatUtils helper, so the rank, ratio and market
         * value can each be formatted differently.
         */
        fun bind(portfolioLeaderBoardModel: PortfolioLeaderBoardModel) {
            ivLeaderBoardSrNo.text = "${NumberFormatUtils.formatRupeeWholeFromDouble(portfolioLeaderBoardModel.ranking)}"
            tvLeaderBoardTag.text = portfolioLeaderBoardModel.portfolioName.toString()
            val effectiveUserName = portfolioLeaderBoardModel.firstName

            // The name is set only when firstName has text. Otherwise the view keeps its earlier
            // text, which for a recycled holder is whatever the last row bound to it set.
            if (!effectiveUserName.isNullOrEmpty())
                tvUserName.text = portfolioLeaderBoardModel.firstName.toString()
            // A missing change counts as 0.0 and so gets the gain style: -1.2 gets the loss colors
            // and drawable, while 0.0 and 3.4 get the gain ones.
            val percentageChange = portfolioLeaderBoardModel.totalPercentageChange ?: 0.0
            if (percentageChange < 0) {
                TextViewUtils.setPriceLossColors(tvLeaderBoardPercentage)
                TextViewUtils.setPriceLossAlertDrawable(tvLeaderBoardPercentage)
            } else {
                TextViewUtils.setPriceGainColors(tvLeaderBoardPercentage)
                TextViewUtils.setPriceGainAlertDrawable(tvLeaderBoardPercentage)
            }
            // The text is built from the raw field rather than the defaulted value above, with "%
            // " appended after the formatted number.
            tvLeaderBoardPercentage.text =
                "${NumberFormatUtils.formatRupeesOrZero(portfolioLeaderBoardModel.totalPercentageChange.toString())}% "
            tvLeaderBoardRate.text = "${NumberFormatUtils.formatNumberUs(portfolioLeaderBoardModel.sharpRatio)}"

            // The market value is cut to a whole number before formatting, so 1234.9 becomes 1234,
            // and a null value stays null.
            tvLeaderBoardVolume.text = "${NumberFormatUtils.formatRupeeWholeFromLong(portfolioLeaderBoardModel.liveMarketValue?.toLong())}"
        }
    }
}
