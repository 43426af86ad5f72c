/*
 * Binds a list of StockDetailsModel game entries to cards in a RecyclerView, inflating one of two
 * item layouts depending on homeLayout. The adapter's items list is the only data store:
 * updateItems merges new data into it, and ArenaEventViewHolder.bindEvent reads each row back from
 * it by adapterPosition. bindEvent branches on the isin status string ("Joined", "Upcoming",
 * "Live", "Completed") to set visibility, dates, fees and rewards, and it may start a one-second
 * CountDownTimer when a start time is less than a day away. The adapter cancels the holder's
 * stored timer in onViewRecycled. Taps call the constructor callbacks first and then the optional
 * after-listeners, and the profile image opens a tooltip.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.capitalize
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit

/**
 * homeLayout only chooses the item layout in onCreateViewHolder. The four constructor callbacks
 * are always invoked on their matching tap, before the matching optional after-listener.
 */
class ArenaEventAdapter(val context: Context, private val homeLayout: Boolean, val mInviteListener: (StockDetailsModel) -> Unit,
                        val mListener: (StockDetailsModel) -> Unit, val mShareListener: (StockDetailsModel) -> Unit,
                        val mJoinListener: (StockDetailsModel) -> Unit) : RecyclerView.Adapter<ArenaEventAdapter.ArenaEventViewHolder>() {

    /**
     * These listeners start as null and have private setters, so only this adapter can assign
     * them. Every call site uses ?.invoke, so a null listener is skipped.
     */
    var itemClickListener: ((StockDetailsModel) -> Unit)? = null
        private set
    var afterJoinListener: ((StockDetailsModel) -> Unit)? = null
        private set
    var afterInviteListener: ((StockDetailsModel) -> Unit)? = null
        private set
    var afterShareListener: ((StockDetailsModel) -> Unit)? = null
        private set

    /**
     * This is the single backing list. Both the position passed to onBindViewHolder and the
     * holder's adapterPosition index straight into it, so its order must match what the
     * RecyclerView was last notified about.
     */
    private val items: ArrayList<StockDetailsModel> = ArrayList()

    /**
     * Passes the row's model to itemClickListener, then calls notifyDataSetChanged, which rebinds
     * every visible row and so restarts their countdown logic.
     */
    private fun invokeItemClick(position: Int) {
        itemClickListener?.invoke(items.get(position))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears without any notify call. The RecyclerView is only redrawn from the emptied list at
     * the next notifyDataSetChanged, for example the one at the end of updateItems.
     */
    fun clearItems() {
        items.clear()
    }

    /**
     * Listeners are attached again on every bind. Each lambda captures the bind-time position, and
     * updateItems always ends with notifyDataSetChanged, which rebinds the rows and refreshes that
     * captured index.
     */
    override fun onBindViewHolder(holder: ArenaEventViewHolder, position: Int) {
        holder.bindEvent(items[position])
        // This replaces the click listener installed in the holder's init block. After the first
        // bind, a row tap runs itemClickListener (when set) and then mListener.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(items[position])
            mListener.invoke(items[position])
        }
        // The join tap calls mJoinListener, then afterJoinListener when it is set. The invite and
        // share taps below follow the same order.
        holder.joinButton.setOnClickListener {
            mJoinListener.invoke(items[position])
            afterJoinListener?.invoke(items[position])
        }
        holder.inviteButton.setOnClickListener {
            mInviteListener.invoke(items[position])
            afterInviteListener?.invoke(items[position])
        }
        holder.shareText.setOnClickListener {
            mShareListener.invoke(items[position])
            afterShareListener?.invoke(items[position])
        }
        // Shows the "My Games" tooltip anchored to the profile image
        holder.profileImage.setOnClickListener { myView ->
            val tooltipView = io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(context)
            // A new SimpleTooltip builder is configured, built and shown on each tap, with the
            // tapped profile image as its anchor.
            tooltipView.anchorView(myView)
            // EmptyTooltipListener has an empty onDismiss, so closing the tooltip has no side
            // effects.
            tooltipView.onDismissListener(EmptyTooltipListener)
            tooltipView.text("My Games")
            // The tooltip inflates layout_arena_tooltip and places the text into its text_message
            // view.
            tooltipView.contentView(R.layout.layout_arena_tooltip,R.id.text_message)
            // pxFromDp turns 130dp into pixels, so the width cap keeps the same physical size
            // across screen densities.
            tooltipView.maxWidth(io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils.pxFromDp(130F))
            tooltipView.gravity(Gravity.TOP)
            // Touches inside the bubble leave it open. Closing it is left to the library's default
            // outside-touch handling.
            tooltipView.dismissOnInsideTouch(false)
            tooltipView.animated(false)
            // getDimension returns the no_padding resource already converted to pixels as a float,
            // which is the value that margin and padding expect here.
            tooltipView.margin(context.getResources().getDimension(R.dimen.no_padding))
            tooltipView.padding(context.getResources().getDimension(R.dimen.no_padding))
            tooltipView.showArrow(true)
            tooltipView.arrowWidth(5F)
            val tooltip = tooltipView.build()
            tooltip.show()
        }
    }

    /**
     * Both layouts are inflated with attachToRoot false, because the RecyclerView attaches item
     * views itself. Each layout must contain every id that ArenaEventViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArenaEventViewHolder {
        return if (homeLayout) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.home_arena_event_item, parent, false);
            ArenaEventViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.arena_event_item, parent, false);
            ArenaEventViewHolder(v)
        }
    }

    /**
     * Cancelling here stops a countdown from a previous item from writing into durationText after
     * this holder is bound to another row.
     */
    override fun onViewRecycled(holder: ArenaEventViewHolder) {
        super.onViewRecycled(holder)
        holder.countDownTimer?.cancel()
    }

    /**
     * This merges by index rather than replacing the list, and it never removes entries. Example:
     * items with tradeCount [5, 7] and a list with [5, 9, 3]. Index 0 matches, so the 5 is
     * replaced. At index 1, 9 differs from 7, so 9 is appended. At index 2, 3 is compared with the
     * appended 9 and is also appended. The result is [5', 7, 9, 3]. Two null tradeCount values
     * count as a match.
     */
    fun updateItems(list: ArrayList<StockDetailsModel>) {
        // Replace the item at the same index when it matches, otherwise append
        list.forEachIndexed { index, gameModel ->
            if (items.size > index &&
                gameModel.tradeCount == items[index].tradeCount
            ) {
                // Removing and then inserting at the same index swaps in the new model in place,
                // so the order of the other entries is unchanged.
                items.removeAt(index)
                items.add(index, gameModel)
            } else {
                items.add(gameModel)
            }
        }
        // The full refresh rebinds every visible row, which reruns the status branches and the
        // timer setup for each one.
        this.notifyDataSetChanged()
    }

    /**
     * The holder is an inner class so that it can read the adapter's items, context and
     * itemClickListener directly.
     */
    inner class ArenaEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Only bindEvent assigns this field. The adapter reads it in onViewRecycled to cancel a
         * running countdown.
         */
        var countDownTimer: CountDownTimer? = null
            private set

        /**
         * Each view is looked up once, when the holder is created. Views stay private unless
         * onBindViewHolder needs them to attach click listeners.
         */
        private val nameText: TextView = itemView.findViewById(R.id.text_event_name)
        private val dateText: TextView = itemView.findViewById(R.id.text_event_date)
        private val startDateText: TextView = itemView.findViewById(R.id.text_event_date_1)
        private val upcomingStatusText: TextView = itemView.findViewById(R.id.text_event_upcoming_status)
        private val myGameStatusText: TextView = itemView.findViewById(R.id.text_event_my_game_status)
        private val liveStatusText: TextView = itemView.findViewById(R.id.text_event_live_status)
        private val completedStatusText: TextView = itemView.findViewById(R.id.text_event_completed_status)
        private val liveLeaderboardIcon: AppCompatImageView = itemView.findViewById(R.id.ic_live_leaderboard)
        /**
         * This view is public because onBindViewHolder attaches the share click listener to it.
         */
        val shareText:AppCompatTextView = itemView.findViewById(R.id.txt_share)
        private val joinedIcon:AppCompatImageView = itemView.findViewById(R.id.iv_joined)
        private val liveTitleText:AppCompatTextView = itemView.findViewById(R.id.text_live_title)
        private val liveIndicator:AppCompatImageView = itemView.findViewById(R.id.liveIndicator)
        /**
         * joinButton, inviteButton and profileImage are public for the same reason:
         * onBindViewHolder sets their click listeners.
         */
        val joinButton: TextView = itemView.findViewById(R.id.text_join_btn)
        val inviteButton: TextView = itemView.findViewById(R.id.text_invite_btn)
        val profileImage: CircleImageView = itemView.findViewById(R.id.ic_profile)
        private val durationText: TextView = itemView.findViewById(R.id.text_event_duration)
        private val rewardsText: TextView = itemView.findViewById(R.id.text_rewards_value)
        private val totalJoinedText: TextView = itemView.findViewById(R.id.text_total_joined)
        private val joinedText: TextView = itemView.findViewById(R.id.text_joined)
        private val alreadyJoinedText: TextView = itemView.findViewById(R.id.text_already_joined)
        private val feesText: TextView = itemView.findViewById(R.id.text_fees)
        private val feeLabelText: TextView = itemView.findViewById(R.id.text_fee_label)
        private val returnText: TextView = itemView.findViewById(R.id.text_event_return)
        private val returnPlusText: TextView = itemView.findViewById(R.id.text_return_plus)
        private val rankText: TextView = itemView.findViewById(R.id.text_event_rank)
        private val gameCompletedLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_game_completed_layout)


        /**
         * This listener only applies until the first onBindViewHolder call, which replaces it on
         * the same itemView.
         */
        init {
            itemView.setOnClickListener {
                invokeItemClick(adapterPosition)
                itemClickListener?.invoke(items[adapterPosition])
            }

        }

        /**
         * Each helper shows or hides a pair of related views together, so a label never appears
         * without its value, or the reverse.
         */
        private fun hideFees() {
            makeViewsGone(feesText, feeLabelText)
        }

        private fun hideLiveTitle() {
            makeViewsGone(liveTitleText,liveIndicator)
        }

        private fun hideShareViews() {
            makeViewsGone(shareText,joinedIcon)
        }

        private fun showFees() {
            makeViewsVisible(feesText, feeLabelText)
        }
        private fun showLiveTitle() {
            makeViewsVisible(liveTitleText,liveIndicator)
        }

        private fun showShareViews() {
            makeViewsVisible(shareText,joinedIcon)
        }

        /**
         * bindEvent ignores its suggestions argument and reads the model from items at
         * adapterPosition. SetTextI18n is suppressed because several texts are built by string
         * concatenation.
         */
        @SuppressLint("SetTextI18n")
        fun bindEvent(suggestions: StockDetailsModel) {
            // Holders are reused, so any view a branch leaves untouched keeps the visibility and
            // text set for the previous item. A new status branch must set every view it depends
            // on.
            val data = items[adapterPosition]
            //Game Status
            when (data.isin) {
                "Joined" -> {
                    // The "Joined" branch hides all status chips, the fee, the join and invite
                    // buttons and the leaderboard icon. It shows the counts and the dates.
                    data.name?.let { nameText.capitalize(it) }
                    makeViewsGone(upcomingStatusText, liveStatusText, completedStatusText, myGameStatusText, feeLabelText,
                        feesText, joinButton, liveLeaderboardIcon, alreadyJoinedText)
                    makeViewsGone(inviteButton)
                    rewardsText.text = data.weight.toString()
                    totalJoinedText.text = "/" + NumberFormatUtils.formatShortDecimal(data.volume?.toLong() ?: 0L)
                    joinedText.text = data.openInterest.toString()
                    // Daily games show only the start date, taken from remark. Other games show
                    // the range from remark to sector, and sector is also the end time checked at
                    // the bottom of bindEvent.
                    if (data.exchange == "Daily"){
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }else{
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)+"-"+DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                    }
                    // This is the number of milliseconds until the start. Example: a start three
                    // hours away gives 10,800,000. If the start is already past, the value is
                    // negative and the countdown is skipped.
                    val startTime = DateFormatUtils.parseToMillis(data.remark) - System.currentTimeMillis()
                    // Any earlier timer on this holder is cancelled first, so that two timers
                    // cannot write into durationText at the same time.
                    countDownTimer?.cancel()
                    if (startTime > 0 && startTime < AppConstants.oneDayMillis) {
                        // The timer ticks every second, from startTime down to zero.
                        countDownTimer = object : CountDownTimer(startTime, DateUtils.SECOND_IN_MILLIS) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Each field is the remainder after the larger unit is taken out.
                                // Example: 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725
                                // − 3720 = 5 seconds, so the text is "01H:02M:05S".
                                durationText.text = String.format(
                                    "%02dH:%02dM:%02dS",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(
                                                TimeUnit.MILLISECONDS.toHours(
                                                    millisUntilFinished
                                                )
                                            ),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(
                                                TimeUnit.MILLISECONDS.toMinutes(
                                                    millisUntilFinished
                                                )
                                            )
                                )
                            }
                            override fun onFinish() {
                                // When the timer finishes, durationText is set to a plain
                                // "00:00:00" string without the H/M/S letters used while ticking.
                                durationText.text = "00:00:00"
                            }
                        }.start()
                    } else {
                        // Outside the countdown window, durationText shows the formatted start
                        // date instead of a timer.
                        durationText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }
                }
                "Upcoming" -> {
                    // The "Upcoming" branch shows the fee, the join button and the upcoming chip.
                    // It hides the live title and the other status chips.
                    hideLiveTitle()
                    data.name?.let { nameText.capitalize(it) }
                    if (data.exchange == "Daily"){
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }else{
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)+"-"+DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                    }
                    durationText.visibility = View.VISIBLE

                    makeViewsVisible(feeLabelText, feesText, joinButton,upcomingStatusText)

                    // The chip text is the exchange value itself. The chip's tint and
                    // startDateText are chosen per exchange, and an exchange other than the four
                    // listed keeps the tint and start text from the previous binding.
                    upcomingStatusText.text = data.exchange
                    when (data.exchange) {
                        "Weekly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)

                            upcomingStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGenieOrange))
                        }
                        "Monthly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)

                            upcomingStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_monthly_game))
                        }
                        "Daily" -> {
                            // Daily games show a single start date. The other types show a range
                            // from day-and-month to the full end date.
                            startDateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                            upcomingStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorChipOrange))
                        }
                        "Custom" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)

                            upcomingStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_custom_game))
                        }
                    }
                    makeViewsGone(inviteButton, myGameStatusText, liveStatusText, completedStatusText, liveLeaderboardIcon)

                    // The countdown rule is the same as in "Joined": a timer runs only when the
                    // start lies in the future and below AppConstants.oneDayMillis.
                    val startTime = DateFormatUtils.parseToMillis(data.remark) - System.currentTimeMillis()
                    // The countdown only runs while the start is less than a day away
                    if (startTime > 0 && startTime < AppConstants.oneDayMillis) {
                        countDownTimer =
                            object : CountDownTimer(startTime, DateUtils.SECOND_IN_MILLIS) {
                                override fun onTick(millisUntilFinished: Long) {
                                    durationText.text = String.format(
                                        "%02dH:%02dM:%02dS",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                TimeUnit.HOURS.toMinutes(
                                                    TimeUnit.MILLISECONDS.toHours(
                                                        millisUntilFinished
                                                    )
                                                ),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(
                                                    TimeUnit.MILLISECONDS.toMinutes(
                                                        millisUntilFinished
                                                    )
                                                )
                                    )
                                }
                                override fun onFinish() {
                                    durationText.text = "00:00:00"
                                }
                            }.start()

                    }else{
                        durationText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }


                    rewardsText.text = data.weight.toString()
                    totalJoinedText.text = "/" + NumberFormatUtils.formatShortDecimal(data.volume?.toLong() ?: 0L)
                    joinedText.text = data.openInterest.toString()

                    // A null lotSize counts as 0 and shows "Free". Values of 1000 or more go
                    // through formatShortDecimal. Values from 1 to 999 are printed as they are, so
                    // 250 shows "250".
                    val lotSizeValue: Int = data.lotSize ?: 0
                    if (lotSizeValue > 0){
                        if (lotSizeValue >= 1000) {
                            feesText.text = NumberFormatUtils.formatShortDecimal(data.lotSize?.toLong() ?: 0L)
                        } else {
                            feesText.text = data.lotSize.toString()
                        }
                    }else{
                        feesText.text = "Free"
                    }

                    // A null active counts as false. An active game shows the share views in place
                    // of the join button. An inactive game shows the join button and hides the
                    // share views.
                    val active = data.active ?: false
                    if (active) {
                        makeViewsGone(joinButton, inviteButton, alreadyJoinedText)
                        showShareViews()
                    } else {
                        makeViewsGone(inviteButton, alreadyJoinedText)
                        hideShareViews()
                        makeViewsVisible(joinButton)
                    }
                }
                "Live" -> {
                    val isTime = data.sortOrder
                    // The "Live" branch shows the live title and indicator, the live chip and the
                    // fee. It hides the countdown text and the invite button.
                    showLiveTitle()
                    data.name?.let { nameText.capitalize(it) }
                    if (data.exchange == "Daily"){
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }else{
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)+"-"+DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                    }
                    upcomingStatusText.visibility = View.GONE
                    myGameStatusText.visibility = View.GONE
                    liveStatusText.text = data.exchange
                    when (data.exchange) {
                        "Weekly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            liveStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGenieOrange))
                        }
                        "Monthly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            liveStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_monthly_game))
                        }
                        "Daily" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                            liveStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorChipOrange))
                        }
                        "Custom" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            liveStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_custom_game))
                        }
                    }
                    liveStatusText.visibility = View.VISIBLE
                    liveLeaderboardIcon.visibility = View.GONE
                    completedStatusText.visibility = View.GONE

                    alreadyJoinedText.visibility = View.GONE
                    val active = data.active ?: false
                    // The active flag decides between the share views and the join button in the
                    // same way as in "Upcoming".
                    if (active) {
                        showShareViews()
                        joinButton.visibility = View.GONE
                    } else{
                        hideShareViews()
                        joinButton.visibility = View.VISIBLE
                    }

                    durationText.visibility = View.GONE
                    rewardsText.text = data.weight.toString()
                    totalJoinedText.text = "/" + NumberFormatUtils.formatShortDecimal(data.volume?.toLong() ?: 0L)
                    joinedText.text = data.openInterest.toString()
                    // Fee visibility is set explicitly here because this holder may last have
                    // shown a "Joined" row, which hides the fee.
                    feeLabelText.visibility = View.VISIBLE
                    feesText.visibility = View.VISIBLE
                    val lotSizeValue: Int = data.lotSize ?: 0
                    if(lotSizeValue > 0){
                        if (lotSizeValue >= 1000) {
                            feesText.text = NumberFormatUtils.formatShortDecimal(data.lotSize?.toLong() ?: 0L)
                        } else {
                            feesText.text = data.lotSize.toString()
                        }
                    }else{
                        feesText.text = "Free"
                    }
                    inviteButton.visibility = View.GONE
                }
                "Completed" -> {
                    // The "Completed" branch shows the leaderboard icon and the completed chip. It
                    // hides join, invite and share.
                    durationText.visibility = View.GONE
                    hideLiveTitle()
                    data.name?.let { nameText.capitalize(it) }
                    upcomingStatusText.visibility = View.GONE
                    myGameStatusText.visibility = View.GONE
                    alreadyJoinedText.visibility = View.GONE
                    liveLeaderboardIcon.visibility = View.VISIBLE
                    liveStatusText.visibility = View.GONE
                    completedStatusText.text = data.exchange
                    when (data.exchange) {
                        "Weekly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            completedStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGenieOrange))
                        }
                        "Monthly" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            completedStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_monthly_game))
                        }
                        "Daily" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                            completedStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorChipOrange))
                        }
                        "Custom" -> {
                            startDateText.text = DateFormatUtils.formatIsoToDayMonth(data.remark) + "-" +
                                    DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                            completedStatusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_custom_game))
                        }
                    }
                    completedStatusText.visibility = View.VISIBLE

                    if (data.exchange == "Daily"){
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }else{
                        dateText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)+"-"+DateFormatUtils.formatIsoToDayMonthNameYear(data.sector)
                    }

                    val startTime = DateFormatUtils.parseToMillis(data.remark)
                    if (startTime > 0 && startTime < AppConstants.oneDayMillis) {
                        object : CountDownTimer(startTime, DateUtils.SECOND_IN_MILLIS) {
                            override fun onTick(millisUntilFinished: Long) {
                                durationText.text = String.format(
                                    "%02dH:%02dM:%02dS",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(
                                                TimeUnit.MILLISECONDS.toHours(
                                                    millisUntilFinished
                                                )
                                            ),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(
                                                TimeUnit.MILLISECONDS.toMinutes(
                                                    millisUntilFinished
                                                )
                                            )
                                )
                            }
                            override fun onFinish() {
                                durationText.text = "00:00:00"
                            }
                        }.start()
                    } else {
                        durationText.text = DateFormatUtils.formatIsoToDayMonthNameYear(data.remark)
                    }

                    rewardsText.text = data.weight.toString()
                    totalJoinedText.text = "/" + NumberFormatUtils.formatShortDecimal(data.volume?.toLong() ?: 0L)
                    joinedText.text = data.openInterest.toString()
                    feeLabelText.visibility = View.VISIBLE
                    feesText.visibility = View.VISIBLE

                    val lotSizeValue: Int = data.lotSize ?: 0
                    if(lotSizeValue > 0){
                        if (lotSizeValue >= 1000) {
                            feesText.text = NumberFormatUtils.formatShortDecimal(data.lotSize?.toLong() ?: 0L).toString()
                        } else {
                            feesText.text = data.lotSize.toString()
                        }
                    }else{
                        feesText.text = "Free"
                    }
                    // Completed games offer no actions, so join, invite and the share views are
                    // all hidden.
                    joinButton.visibility = View.GONE
                    inviteButton.visibility = View.GONE
                    hideShareViews()
                }
            }


            // The results panel appears only when position is above 0 and the status is not
            // "Upcoming". A null position counts as 0 and hides the panel.
            if((data.position ?: 0) > 0){
                if(data.isin == "Upcoming"){
                    gameCompletedLayout.visibility = View.GONE
                }else{
                    gameCompletedLayout.visibility = View.VISIBLE
                    returnText.text =  NumberFormatUtils.formatRupeeWholeStrict((data.changePercent?:0.0).toString()).toString()
                    returnText.text = NumberFormatUtils.formatRupeeWholeStrict((data.price?:0.0).toString())
                    // The sign of changeValue picks the colours: a negative value uses the loss
                    // colours, while zero or a positive value uses the gain colours. A null value
                    // counts as 0.0.
                    val plusValue = data.changeValue?:0.0
                    val percentValue = data.changePercent?:0.0
                    if(plusValue < 0){
                        returnPlusText.setPriceLossColors(emptyArray())
                    }else{
                        returnPlusText.setPriceGainColors(emptyArray())
                    }
                    // The text is built as the formatted changeValue, then a space, then the
                    // formatted changePercent with a percent sign in parentheses.
                    returnPlusText.text = NumberFormatUtils.formatRupeeWholeStrict(plusValue.toString()) + " (" + NumberFormatUtils.formatRupeesOrZero(percentValue.toString()) + "%)"
                    rankText.text = data.rank.toString()

                }
            }else{
                gameCompletedLayout.visibility = View.GONE
            }

            // This runs after every branch and overwrites the weight text each branch set. A null
            // weight shows 0, and values of 1000 or more go through formatShortDecimal.
            val intValue: Int = data.weight ?: 0
            if (intValue >= 1000) {
                rewardsText.text = intValue.toLong().let { NumberFormatUtils.formatShortDecimal(it) }.toString()
            } else {
                rewardsText.text = intValue.toString()
            }

            // Fees are toggled only for the signed-in user's own game
            val orderValue: Int = data.sortOrder ?: 0
            // The signed-in user's id (getUserName), when there is one, is compared with sortOrder,
            // where null counts as 0.
            if (QuariLiaApplication.getInstance().getUserName().isNotEmpty()){
                // toInt requires the stored user name to be a decimal integer string. On a match,
                // the profile image is shown and the fees are hidden for "Upcoming" and "Live"
                // games. Otherwise the profile image is hidden.
                if(orderValue == QuariLiaApplication.getInstance().getUserName().toInt()){
                    if (data.isin == "Upcoming" || data.isin == "Live"){//Here two comparisions are added to hide the fees
                        hideFees()
                    }else{
                        showFees()
                    }
                    makeViewsVisible(profileImage)
                }else{
                    makeViewsGone(profileImage)
                }
            }else{
                makeViewsGone(profileImage)
            }
            // This runs last, so it overrides whatever any branch set: once the current time
            // passes the end time parsed from sector, the join button is hidden for every status.
            val time = System.currentTimeMillis()
            val endTime = DateFormatUtils.parseToMillis(data.sector)
            if(time > endTime){
                makeViewsGone(joinButton)
            }
        }
    }

}
