/*
 * Renders a fixed list of reward entries as rows showing a rank and a points value, each with a
 * separator below it except the last row. Tapping a row hands its model to the listener passed at
 * construction.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.arena.RewardsPointModel
import com.quarilia.presentation.view.utils.text.ViewUtils

class ArenaRewardsAdapter(
    private val list: List<RewardsPointModel>, context: Context,
    private val listener: (RewardsPointModel) -> Unit
) : RecyclerView.Adapter<ArenaRewardsAdapter.ArenaRewardsViewHolder>() {

    private val mContext: Context = context

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: ArenaRewardsViewHolder, position: Int) {
        val rewardListItem = list[position]
        holder.bindRewardItem(mContext, rewardListItem, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArenaRewardsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ArenaRewardsViewHolder(layoutInflater, parent)
    }

    /**
     * Inner so that binding can read the adapter's list size to tell whether this row is the last
     * one.
     */
    inner class ArenaRewardsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_arena_rewards_point,
                parent,
                false
            )
        ) {

        /**
         * These lookups are nullable, so if the layout lacks an id, the matching update below is
         * skipped instead of failing.
         */
        private val view: View? = itemView.findViewById(R.id.view_separator)
        private val rankTextView: TextView? = itemView.findViewById(R.id.text_rank_value)
        private val geniePointsTextView: TextView? =
            itemView.findViewById(R.id.text_genie_points_value)

        fun bindRewardItem(
            context: Context,
            listItem: RewardsPointModel,
            position: Int,
            listener: (RewardsPointModel) -> Unit
        ) {

            rankTextView?.text = listItem.rank
            geniePointsTextView?.text = listItem.points

            // The separator is set in both branches because holders are reused: with four entries,
            // position 3 hides it and positions 0 to 2 show it.
            if (list.size - 1 == position) {
                view?.let { ViewUtils.makeViewsGone(it) }
            } else {
                view?.let { ViewUtils.makeViewsVisible(it) }
            }

            // Reassigned on every bind so a recycled row reports the model it currently shows.
            itemView.setOnClickListener {
                listener(listItem)
            }

        }

    }
}
