/*
 * Shows arena portfolios as leaderboard rows in a RecyclerView, with a tap-to-expand detail
 * section and a follow button on each row. Callers fill or empty actionItems through addItems and
 * clearItems, and each change redraws the whole list. For each row, onBindViewHolder calls bind to
 * fill the texts and colours, then sets the follow button's click handler. The status passed to
 * the constructor applies to every row and decides whether earnings or overall P/L is shown.
 * Tapping a row flips the expandable section and swaps the arrow icon between down and up.
 */
package com.quarilia.presentation.view.dashboard.play

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaPortfolioItem
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

import de.hdodenhof.circleimageview.CircleImageView

import net.cachapa.expandablelayout.ExpandableLayout

class ArenaLeaderboardAdapter(
    private val status: String,
    var context: Context,
    val listener : OnFollowListener,
    private val viewOtherPortfolioListener: (ArenaPortfolioItem) -> Unit,
    private val viewOwnPortfolioListener: (ArenaPortfolioItem) -> Unit,
    val followPortfolio: (ArenaPortfolioItem, Boolean?) -> Unit,
) : RecyclerView.Adapter<ArenaLeaderboardAdapter.LeaderboardItemViewHolder>() {

    /**
     * Backing list for every row. getItemCount, onBindViewHolder and the holder's position lookups
     * all index into it, so change it only through addItems or clearItems, which call
     * notifyDataSetChanged.
     */
    val actionItems = ArrayList<ArenaPortfolioItem>()

    /**
     * Appends to the rows already held rather than replacing them. Call clearItems first to load a
     * fresh list.
     */
    fun addItems(model: java.util.ArrayList<ArenaPortfolioItem>) {
        actionItems.addAll(model)
        notifyDataSetChanged()
    }

    fun clearItems() {
        actionItems.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LeaderboardItemViewHolder, position: Int) {
        holder.bind(actionItems[position], status)

        holder.expandableLayout.setOnClickListener {
            // The comparison result is not used.
            actionItems[position].ownerUserId.toString() == QuariLiaApplication.getInstance().getUserName()
        }

        // This listener replaces the one set in the holder's init block, so a tap collapses the
        // row, resets the arrow to down and passes the item with its following flag to
        // followPortfolio. The item is looked up by the position captured when the row was bound.
        holder.followButton.setOnClickListener {
            holder.expandableLayout.collapse()
            holder.dropdownImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_arrow_down_game
                )
            )
            followPortfolio(actionItems[position], actionItems[position].following)
        }

    }

    /**
     * Inner class so it can read the adapter's context, listener and actionItems. Views are looked
     * up once per holder and reused for every item bound to it.
     */
    inner class LeaderboardItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.rl_parent)

        val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.expand_booked_pl)

        val dropdownImage: AppCompatImageView = itemView.findViewById(R.id.image_dropdown)
        private val userImage: CircleImageView = itemView.findViewById(R.id.user_image)
        private val badgeCountText: TextView = itemView.findViewById(R.id.txt_badge_count)
        private val earningsText: TextView = itemView.findViewById(R.id.text_earnings)
        private val notificationsBadgeCountText: TextView =
            itemView.findViewById(R.id.txt_notifications_badge_count)
        private val participantsText: TextView = itemView.findViewById(R.id.text_participants)
        private val returnsPercentageText: TextView =
            itemView.findViewById(R.id.text_returns_percentage)
        private val overallPlText: TextView = itemView.findViewById(R.id.text_overall_pl)
        private val totalValueText: TextView = itemView.findViewById(R.id.text_total_value)
        private val totalValuePercentageText: TextView =
            itemView.findViewById(R.id.text_total_value_percentage)
        private val dateTimeText: TextView = itemView.findViewById(R.id.text_date_time)
        val followButton: TextView = itemView.findViewById(R.id.button_follow_portfolio)
        private val separatorView: View = itemView.findViewById(R.id.view_separator)


        init {
            // A new holder starts with the down arrow, so it matches a collapsed section before
            // any expansion update arrives.
            dropdownImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_arrow_down_game
                )
            )

            // Sets the arrow from the reported state: 0 gives down and 1 gives up. Any other state
            // leaves the icon as it is.
            expandableLayout.setOnExpansionUpdateListener { _, state ->
                when (state) {
                    0 -> {
                        dropdownImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_arrow_down_game
                            )
                        )
                    }

                    1 -> {
                        dropdownImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_arrow_up_game
                            )
                        )
                    }
                }
            }

            followButton.setOnClickListener {
                dispatchFollowClick(adapterPosition)
            }

            // Tapping anywhere on the row toggles the section. The icon is also set here directly,
            // so it changes even before the expansion listener reports.
            parentLayout.setOnClickListener {
                if (expandableLayout.isExpanded) {
                    expandableLayout.collapse()
                    dropdownImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.ic_arrow_down_game
                        )
                    )
                } else {
                    expandableLayout.expand()
                    dropdownImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.ic_arrow_up_game
                        )
                    )
                }

            }
        }

        /**
         * Hands the item at the holder's adapter position to listener, then rebinds the whole
         * list.
         */
        private fun dispatchFollowClick(getAdapterPosition: Int) {
            listener.onFollowRequested(actionItems.get(getAdapterPosition))
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")

        fun bind(item: ArenaPortfolioItem, status: String) {

            // The same count, with null shown as 0, fills both badge views.
            badgeCountText.setText((item.badgeCount ?: 0).toString())
            notificationsBadgeCountText.setText((item.badgeCount ?: 0).toString())


            // A null returnsPercent counts as 0, so it gets gain colours and the gain drawable,
            // the same as any non-negative value.
            if ((item.returnsPercent ?: 0.0) >= 0.0) {
                TextViewUtils.setPriceGainColors(returnsPercentageText)
                TextViewUtils.setPriceGainAlertDrawable(returnsPercentageText)
            } else {
                TextViewUtils.setPriceLossColors(returnsPercentageText)
                TextViewUtils.setPriceLossAlertDrawable(returnsPercentageText)
            }

            // The padding between the text and its drawable is set in pixels, not dp.
            returnsPercentageText.compoundDrawablePadding = 4

            // Only the exact string "Completed" shows the earnings text. Any other status,
            // including a different case, shows overall P/L instead.
            if (status == "Completed") {
                ViewUtils.makeViewsVisible(earningsText)
                ViewUtils.makeViewsGone(overallPlText)
            } else {
                ViewUtils.makeViewsGone(earningsText)
                ViewUtils.makeViewsVisible(overallPlText)
            }


            earningsText.setText(
                NumberFormatUtils.formatRupeeWholeStrict(
                    item.rank.toString()
                ).toString()
            )

            returnsPercentageText.setText(
                NumberFormatUtils.formatRupeesOrZero(
                    item.returnsPercent.toString()
                ).toString()
            )

            // Values above 1000 and below -1000 are cut to whole thousands with a K suffix. For
            // example, 2500.7 becomes 2500, then 2, shown as the formatted 2 plus K, and -2500
            // becomes -2 the same way. Values from -1000 to 1000 inclusive, and null as 0, are
            // shown in full.
            when {
                (item.overallPl ?: 0.0) > 1000 -> {
                    overallPlText.text =
                        NumberFormatUtils.formatRupeeWholeFromLong(((item.overallPl ?: 0.0).toLong()) / 1000) + "K"
                }
                (item.overallPl ?: 0.0) < 0.0 && (item.overallPl ?: 0.0) < -1000 -> {
                    overallPlText.text =
                        NumberFormatUtils.formatRupeeWholeFromLong(((item.overallPl ?: 0.0).toLong()) / 1000) + "K"
                }
                else -> {
                    overallPlText.text =
                        NumberFormatUtils.formatRupeesOrZero((item.overallPl ?: 0.0).toString())
                }
            }

            totalValueText.text =
                NumberFormatUtils.formatRupeeWholeStrict(
                    (item.totalValue ?: 0.0).toString()
                )

            // A null totalValuePercent counts as 0 and gets gain colours.
            if ((item.totalValuePercent ?: 0.0) < 0.0){
                TextViewUtils.setPriceLossColors(totalValuePercentageText)
            } else {
                TextViewUtils.setPriceGainColors(totalValuePercentageText)
            }

            // Reads as the total value percent followed by marketValue in brackets with a percent
            // sign. For example, 5.0 and 12.0 give the formatted 5.0, then " (", the formatted
            // 12.0 and "%)".
            totalValuePercentageText.text =
                NumberFormatUtils.formatRupeesOrZero(
                    (item.totalValuePercent ?: 0.0).toString()
                ) + " (" + NumberFormatUtils.formatRupeesOrZero(
                    (item.marketValue ?: 0.0).toString()
                ) + "%)"

            // The date and time shown come from formatting item.name.
            dateTimeText.text = DateFormatUtils.formatIsoToDayMonthYearTime(item.name)

            // Both null and empty participant texts show "-".
            if (!TextUtils.isEmpty(item.participantsText))
                participantsText.text = item.participantsText
            else participantsText.text = "-"

            // The owner check compares ownerUserId as text with the signed-in user's id. On a
            // match "You" overwrites the participants text set above.
            if (item.ownerUserId.toString() == QuariLiaApplication.getInstance()
                    .getUserName()
            ) {
                participantsText.text = "You"
                // The follow button is hidden on the signed-in user's own row and shown on every
                // other row. Both branches are needed because holders are reused between rows.
                ViewUtils.makeViewsGone(followButton)
            } else ViewUtils.makeViewsVisible(followButton)

            // A null following flag counts as following, so the button reads "Unfollow".
            followButton.text = if (item.following ?: true) "Unfollow" else "Follow"


            // Glide loads into this view with the adapter's context and shows the avatar
            // placeholder until the image arrives.
            Glide.with(context).asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(item.imageUrl)
                .into(userImage)

            // The separator is hidden only under the last row. Because addItems redraws every row,
            // the row that was last before an append gets its separator back.
            if (position == actionItems.lastIndex) {
                ViewUtils.makeViewsGone(separatorView)
            } else {
                ViewUtils.makeViewsVisible(separatorView)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardItemViewHolder {
        // The layout is inflated with attachToRoot false, since the RecyclerView attaches the row
        // itself.
        return LeaderboardItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_arena_leaderboard_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return actionItems.size
    }


    /**
     * onFollowRequested has an empty default body, so implementers may skip it. Its parameter is
     * the tapped item, not an index.
     */
    interface OnFollowListener {
        fun onFollowRequested(position: ArenaPortfolioItem) {}
    }
}
