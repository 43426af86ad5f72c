/*
 * Waits for a UPI payment to be confirmed and then records the order. The launching intent
 * supplies the order ids, PAN, portfolio id, flags and portfolio lists, and a four-minute
 * countdown starts. On each resume before success, the activity asks the view model for the
 * payment status and turns auto refresh on while the countdown runs. A status success marks the
 * payment complete, stops the countdown and saves the order transaction, and a save success opens
 * a dialog whose OK button routes to the portfolio screen or just finishes. If the countdown ends
 * first, auto refresh stops and a timeout dialog offers to restart it; isOtpTimerActive and
 * paymentCompleted are the state that the timer, the lifecycle methods and both observers share.
 */
package com.quarilia.presentation.view.orowealth_mf.upi

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.payment.PaymentStatusRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.orowealth_mf.k.PaymentsVM
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.showLongToast
import java.util.concurrent.TimeUnit

class UPIPaymentProcessingActivity : BaseActivity<PaymentsVM>() {

    var isFromSip: Boolean = false
    /**
     * Set only by a payment-status success; once true, onResume neither restarts auto refresh nor
     * requests the status again.
     */
    var paymentCompleted: Boolean = false
    private var pfId: Int = 0
    /**
     * Read-only view of pfId, which comes from the "pf_id" extra or stays 0; the dialog matches it
     * against each entry's tradeCount.
     */
    val portfolioId: Int
        get() = pfId
    /**
     * Read from the "one_time_trnsacation" extra; a value of 1 lets the multiflow path open the
     * portfolio screen even when the stored bool flag is false.
     */
    var oneTimeTransaction: Int = 0
    /**
     * Starts true so that the first onResume enables auto refresh. It turns false on a payment
     * success or when the countdown finishes, and the timeout dialog's Yes button sets it back to
     * true; onTick cancels the timer once it is false.
     */
    private var isOtpTimerActive = true
    /**
     * Keeps the most recently started timer so that onDestroy can cancel it.
     */
    private var otpTimer: CountDownTimer? = null
    /**
     * Ids sent with every status request; each request gets its own copy of the list.
     */
    private var orderIds: ArrayList<String> = ArrayList()
    private var bankPan: String = ""
    private var orderType: String = ""

    var fromSource: String = ""
    /**
     * Searched for the entry whose tradeCount equals portfolioId when the dialog builds the
     * PortfolioDetails extra.
     */
    var oroPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    var secondaryPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    /**
     * Filled only on the SIP path from the matching entries of secondaryPortfolioList, and then
     * forwarded as UserPortfolioList.
     */
    var userPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()

    companion object {
        // Adds no extras, so the caller must put the keys that initView reads, or every field
        // keeps its default.
        fun createIntent(context: Context): Intent {
            return Intent(context, UPIPaymentProcessingActivity::class.java)
        }
    }

    /**
     * Called only after a payment-status success. The stored user id must parse as an Int, because
     * toInt throws otherwise.
     */
    private fun saveOrderTransaction() {
        viewModel.saveOroWealthOrder(SaveOroWealthOrderTransactionRequest(
            Platform.android.toString(),
            pfId,
            orderType,
            preferenceHelper.getOroUserId().toInt(), ""
        ))
    }

    private fun observeOrderPlaced() {
        // A success here is the only trigger for the order-placed dialog. Loading and optional
        // states are ignored, and an error shows a toast only when its message is non-empty.
        viewModel.saveTransactionResult.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    showOrderPlacedDialog()
                }

