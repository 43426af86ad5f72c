/*
 * Shows at most the first three leaderboard entries in a RecyclerView. Each row has a name, a
 * percentage change coloured by its sign and a whole-rupee live market value. setItems replaces
 * the whole backing list and redraws it. onCreateViewHolder inflates a row, and the holder caches
 * its views and the row's original layout params. onBindViewHolder gives only the last shown row
 * its own margins, then binds the data and wires the click to the current listener.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class PortfolioLeaderboardAdapter(private val context: Context, mListener: (PortfolioLeaderBoardModel) -> Unit) : RecyclerView.Adapter<PortfolioLeaderboardAdapter.LeaderboardViewHolder>() {

    private val mListener: (PortfolioLeaderBoardModel) -> Unit = mListener
    /**
     * Starts as the constructor's listener, so rows respond to clicks without any call to
     * setClickListener. setClickListener replaces it.
     */
    private var clickListener: ((PortfolioLeaderBoardModel) -> Unit)? = mListener
    private val items = ArrayList<PortfolioLeaderBoardModel>()
    /**
     * Caps the row count at three: five items show three rows, two items show two and an empty
     * list shows none. Items past the third stay in the list but are never bound.
     */
    override fun getItemCount(): Int  = if (items.size <=3) items.size else 3



    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        // Matches only the last displayed row. Other rows get their inflated layout params back.
        if (position == itemCount - 1) {
            // The margins are left 18dp, top 12dp, right 24dp and bottom 12dp, converted to pixels
            // and truncated by toInt. At density 2.0 that gives 36, 24, 48 and 24 px.
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f, context.resources.displayMetrics).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, context.resources.displayMetrics)
                    .toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f, context.resources.displayMetrics)
                    .toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, context.resources.displayMetrics)
                    .toInt()
            )
            holder.rootLayout.layoutParams = layoutParams
        } else {
            // Restores the params captured when this holder was inflated, so a recycled holder
            // that was once the last row loses those margins.
            holder.rootLayout.layoutParams = holder.defaultLayoutParams
        }
        holder.bind(items[position])
        // The lambda reads items at the position bound here, so it relies on setItems calling
        // notifyDataSetChanged to rebind rows after the list changes.
        holder.itemView.setOnClickListener { clickListener?.invoke(items[position]) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.layout_emotional_trigger_item,
                        parent, false
                )
        return LeaderboardViewHolder(view)
    }


    fun setClickListener(clickListener: (PortfolioLeaderBoardModel) -> Unit) {
        this.clickListener = clickListener
    }

    fun setItems(list: List<PortfolioLeaderBoardModel>) {
        items.clear()
        items.addAll(list)
        // Every row is rebound because the list is replaced wholesale. The three-row cap in
        // getItemCount still applies afterwards.
        notifyDataSetChanged()
    }

    class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.home_pfolio_stock_lay)
        /**
         * Read right after inflation, so these are the params the parent gave the row.
         * onBindViewHolder puts them back on rows that are not last.
         */
        val defaultLayoutParams: ViewGroup.LayoutParams? = rootLayout.layoutParams
        private val titleText: TextView = itemView.findViewById(R.id.text_portfolio_name)
        private val pointsText: TextView = itemView.findViewById(R.id.text_total_points)
        private val cashText: TextView = itemView.findViewById(R.id.text_cash_in_hand)
        fun bind(portfolioLeaderBoardModel: PortfolioLeaderBoardModel) {

            // A non-null firstName wins. Otherwise the portfolio name is shown.
            if(portfolioLeaderBoardModel.firstName!=null) {
                titleText.text = portfolioLeaderBoardModel.firstName.toString()
            }else {
                titleText.text = portfolioLeaderBoardModel.portfolioName.toString()
            }
            // A null change counts as 0.0 and gets gain colours. Only a strictly negative value
            // gets loss colours.
            if ((portfolioLeaderBoardModel.totalPercentageChange ?: 0.0) < 0) {
                TextViewUtils.setPriceLossColors(
                    cashText,
                    emptyArray())
            } else {
                TextViewUtils.setPriceGainColors(
                    cashText,
                    emptyArray())
            }
            cashText.text = NumberFormatUtils.formatRupeesOrZero(portfolioLeaderBoardModel.totalPercentageChange.toString())+"% "
            // A null liveMarketValue stays null through ?. and is handed to the formatter as null.
            pointsText.text = NumberFormatUtils.formatRupeeWholeFromLong(portfolioLeaderBoardModel.liveMarketValue?.toLong()).toString()

        }
    }

}
