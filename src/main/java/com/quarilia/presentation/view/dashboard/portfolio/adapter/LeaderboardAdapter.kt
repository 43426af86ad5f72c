/*
 * Shows portfolio leaderboard rows in a RecyclerView, with each row bound from a
 * PortfolioLeaderBoardModel held in an internal list. The caller fills the list with
 * addLeaderboardItems, empties it with clearLeaderboardItems and flips an item's following flag
 * with toggleItemByRank. A row tap goes through the view holder to the LeaderboardListener passed
 * into the constructor. Every change rebinds the whole list with notifyDataSetChanged rather than
 * with per-item notifications.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class LeaderboardAdapter(context: Context, val listener: LeaderboardListener) :
    RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {
    /**
     * The list is only appended to and is never replaced. Calling addLeaderboardItems twice shows
     * both batches, so call clearLeaderboardItems first to get a fresh list.
     */
    private var leaderboardItems = ArrayList<PortfolioLeaderBoardModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_home_pfolio_leaderboard, parent, false)
        return LeaderboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val item = leaderboardItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return leaderboardItems.size
    }

    /**
     * New items go after the existing ones. For example, 5 rows plus 3 new items give 8 rows.
     */
    fun addLeaderboardItems(leaderBoardModel: ArrayList<PortfolioLeaderBoardModel>) {
        leaderboardItems.addAll(leaderBoardModel)
        notifyDataSetChanged()
    }

    /**
     * This only empties the backing list and does not notify the RecyclerView. The rows on screen
     * change at the next notify call, such as the one in addLeaderboardItems.
     */
    fun clearLeaderboardItems() {
        leaderboardItems.clear()
    }

    /**
     * Finds the item whose portfolioId equals the argument. first() throws NoSuchElementException
     * when nothing matches, and only the first match is toggled. A null isFollowing counts as
     * false, so it becomes true.
     */
    fun toggleItemByRank(rank: Int) {
        val toggledItem = leaderboardItems.filter {
            it.portfolioId == rank
        }.first()
        toggledItem.let {
            val position = leaderboardItems.indexOf(it)
            val item = leaderboardItems[position]
            leaderboardItems[position].isFollowing = !(item.isFollowing ?: false)
            notifyDataSetChanged()
        }
    }

    inner class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val srNoText: TextView = itemView.findViewById(R.id.tv_pfolio_leaderboard_sr_no)
        private val volumeText: TextView = itemView.findViewById(R.id.tv_pfolio_leaderboard_volume)
        private val tagText: TextView = itemView.findViewById(R.id.tv_pfolio_leaderboard_tag)
        private val percentageText: TextView = itemView.findViewById(R.id.tv_pfolio_leaderboard_percentage)
        private val rateText: TextView = itemView.findViewById(R.id.tv_pfolio_leaderboard_rate)
        private val userNameText: TextView = itemView.findViewById(R.id.tv_pfolio_user_name)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while an item is being removed or the data is
                // reloading, so a tap in that window is ignored.
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) notifyItemSelected(adapterPosition)
            }
        }

        private fun notifyItemSelected(i: Int) {
            // Does nothing when the list is empty. Otherwise the listener gets the tapped model,
            // and then every row is rebound so any change made to the shared model objects appears
            // on screen.
            if (leaderboardItems.size>0) {
                listener.onRankSelected(leaderboardItems[i])
                notifyDataSetChanged()
            }

        }

        @SuppressLint("SetTextI18n")
        fun bind(portfolioLeaderBoardModel: PortfolioLeaderBoardModel) {
            srNoText.text= NumberFormatUtils.formatRupeeWholeFromDouble(portfolioLeaderBoardModel.ranking).toString()
            tagText.text = portfolioLeaderBoardModel.portfolioName
            userNameText.text = portfolioLeaderBoardModel.firstName
            // A null change counts as 0.0 and takes the gain branch. For example, -1.2 gets the
            // loss colors and drawable, while 0 or 3.4 gets the gain ones.
            if ((portfolioLeaderBoardModel.totalPercentageChange ?: 0.0) < 0) {
                    percentageText.gravity = Gravity.BOTTOM
                    TextViewUtils.setPriceLossColors(percentageText)
                    TextViewUtils.setPriceLossAlertDrawable(percentageText)
            } else {
                    percentageText.gravity = Gravity.BOTTOM
                    TextViewUtils.setPriceGainColors(percentageText)
                    TextViewUtils.setPriceGainAlertDrawable(percentageText)
            }
            percentageText.text = NumberFormatUtils.formatRupeesOrZero(portfolioLeaderBoardModel.totalPercentageChange.toString()) + "% "
            rateText.text = NumberFormatUtils.formatNumberUs(portfolioLeaderBoardModel.sharpRatio).toString()
            volumeText.text=NumberFormatUtils.formatRupeeWholeFromDouble(portfolioLeaderBoardModel.liveMarketValue).toString()

        }
    }

    interface LeaderboardListener {
        /**
         * The method has an empty default body, so implementers need not override it.
         */
        fun onRankSelected(position: PortfolioLeaderBoardModel) {}
    }
}