                Status.LOADING, Status.OPTIONAL -> {}
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        showLongToast(response.message.toString())
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Shown from the countdown's onFinish. Yes restarts a fresh 240-second countdown, turns auto
     * refresh back on and requests the status at once, so polling resumes without waiting for a
     * resume; Later closes the activity.
     */
    private fun showTimeoutDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.timeout_popup, viewGroup, false)
        val btnYes = dialogView.findViewById<TextView>(R.id.button_yes)
        val btnLater = dialogView.findViewById<TextView>(R.id.button_later)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()

        // Touches outside the dialog don't close it, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false)
        btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()
                isOtpTimerActive = true
                startOtpCountdown(findViewById<AppCompatTextView>(R.id.text_otp_timer))
                viewModel.enableAutoRefresh()
                requestPaymentStatus()
            }
        })
        btnLater.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()
                finish()
            }
        })


    }

    /**
     * The OK button picks one of three routes: the SIP path, the multiflow path (fromSource
     * "isFromMultiflow") or the default path. Every route finishes the activity, and a route opens
     * the portfolio screen only when both portfolio lists are non-empty.
     */
    private fun showOrderPlacedDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.order_placed_confirmation, viewGroup, false)
        val btnOk = dialogView.findViewById<TextView>(R.id.buttonOk)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()

        btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()

                if (isFromSip) {
                    if (oroPortfolioList.isNotEmpty() && secondaryPortfolioList.isNotEmpty()) {
                        val bundle = bundleOf("From" to "from_multiflow_mf")
                        val tempPortfolio = PortfolioListResponse.Portfolio()
                        // The loop copies fields from every entry whose tradeCount matches, so the
                        // last match wins; if none matches, the bundle carries a
                        // default-constructed Portfolio. For example, with portfolioId 7 and
                        // entries with tradeCount 3 and 7, only the second is copied, and its
                        // quantity is forced to 1 and its label to "Live Portfolio".
                        for (data in oroPortfolioList) {
                            if ((data.tradeCount == portfolioId)) {
                                tempPortfolio.currency = data.currency
                                tempPortfolio.tradeCount = data.tradeCount
                                tempPortfolio.quantity = 1
                                tempPortfolio.label = "Live Portfolio"
                                tempPortfolio.weight = data.weight
                                tempPortfolio.margin = data.margin
                                tempPortfolio.fee = data.fee
                                tempPortfolio.pendingCount = data.pendingCount
                                tempPortfolio.description = data.description
                            }
                        }
                        bundle.putSerializable("PortfolioDetails", tempPortfolio)
                        // Replaces the "From" value set by bundleOf, so the portfolio screen
                        // receives "runningSip" on this path.
                        bundle.putString("From", "runningSip")
                        for (data in secondaryPortfolioList) {
                            // Keeps an entry if it has either the live label or a quantity of 1;
                            // the other entries are left out of UserPortfolioList.
                            if (data.label == "Live Portfolio" || data.quantity == 1) {
                                userPortfolioList.add(data)
                            }
                        }
                        bundle.putSerializable("UserPortfolioList", userPortfolioList)
                        navigator.openPortfolio(this@UPIPaymentProcessingActivity, bundle)
                        Logger.logInfo("Finish sell stock")
                        finish()
                    } else {
                        finish()
                    }
                } else {
                    if (fromSource == "isFromMultiflow") {
                        // Opens the portfolio screen for a one-time transaction or when the stored
                        // bool flag is set; both this route and the else route save the multiflow
                        // flag as true.
                        if (oneTimeTransaction == 1 || preferenceHelper.getBoolFlag()) {
                            preferenceHelper.saveMultiflowFlag(true)
                            if (oroPortfolioList.isNotEmpty() && secondaryPortfolioList.isNotEmpty()) {
                                val bundle = bundleOf("From" to "from_multiflow_mf")
                                val tempPortfolio = PortfolioListResponse.Portfolio()
                                for (data in oroPortfolioList) {
                                    if ((data.tradeCount == portfolioId)) {
                                        tempPortfolio.currency = data.currency
                                        tempPortfolio.tradeCount = data.tradeCount
                                        tempPortfolio.quantity = 1
                                        tempPortfolio.label = "Live Portfolio"
                                        tempPortfolio.weight = data.weight
                                        tempPortfolio.margin = data.margin
                                        tempPortfolio.fee = data.fee
                                        tempPortfolio.pendingCount = data.pendingCount
                                        tempPortfolio.description = data.description
                                    }
                                }
                                bundle.putSerializable("PortfolioDetails", tempPortfolio)
                                // Unlike the SIP path, this path forwards the secondary list
                                // unfiltered.
                                bundle.putSerializable(
                                    "UserPortfolioList",
                                    secondaryPortfolioList
                                )
                                navigator.openPortfolio(this@UPIPaymentProcessingActivity, bundle)
                                showLongToast(
                                    "Redirecting to Portfolio Transactions..."
                                )
                                Logger.logInfo("Finish sell stock")
                                finish()
                            } else {
                                finish()
                            }

                        } else {
                            preferenceHelper.saveMultiflowFlag(true)
                            // Returns RESULT_OK to the caller instead of opening the portfolio
                            // screen.
                            setResult(RESULT_OK)
                            finish()
                        }

                    } else {
                        // Default path: quantity is copied from the matching entry, the label is
                        // left unset, and "From" stays "from_multiflow_mf".
                        if (oroPortfolioList.isNotEmpty() && secondaryPortfolioList.isNotEmpty()) {
                            val bundle = bundleOf("From" to "from_multiflow_mf")
                            val tempPortfolio = PortfolioListResponse.Portfolio()
                            for (data in oroPortfolioList) {
                                if ((data.tradeCount == portfolioId)) {
                                    tempPortfolio.currency = data.currency
                                    tempPortfolio.tradeCount = data.tradeCount
                                    tempPortfolio.quantity = data.quantity
                                    tempPortfolio.weight = data.weight
                                    tempPortfolio.margin = data.margin
                                    tempPortfolio.fee = data.fee
                                    tempPortfolio.pendingCount = data.pendingCount
                                    tempPortfolio.description = data.description
                                }
                            }
                            bundle.putSerializable("PortfolioDetails", tempPortfolio)
                            bundle.putSerializable("UserPortfolioList", secondaryPortfolioList)
                            navigator.openPortfolio(this@UPIPaymentProcessingActivity, bundle)
                            Logger.logInfo("Finish sell stock")
                            finish()
                        } else {
                            finish()
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs for 4 * 60 * 1000 = 240000 ms and ticks every 1000 ms; the label is shown only on live
     * ticks and hidden at finish.
     */
    private fun startOtpCountdown(tvOtpTimer: TextView) {
        otpTimer = object : CountDownTimer(4 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Cancelling here also suppresses onFinish, so after a payment success the timeout
                // dialog never appears.
                if (!isOtpTimerActive) this.cancel()
                Logger.logDebug("mobile_otp_timer: " + millisUntilFinished / 1000 + " " + isOtpTimerActive)
                if (!isOtpTimerActive) this.cancel()
                else {
                    tvOtpTimer.visibility = View.VISIBLE
                    // Shows the minutes within the hour and the seconds within the minute,
                    // separated by a colon and a space. For example, 125000 ms gives 2 minutes and
                    // 125 − 120 = 5 seconds, which reads "02: 05".
                    val timer = String.format(
                        "%02d: %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                    tvOtpTimer.text = timer
                }
                Logger.logDebug("mobile_otp_timer: " + millisUntilFinished / 1000 + " ")
            }

            // Marks the timer inactive, so a later onResume still requests the status but won't
            // re-enable auto refresh. The dialog is skipped if the activity is already finishing.
            override fun onFinish() {
                tvOtpTimer.visibility = View.GONE
                isOtpTimerActive = false
                viewModel.disableAutoRefresh()
                if (!isFinishing) showTimeoutDialog()
            }
        }.start()
    }

    /**
     * Requests the status only when the stored user id is non-empty and parses to a value above 0.
     * The optional stored value is sent as the access token, together with the fixed cart type
     * "cart" and platform "web".
     */
    private fun requestPaymentStatus() {
        if (!TextUtils.isEmpty(preferenceHelper.getOroUserId()) && preferenceHelper.getOroUserId()
                .toInt() > 0
        ) {
            viewModel.fetchPaymentStatus(
                buildPaymentStatusRequest(
                    preferenceHelper.getOptionalValue().toString(),
                    "cart",
                    "web",
                    bankPan,
                    orderIds
                )
            )
        }
    }

    private fun buildPaymentStatusRequest(
        accessToken: String,
        cartType: String,
        platform: String,
        pan: String,
        orderIds: ArrayList<String>
    ): PaymentStatusRequest {
        val request = PaymentStatusRequest()
        request.accessToken = accessToken
        request.cartType = cartType
        request.platform = platform
        request.pan = pan
        // Copies the ids so that the request doesn't share its list with the activity's field.
        request.orderIds = ArrayList(orderIds)
        return request
    }

    /**
     * A success sets paymentCompleted, starts the order save and clears isOtpTimerActive, so the
     * next tick cancels the countdown. The toast shows data.success as text, which reads "null"
     * when it is absent.
     */
    private fun observePaymentResult() {
        viewModel.paymentStatusResult.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    Logger.logInfo("Success")
                    showLongToast(response?.data?.success.toString())
                    paymentCompleted = true
                    saveOrderTransaction()
                    isOtpTimerActive = false
                }

                Status.LOADING -> {

                }

                Status.OPTIONAL -> {

                }

                Status.ERROR -> {
                    showLongToast(response.message.toString())
                }
                else -> {}
            }
        }
    }


    /**
     * Each extra is read only when its key is present; otherwise the field keeps its default. The
     * countdown starts at the end of this method.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        if (intent.hasExtra("orderLists")) {
            orderIds = intent.getStringArrayListExtra("orderLists") as ArrayList<String>
        }
        if (intent.hasExtra("bank_pan")) {
            bankPan = intent.getStringExtra("bank_pan").toString()
        }
        if (intent.hasExtra("From")) {
            fromSource = intent.getStringExtra("From") ?: ""
        }
        if (intent.hasExtra("one_time_trnsacation")) {
            // The key is read with its spelling as it stands, so the sender must use the same
            // spelling.
            oneTimeTransaction = intent.extras?.getInt("one_time_trnsacation", 0) as Int
        }
        if (intent.hasExtra("pf_id")) {
            pfId = intent.getIntExtra("pf_id", 0)
        }

        if (intent.hasExtra("isFromSip")) {
            isFromSip = intent.getBooleanExtra("isFromSip", false)
        }

        if (intent.hasExtra("oro_pf_lists")) {
            oroPortfolioList =
                intent.getParcelableArrayListExtra<PortfolioListResponse.Portfolio>("oro_pf_lists") as ArrayList<PortfolioListResponse.Portfolio>
        }

        if (intent.hasExtra("oro_pf_lists1")) {
            secondaryPortfolioList =
                intent.getParcelableArrayListExtra<PortfolioListResponse.Portfolio>("oro_pf_lists1") as ArrayList<PortfolioListResponse.Portfolio>
        }

        val tvOtpTimer: AppCompatTextView = findViewById(R.id.text_otp_timer)
        startOtpCountdown(tvOtpTimer)
    }

    override fun getLayoutId() = R.layout.upi_payment_prcessing_activity

    /**
     * Both observers are tied to this activity's lifecycle, so their results reach the dialogs
     * only while it is active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePaymentResult()
        observeOrderPlaced()
    }

    override fun onPause() {
        super.onPause()
        // Stops auto refresh while the activity is in the background; onResume turns it back on if
        // the countdown is still running.
        viewModel.disableAutoRefresh()

    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume and again on every return to the foreground until a success
        // arrives. It pairs with onPause: auto refresh stopped there is restarted here while the
        // countdown is running.
        if (!paymentCompleted && isOtpTimerActive) viewModel.enableAutoRefresh()
        // Also runs after the countdown has ended, because only paymentCompleted is checked here.
        if (!paymentCompleted) requestPaymentStatus()

    }

    override fun onDestroy() {
        // Cancels the countdown before the activity is torn down, so no later tick or onFinish
        // touches its views or opens the timeout dialog.
        otpTimer?.cancel()
        super.onDestroy()
    }


}
