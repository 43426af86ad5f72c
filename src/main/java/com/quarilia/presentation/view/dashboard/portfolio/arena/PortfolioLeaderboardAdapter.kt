/*
 * Binds a list of ArenaPortfolioItem rows into an expandable leaderboard RecyclerView. Items enter
 * only through addItems and are held in one list, which both the adapter and its inner ViewHolder
 * read by position. Each item's expanded flag is the shared state that survives view recycling.
 * onBindViewHolder calls bind to fill texts, colours and the avatar. It then attaches click
 * handlers that route taps to the own-portfolio or other-portfolio callback and to the follow
 * callback. The status passed at construction decides whether earnings or overall P&L is shown on
 * every row.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.annotation.SuppressLint
import android.content.Context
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
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import de.hdodenhof.circleimageview.CircleImageView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * status is compared with "Completed" in bind. The three lambdas receive the tapped item, and
 * followPortfolio also gets that item's current following value.
 */
class PortfolioLeaderboardAdapter(
    private val status: String,
    var context: Context,
    val listener: PortfolioActionListener,
    val viewOtherPortfolioListener: (ArenaPortfolioItem) -> Unit,
    val viewOwnPortfolioListener: (ArenaPortfolioItem) -> Unit,
    val followPortfolio: (ArenaPortfolioItem, Boolean?) -> Unit,
) : RecyclerView.Adapter<PortfolioLeaderboardAdapter.ViewHolder>() {
    private val actionItems: ArrayList<ArenaPortfolioItem> = ArrayList()

    override fun getItemCount(): Int {
        return actionItems.size
    }

    /**
     * Empties the list without notifying the RecyclerView, so the old rows stay on screen until a
     * notify call, such as the one in addItems.
     */
    fun clearItems() {
        actionItems.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.rl_parent)
        val expandLayout: ExpandableLayout = itemView.findViewById(R.id.expand_booked_pl)
        val dropdownImage: AppCompatImageView = itemView.findViewById(R.id.image_dropdown)
        private val userImage: CircleImageView = itemView.findViewById(R.id.user_image)
        private val txt_badge_count: TextView = itemView.findViewById(R.id.txt_badge_count)
        private val text_earnings: TextView = itemView.findViewById(R.id.text_earnings)
        private val txt_notifications_badge_count: TextView = itemView.findViewById(R.id.txt_notifications_badge_count)
        private val text_participants: TextView = itemView.findViewById(R.id.text_participants)
        private val text_returns_percentage: TextView = itemView.findViewById(R.id.text_returns_percentage)
        private val text_overall_pl: TextView = itemView.findViewById(R.id.text_overall_pl)
        private val text_total_value: TextView = itemView.findViewById(R.id.text_total_value)
        private val text_total_value_percentage: TextView = itemView.findViewById(R.id.text_total_value_percentage)
        private val text_date_time: TextView = itemView.findViewById(R.id.text_date_time)
        val button_follow_portfolio: TextView = itemView.findViewById(R.id.button_follow_portfolio)

        /**
         * Every holder starts with the down arrow; bind then sets the arrow that matches the
         * item's expanded flag.
         */
        init {
            dropdownImage?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_game)
            )
            // Keeps the arrow in step with the state the layout reports while it animates. Any
            // state other than the two handled leaves the image unchanged.
            expandLayout?.setOnExpansionUpdateListener { expansionFraction, state ->
                when (state) {
                    1 -> {
                        dropdownImage?.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_game)
                        )
                    }
                    0 -> {
                        dropdownImage?.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_game)
                        )
                    }
                }
            }

            button_follow_portfolio?.setOnClickListener {
                onActionClicked(adapterPosition)
            }

            // Toggles expansion on a row tap and writes the new state back to the item, so a
            // recycled view shows the same state when bind runs again.
            parentLayout?.setOnClickListener {
                if (actionItems[position].expanded) {
                    expandLayout?.collapse()
                    actionItems[position].expanded = false
                    dropdownImage?.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_game)
                    )
                } else if (!actionItems[position].expanded) {
                    expandLayout?.expand()
                    actionItems[position].expanded = true
                    dropdownImage?.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_game)
                    )
                }
            }
        }

        /**
         * Passes the item at the given position to the listener, then redraws every row.
         */
        private fun onActionClicked(itemPosition: Int) {
            val actionItem = actionItems[itemPosition]
            listener.onItemAction(actionItem)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(model: ArenaPortfolioItem, status: String, position: Int) {
            // Restores the stored expansion state on each bind, because the holder may have been
            // showing another item.
            if (actionItems[position].expanded) {
                expandLayout?.expand()
                dropdownImage?.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_game)
                )
            } else if (!actionItems[position].expanded) {
                expandLayout?.collapse()
                dropdownImage?.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_game)
                )
            }

            txt_badge_count.text = model.badgeCount.toString()

            // Unlike the badge text above, a null count falls back to 0 here.
            val notificationsBadge = model.badgeCount ?: 0
            txt_notifications_badge_count.text = notificationsBadge.toString()

            val returnsPercent = model.returnsPercent ?: 0.0
            text_returns_percentage.compoundDrawablePadding = 4
            // Zero counts as a gain. For example, 0.0 gets the gain colours and drawable, while
            // -0.5 gets the loss ones.
            if (returnsPercent >= 0.0) {
                TextViewUtils.setPriceGainColors(text_returns_percentage)
                TextViewUtils.setPriceGainAlertDrawable(text_returns_percentage)
            } else {
                TextViewUtils.setPriceLossColors(text_returns_percentage)
                TextViewUtils.setPriceLossAlertDrawable(text_returns_percentage)
            }

            // Exactly one of earnings and overall P&L is visible. The choice comes from the
            // adapter-wide status, not from the item.
            if (status.equals("Completed")) {
                ViewUtils.makeViewsVisible(text_earnings)
                ViewUtils.makeViewsGone(text_overall_pl)
            } else {
                ViewUtils.makeViewsGone(text_earnings)
                ViewUtils.makeViewsVisible(text_overall_pl)
            }

            text_earnings.text = NumberFormatUtils.formatRupeeWholeStrict(model.rank.toString())
            text_returns_percentage.text = NumberFormatUtils.formatRupees(returnsPercent.toString())

            val overallPlValue = model.overallPl ?: 0.0
            // Values beyond ±1000 are shortened to whole thousands with a K suffix. Long division
            // truncates toward zero, so 2500.0 shows as 2K and -3500.0 as -3K. Exactly 1000 or
            // -1000 falls to the full-value branch.
            if (overallPlValue > 1000) {
                text_overall_pl.text =
                    NumberFormatUtils.formatRupeeWholeFromLong(overallPlValue.toLong() / 1000) + "K"
            } else if (overallPlValue < 0.0 && overallPlValue < -1000) {
                text_overall_pl.text =
                    NumberFormatUtils.formatRupeeWholeFromLong(overallPlValue.toLong() / 1000) + "K"
            } else {
                text_overall_pl.text =
                    NumberFormatUtils.formatRupeeWholeStrict(overallPlValue.toString())
            }

            val totalValueAmount = model.totalValue ?: 0.0
            text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(totalValueAmount.toString())

            val totalValuePct = model.totalValuePercent ?: 0.0
            // A zero or positive percentage gets the gain colours; a negative one gets the loss
            // colours.
            if (totalValuePct < 0.0) {
                TextViewUtils.setPriceLossColors(text_total_value_percentage)
            } else {
                TextViewUtils.setPriceGainColors(text_total_value_percentage)
            }
            val marketValue = model.marketValue ?: 0.0
            text_total_value_percentage.text =
                NumberFormatUtils.formatRupeesOrZero(totalValuePct.toString()) + " (" +
                    NumberFormatUtils.formatRupeesOrZero(marketValue.toString()) + "%)"

            text_date_time.text = DateFormatUtils.formatIsoToDayMonthYearTime(model.name)

            text_participants.text = model.participantsText


            // Int?.toString() yields "null" for a missing owner id, and that text is then compared
            // with the stored user name. A match marks the row as the user's own: the participants
            // text becomes You and the follow button is hidden.
            if (model.ownerUserId.toString() == QuariLiaApplication.getInstance().getUserName()) {
                text_participants.setText("You")
                ViewUtils.makeViewsGone(button_follow_portfolio)
            } else {
                ViewUtils.makeViewsVisible(button_follow_portfolio)
            }

            // A missing following value is treated as following, so the button reads Unfollow.
            val isFollowing = model.following ?: true
            if (isFollowing) {
                button_follow_portfolio.text = "Unfollow"
            } else {
                button_follow_portfolio.text = "Follow"
            }

            // Glide shows the avatar placeholder while the image at imageUrl loads.
            Glide.with(context)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(model.imageUrl)
                .into(userImage)
        }
    }

    /**
     * Listeners are set again on every bind. They capture the bind-time position and read the item
     * from actionItems when tapped.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = actionItems[position]
        holder.bind(item, status, position)

        // Tapping the expanded area opens the item's portfolio. The same owner-id text comparison
        // as in bind picks the own or the other callback.
        holder.expandLayout?.setOnClickListener {
            if (actionItems[position].ownerUserId.toString() == QuariLiaApplication.getInstance().getUserName()) {
                viewOwnPortfolioListener.invoke(actionItems[position])
            } else {
                viewOtherPortfolioListener.invoke(actionItems[position])
            }
        }

        // Replaces the follow listener set in the holder's init. A follow tap collapses the row's
        // layout, resets the arrow, and passes the item and its following flag to followPortfolio.
        holder.button_follow_portfolio?.setOnClickListener {
            holder.expandLayout?.collapse()
            holder.dropdownImage?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_down_game
                )
            )
            followPortfolio.invoke(actionItems[position], actionItems[position].following)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.arena_leaderboard_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Appends to the existing rows instead of replacing them, so call clearItems first to swap the
     * list. The whole list is then redrawn.
     */
    fun addItems(model: ArrayList<ArenaPortfolioItem>) {
        actionItems.addAll(model)
        notifyDataSetChanged()
    }

    /**
     * Callback used by onActionClicked. The default body does nothing, so an implementer overrides
     * it only if it handles the action.
     */
    interface PortfolioActionListener {
        /**
         * @param item The item the action is taken on.
         */
        fun onItemAction(item: ArenaPortfolioItem) {}
    }
}
