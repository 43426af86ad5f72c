/*
 * Shows a notification payload in a bottom sheet: its title, message and description as HTML,
 * above a bar of three disabled SeekBars whose layout weights split the width into transaction
 * cost, portfolio value and invested value segments. onViewCreated sets default weights and
 * backgrounds and registers the fragment as the change listener of all three bars. After 500 ms it
 * sets fixed progress values, and each resulting onProgressChanged call moves and tints the
 * tooltip over that bar's thumb. When a payload is present, populateViews replaces the weights
 * with values derived from the payload. The listener gets code 100 when the button is clicked and
 * -1 on dismiss.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setBackgroundColors
import com.quarilia.presentation.view.utils.text.setHtmlString
import kotlinx.android.synthetic.main.fragment_manifesto_risk_profile_transaction_limit.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RiskProfileTransactionLimitBottomSheet : BottomSheetDialogFragment(),
    SeekBar.OnSeekBarChangeListener {
    /**
     * Set only by newInstance, so a fragment the system recreates through its no-argument
     * constructor has a null listener and null data.
     */
    private var listener: ObjectDialogListener? = null
    private var data: PortfolioNotification.NotificationPayload? = null
    /**
     * Holds the delayed progress coroutine so onDestroyView can cancel it before the synthetic
     * view references stop being valid.
     */
    private var progressJob: Job? = null

    companion object {
        fun newInstance(
            listener: ObjectDialogListener,
            data: PortfolioNotification.NotificationPayload?
        ): RiskProfileTransactionLimitBottomSheet {
            val dialog = RiskProfileTransactionLimitBottomSheet()
            dialog.listener = listener
            dialog.data = data
            return dialog
        }
    }

    /**
     * Declared as a member so it can call requireContext. x is the thumb center inside the bar,
     * padding is the bar's left x on screen, and offset shifts the tooltip left. The default is
     * -18.18 dp, e.g. -36.36 px at density 2. The -1f fallback from onProgressChanged fails the x
     * >= 0 check, so nothing moves.
     */
    fun View.setTooltipPosition(x: Float, color: Int, padding: Int, offset: Float = -18.18f * resources.displayMetrics.density) {
        Logger.logDebug("x_cordinate_all: $x \tpos: $padding")
        if (x >= 0) {
            // Runs later on the view's message queue, so visibility, position and tint change
            // together after the current frame work.
            this.post {
                makeViewsVisible()
                Logger.logDebug("offset_values offset: $offset  \t metrix: ${resources.displayMetrics}")
                this.x =  x + padding + offset
                this.background.setTint(ContextCompat.getColor(requireContext(), color))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_manifesto_risk_profile_transaction_limit,
            container,
            false
        )
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With zero padding, the thumb center read in onProgressChanged is measured from the bar's
        // own left edge.
        seekbar_transaction_cost.setPadding(0,0,0,0)
        seekbar_portfolio_value.setPadding(0,0,0,0)
        seekbar_invested_value.setPadding(0,0,0,0)
        // Disabled so the user can't drag the bars; their progress changes only through the
        // coroutine below.
        seekbar_transaction_cost.isEnabled = false
        seekbar_portfolio_value.isEnabled = false
        seekbar_invested_value.isEnabled = false
        (seekbar_transaction_cost.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0.25f
        (seekbar_portfolio_value.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0.3f
        (seekbar_invested_value.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0.45f

        seekbar_transaction_cost.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_equity_item_left)
        seekbar_portfolio_value.background = ContextCompat.getDrawable(requireContext(), R.color.colorChipSkyBlue)
        seekbar_invested_value.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_equity_item_right)

        seekbar_transaction_cost.setBackgroundColors(R.color.colorStockAlert)
        seekbar_invested_value.setBackgroundColors(R.color.colorChipOrange)
        // These registrations are what turn the coroutine's progress assignments into tooltip
        // placement.
        seekbar_transaction_cost.setOnSeekBarChangeListener(this)
        seekbar_portfolio_value.setOnSeekBarChangeListener(this)
        seekbar_invested_value.setOnSeekBarChangeListener(this)
        // The scope isn't tied to the fragment's lifecycle, so only the cancel in onDestroyView
        // stops it. The delay gives the views time to be laid out before screen locations and
        // measured widths are read.
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            // Change the progress here
            seekbar_transaction_cost.progress = 10
            seekbar_portfolio_value.progress = 90
            seekbar_invested_value.progress = 90
        }
        if (data != null) {
            // Runs during onViewCreated, before the first layout pass, so the weight changes in
            // populateViews take effect without a separate layout request.
            populateViews(data!!)
        }

        dialog_button.setOnClickListener {
            // Code 100 marks the button action. An empty payload is sent when data is null, so the
            // listener never receives null.
            listener?.onObjectSelected(
                100,
                data ?: PortfolioNotification.NotificationPayload()
            )
        }
    }

    override fun onDestroyView() {
        progressJob?.cancel()
        progressJob = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sends -1 on every dismiss.
        listener?.onObjectSelected(
            -1,
            data ?: PortfolioNotification.NotificationPayload()
        )
        super.onDismiss(dialog)
    }

    private fun populateViews(data: PortfolioNotification.NotificationPayload) {
        text_genie_label.apply {
            setHtmlString(data.title ?: "")
        }
        text_notification_title.apply {
            setHtmlString(data.message ?: "")
        }
        text_notification_content.apply {
            setHtmlString(data.description ?: "")
        }

        // Missing strings count as zero. When both values are zero, the comparison is false and
        // the else branch runs.
        val investedValue = NumberFormatUtils.toBigDecimal(data.totalInvested ?: "0").toFloat()
        val cashAtHandValue = NumberFormatUtils.toBigDecimal(data.portfolioValueText ?: "0").toFloat()
        if (investedValue > cashAtHandValue) {
            text_tooltip_value_three.text = NumberFormatUtils.formatRupeesOrZero(data.totalInvested).toString()
            val newGraphTransactionCostForFixRate = 0.75
            // Example: invested 200 and cash 50 give 25%, so the invested share is 75. Scaled by
            // 0.75 this gives weights of 0.1875 and 0.5625, which add to 0.75. With the
            // transaction cost weight left at 0.25, the total is 1.0.
            val portfolioGraphPercent =  ((cashAtHandValue / investedValue) * 100)
            // This branch only runs when invested > cash, so the share is below 100. From 99 up it
            // counts as 0, giving the invested segment zero weight.
            val portfolioGraphInvestedPercent = if (portfolioGraphPercent < 99) (100 - portfolioGraphPercent) else 0F
            val portfolioGraphTransactionCostPercent = ((portfolioGraphPercent * newGraphTransactionCostForFixRate ) / 100).toFloat()
            val portfolioGraphInvestedPercentWithPadding = ((portfolioGraphInvestedPercent * newGraphTransactionCostForFixRate ) / 100).toFloat()
            (seekbar_portfolio_value.layoutParams as LinearLayoutCompat.LayoutParams).weight =
                portfolioGraphTransactionCostPercent
            (seekbar_invested_value.layoutParams as LinearLayoutCompat.LayoutParams).weight =
                portfolioGraphInvestedPercentWithPadding
        }
        else {
            (seekbar_transaction_cost.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0.25f
            (seekbar_portfolio_value.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0.75f
            (seekbar_invested_value.layoutParams as LinearLayoutCompat.LayoutParams).weight = 0f
            // When cash covers the invested amount, the invested segment gets zero width and its
            // tooltip is hidden. The portfolio segment then takes the right-end drawable.
            cl_tooltip_three.makeViewsGone()
            seekbar_portfolio_value.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_equity_item_right)
            seekbar_portfolio_value.setBackgroundColors(R.color.colorChipSkyBlue)
        }
        // Cost Relative Values
        text_tooltip_value_one.text = NumberFormatUtils.formatRupeesOrZero(data.transactionCostPercentage) + "%"
        // Buying Power Values
        text_tooltip_value_two.text = NumberFormatUtils.formatRupeesOrZero(data.portfolioValueText).toString()
    }

    /**
     * Reads the bar's left x on screen and its thumb center, then picks the tooltip by comparing
     * identity with each bar.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val locationOfSeekBar = IntArray(2)
        seekBar?.getLocationOnScreen(locationOfSeekBar)
        val xModifyCoordinateSeekBar = locationOfSeekBar[0]
        val thumbCenterX = seekBar?.thumb?.bounds?.exactCenterX() ?: -1f

        if (seekBar == seekbar_transaction_cost) {
            Logger.logDebug("RPTL_tr_cost $progress")
            cl_tooltip_one.setTooltipPosition(thumbCenterX, R.color.colorStockAlert, xModifyCoordinateSeekBar)
        } else if (seekBar == seekbar_portfolio_value) {
            Logger.logDebug("RPTL_pfolio_value $progress")
            // The offset moves the tooltip left by 80% of its measured width using integer math.
            // For example, a width of 200 gives (200*80)/100 = 160, so the offset is -160.
            cl_tooltip_two.setTooltipPosition(thumbCenterX, R.color.colorChipSkyBlue, xModifyCoordinateSeekBar, (-1 * ((cl_tooltip_two.measuredWidth * 80) / 100)).toFloat())
        } else if (seekBar == seekbar_invested_value) {
            Logger.logDebug("RPTL_in_value $progress ${cl_tooltip_three.measuredWidth}")
            // Uses 83% of the width: a width of 200 gives 166, so the offset is -166.
            cl_tooltip_three.setTooltipPosition(thumbCenterX, R.color.colorChipOrange, xModifyCoordinateSeekBar, (-1 * ((cl_tooltip_three.measuredWidth * 83) / 100)).toFloat())
        }
    }

    /**
     * Left empty because the disabled bars don't take touch input.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Called when the user starts interacting with the SeekBar
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Called when the user stops interacting with the SeekBar
    }
}
