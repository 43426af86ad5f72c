/*
 * Decides, at the start of a gateway flow, whether the user goes straight back to the partner as
 * connected, on to the broker chooser, or out with an error result. `onCreate` starts a
 * transaction id timer, registers the LiveData observers and then calls `routeInitialScreen`; that
 * method either decides at once or asks the view model for the transaction status. The status
 * observer routes by the transaction's intent, and may ask for the market status, whose observer
 * then decides. Every exit path first reports to Mixpanel and Sentry through the view model, sets
 * the transaction result and then calls `finish()`. `mainHandler` holds any delayed chooser
 * launch, which the expiry and back paths cancel.
 */
package com.prirovia.gateway.screens.connect.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.binding.HeaderLayoutBinding
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.network.ResourceStatus
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import io.sentry.Breadcrumb
import javax.inject.Inject

class ConnectActivity : AppCompatActivity() {

    private val logTag = "ConnectActivity"
    private val verifiedTag = "ConnectActivityVerified"
    /**
     * One Breadcrumb instance is shared by every `logSentryBreadcrumb` call in this activity,
     * together with `logTag` and `verifiedTag`.
     */
    private val breadcrumb = Breadcrumb()

    /**
     * Assigned in `onCreate` before `renderConnectPopup` reads it; touching it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var gatewayConnectActivity: HeaderLayoutBinding
    /**
     * Stays null when `MixpanelAPI.getInstance` throws in `onCreate`, and the null is then passed
     * to every `trackEvent` call.
     */
    private var mixpanel: MixpanelAPI? = null

    /**
     * Starts this screen with both transition animations set to 0, so no enter or exit animation
     * plays.
     */
    companion object Launcher {
        fun launch(activity: Activity) {
            Intent(activity, ConnectActivity::class.java).apply {
                activity.startActivity(this)
                activity.overridePendingTransition(
                    0,
                    0
                )
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Lazy so that creation waits until first use, after `onCreate` has injected
     * `viewModelFactory`; it is first used right after injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ConnectViewModel::class.java)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first reads it, here the main
     * thread during `onCreate` or an observer. It carries the delayed chooser launch that
     * `removeCallbacksAndMessages(null)` cancels.
     */
    private val mainHandler by lazy {
        Handler()
    }

    /**
     * Makes a single market status request for the chosen broker; the answer comes back through
     * `marketStatusLiveData`. Its only caller checks that `brokerName` is not null, so the `!!`
     * holds there.
     */
    private fun pollTransactionStatus() {
        viewModel.checkMarketOpen(broker = viewModel.brokerName!!)
    }

    /**
     * Maps the server intent to the view model's current intent, with case-sensitive matching:
     * "TRANSACTION" with order type "SECURITIES" gives "sst", and "TRANSACTION" with any other
     * type or null gives "smt". Any other intent, such as "CONNECT", is passed through unchanged.
     */
    private fun setTransactionIntent(intent: String, orderType: String?) {
        when (intent) {
            "TRANSACTION" -> if (orderType == "SECURITIES") {
                viewModel.setCurrentIntent("sst")
            } else viewModel.setCurrentIntent("smt")
            else -> viewModel.setCurrentIntent(intent)
        }
    }

    private fun observeViewModel() {
        viewModel.loginUrlLiveData.observe(this, Observer {
            Log.e("ConnectActivity", "transactionIdExpired")
            // Only the value "transactionIdExpired", in any letter case, triggers this exit; other
            // emitted values are ignored.
            if (it.equals("transactionIdExpired", ignoreCase = true)) {
                // Cancels any pending delayed chooser launch so it cannot start the chooser after
                // this screen has ended the flow as expired.
                mainHandler.removeCallbacksAndMessages(null)
                viewModel.trackEvent(
                    mixpanel, "SDK - Response to partner",
                    hashMapOf(
                        "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status,
                        "Intent" to viewModel.currentTransactionStatus?.transaction?.intent,
                        "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                        "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                    )
                )
                viewModel.logSentryBreadcrumb(
                    false,
                    "${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code} ${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error}",
                    "CA: TransactionId Timer Expired",
                    null,
                    viewModel.transactionId,
                    breadcrumb,
                    logTag,
                    verifiedTag
                )
                viewModel.markTransactionAsErrored(
                    SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                    SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                )
                viewModel.setTransactionResult(
                    false, PriroviaGatewaySdk.Result.ERROR, null,
                    SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                    SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                )
                finish()
            }
        })

        // Three-way check on the returned transaction: a status other than "INITIALIZED" ends with
        // the expired error, an `expired == true` flag ends the same way, and only an initialized,
        // unexpired transaction is routed by its intent.
        viewModel.transactionStatusLiveData.observe(this, Observer {

            it.data?.let { response ->

                if (response.transaction.status != "INITIALIZED") {
                    // This branch reports and sets the expired result but does not call
                    // `markTransactionAsErrored`, while the `expired` branch below does.
                    viewModel.trackEvent(
                        mixpanel, "SDK - Response to partner",
                        hashMapOf(
                            "transactionStatus" to response.transaction.status,
                            "Intent" to response.transaction.intent,
                            "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                            "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                        )
                    )
                    viewModel.logSentryBreadcrumb(
                        false,
                        "${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code} ${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error}",
                        "CA: TransactionId Expired",
                        response.toString(),
                        viewModel.transactionId,
                        breadcrumb,
                        logTag,
                        verifiedTag
                    )
                    viewModel.setTransactionResult(
                        false, PriroviaGatewaySdk.Result.ERROR, null,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                    )
                    finish()
                } else if (response.transaction.expired == true) {
                    viewModel.trackEvent(
                        mixpanel, "SDK - Response to partner",
                        hashMapOf(
                            "transactionStatus" to response.transaction.status,
                            "Intent" to response.transaction.intent,
                            "error_code" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                            "error_message" to SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                        )
                    )
                    viewModel.logSentryBreadcrumb(
                        false,
                        "${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code} ${SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error}",
                        "CA: TransactionId Expired",
                        response.toString(),
                        viewModel.transactionId,
                        breadcrumb,
                        logTag,
                        verifiedTag
                    )
                    viewModel.markTransactionAsErrored(
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code
                    )
                    viewModel.setTransactionResult(
                        false, PriroviaGatewaySdk.Result.ERROR, null,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.code,
                        SdkConstants.ErrorMap.TRANSACTION_EXPIRED_BEFORE.error
                    )
                    finish()
                } else {
                    // Runs before the intent switch, so the current intent is already set by the
                    // time the chooser or the market check runs.
                    setTransactionIntent(
                        response.transaction.intent,
                        response.transaction.orderConfig?.type
                    )

                    // For example, "CONNECT" with a connected user returns a CONNECT result at
                    // once. "TRANSACTION" with a known broker and a non-rebalance order goes
                    // through the market check. Every other case goes to the chooser.
                    when (response.transaction.intent) {
                        "CONNECT" -> {
                            if (viewModel.getIsUserConnected())
                                finishAsConnected()
                            else {
                                showBrokerChooserAfterDelay()
                            }
                        }
                        "TRANSACTION" -> {
                            // A "TRANSACTION" response must carry `orderConfig`; if it is null,
                            // the `!!` throws before anything is stored.
                            viewModel.setCurrentOrder(response.transaction.orderConfig!!)
                            viewModel.setCurrentOrderMeta(response.transaction.config)
                            if (viewModel.brokerName != null) {
                                // The null-safe `String?.equals` is false for a null type, so an
                                // order without a type takes the market check path, like any
                                // non-rebalance order.
                                if (response.transaction.orderConfig?.type.equals(
                                        "rebalance",
                                        ignoreCase = true
                                    )
                                ) {
                                    showBrokerChooserAfterDelay()
                                } else
                                    pollTransactionStatus()
                            } else {
                                showBrokerChooserAfterDelay()
                            }
                        }
                        else -> {
                            showBrokerChooserAfterDelay()
                        }
                    }
                }
            }

            // Checked apart from the data block above, so a resource that has data and also has
            // ERROR status runs both blocks and calls `finish()` twice.
            if (it.status == ResourceStatus.ERROR) {
                viewModel.logSentryBreadcrumb(
                    false,
                    "NA",
                    "CA: API call failed",
                    null,
                    viewModel.transactionId,
                    breadcrumb,
                    logTag,
                    verifiedTag
                )
                finish()
            }
        })

        viewModel.marketStatusLiveData.observe(this, Observer {
            it.data?.let { model ->
                val marketStatus = model.data
                // `&&` binds tighter than `||`, so this reads as `marketOpen` OR (`amoActive` AND
                // `isAmoModeActive`). For example, marketOpen false, amoActive true and
                // isAmoModeActive false gives false and takes the closed-market exit.
                if (marketStatus?.marketOpen == true || (marketStatus?.amoActive == true) && viewModel.isAmoModeActive) {

                    showBrokerChooserAfterDelay()
                } else {
                    // The broker is saved through `updateBroker` before the flow is ended as
                    // market closed.
                    viewModel.brokerName?.let { broker -> viewModel.updateBroker(broker) }
                    viewModel.trackEvent(
                        mixpanel, "SDK - Response to partner",
                        hashMapOf(
                            "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status,
                            "Intent" to viewModel.currentTransactionStatus?.transaction?.intent,
                            "error_code" to SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code,
                            "error_message" to SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error
                        )
                    )
                    viewModel.logSentryBreadcrumb(
                        false,
                        "${SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code} ${SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error}",
                        "CA: Market is closed",
                        marketStatus.toString(),
                        viewModel.transactionId,
                        breadcrumb,
                        logTag,
                        verifiedTag
                    )
                    viewModel.markTransactionAsErrored(
                        SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error,
                        SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code
                    )
                    viewModel.setTransactionResult(
                        false, PriroviaGatewaySdk.Result.ERROR, null,
                        SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.code,
                        SdkConstants.ErrorMap.MARKET_CLOSED_ERROR.error
                    )
                    finish()
                }
            }

            // Like the transaction status observer, a failed market call only logs and finishes,
            // without setting a transaction result.
            if (it.status == ResourceStatus.ERROR) {
                viewModel.logSentryBreadcrumb(
                    false,
                    "NA",
                    "CA: API call failed for Market Status Check",
                    null,
                    viewModel.transactionId,
                    breadcrumb,
                    logTag,
                    verifiedTag
                )
                finish()
            }
        })
    }

    /**
     * Chooses between a text popup and a loading animation before any network answer arrives.
     */
    private fun renderConnectPopup() {
        // Title and subtitle of the popup to show, or null to show the loader instead
        val connectPopup = when {
            // The pre-connect text wins only for an already connected user; otherwise the
            // pre-broker-chooser text is used when its show flag is true, and when neither applies
            // the loader is shown.
            viewModel.getIsUserConnected() && viewModel.getPreConnect()?.show == true -> {
                viewModel.getPreConnect()?.title to viewModel.getPreConnect()?.subTitle
            }
            viewModel.getPreBrokerChooser()?.show == true -> {
                viewModel.getPreBrokerChooser()?.title to viewModel.getPreBrokerChooser()?.subTitle
            }
            else -> {
                null
            }
        }

        if (connectPopup != null) {
            gatewayConnectActivity.bodyContainer.visibility = View.VISIBLE
            gatewayConnectActivity.headerContainer.visibility = View.GONE
            // A null title or subtitle becomes an empty string before `processInput` is applied.
            gatewayConnectActivity.titleText.text = viewModel.processInput(
                connectPopup.first ?: ""
            )
            gatewayConnectActivity.subtitleText.text =
                viewModel.processInput(connectPopup.second ?: "")
        } else {
            // On the loader path the body stays hidden and only the header with the Lottie
            // animation shows.
            viewModel.attachLottieAnimation(gatewayConnectActivity.animationView)
            gatewayConnectActivity.bodyContainer.visibility = View.GONE
            gatewayConnectActivity.headerContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the chooser, logs the handoff, then ends this screen. The transaction id timer is
     * stopped only on this path; the connected and error exits leave it running.
     */
    private fun launchBrokerChooser() {
        BrokerChooserActivity.launch(this)
        viewModel.logSentryBreadcrumb(
            true,
            "NA",
            "CA: Launching Broker Chooser",
            null,
            viewModel.transactionId,
            breadcrumb,
            logTag,
            verifiedTag
        )
        viewModel.stopTransactionIdTimer()
        finish()
    }

    private fun finishAsConnected() {
        viewModel.logSentryBreadcrumb(
            false,
            "NA",
            "CA: User Already connected",
            null,
            viewModel.transactionId,
            breadcrumb,
            logTag,
            verifiedTag
        )
        // The only success exit here: it returns a CONNECT result with the view model's
        // `authToken` and no error code or message.
        viewModel.setTransactionResult(
            true, PriroviaGatewaySdk.Result.CONNECT, viewModel.authToken,
            null, null
        )
        finish()
    }

    /**
     * When the pre-broker-chooser popup is enabled, the view event is tracked and the launch waits
     * 3000 ms, keeping the popup from `renderConnectPopup` on screen that long. Otherwise the
     * chooser launches at once. A back press or timer expiry during the wait cancels the launch.
     */
    private fun showBrokerChooserAfterDelay() {
        if (viewModel.getPreBrokerChooser()?.show == true) {
            viewModel.trackEvent(
                mixpanel, "SDK - Gateway connect viewed",
                hashMapOf(
                    "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status
                )
            )
            mainHandler.postDelayed({
                launchBrokerChooser()
            }, 3000)
        } else {
            launchBrokerChooser()
        }
    }

    private fun routeInitialScreen() {
        // Config is loaded before the connected check and the transaction lookup below, which read
        // view model state.
        viewModel.loadConfig()
        // With no transaction id there is nothing to look up, so the user's connected state alone
        // decides; otherwise the decision waits for `transactionStatusLiveData`.
        if (viewModel.transactionId.isEmpty()) {
            if (viewModel.getIsUserConnected())
                finishAsConnected()
            else {
                showBrokerChooserAfterDelay()
            }
        } else {
            viewModel.refreshTransactionStatus()
        }
    }

    /**
     * Treated as the user closing the flow: the pending delayed launch is cancelled, two events
     * are tracked, and the transaction is marked and returned as CLOSED_BROKER_CHOOSER. `finish()`
     * is called in place of `super.onBackPressed()`.
     */
    override fun onBackPressed() {
        mainHandler.removeCallbacksAndMessages(null)
        viewModel.trackEvent(
            mixpanel, "SDK - Device Back Button Clicked",
            hashMapOf(
                "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status
            )
        )
        viewModel.trackEvent(
            mixpanel, "SDK - Response to partner",
            hashMapOf(
                "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status,
                "Intent" to viewModel.currentTransactionStatus?.transaction?.intent,
                "error_code" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code,
                "error_message" to SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error
            )
        )
        viewModel.logSentryBreadcrumb(
            false, "${SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error} ${SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code}",
            "CA: back button pressed", null, viewModel.transactionId,
            breadcrumb, logTag, verifiedTag
        )
        viewModel.markTransactionAsErrored(
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error,
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code
        )
        viewModel.setTransactionResult(
            false, PriroviaGatewaySdk.Result.ERROR, null,
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.code,
            SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER.error
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before anything reads `viewModel`, because its lazy initializer
        // needs `viewModelFactory`.
        ServiceLocator.appComponent().activityComponent().inject(this)
        super.onCreate(savedInstanceState)

        // Makes the status bar transparent so the layout shows through behind it.
        window.statusBarColor = Color.TRANSPARENT
        gatewayConnectActivity = HeaderLayoutBinding.inflate(layoutInflater)
        setContentView(gatewayConnectActivity.root)
        // A failure to get the Mixpanel instance is printed and logged as a breadcrumb but does
        // not stop the screen; tracking then gets a null instance.
        try {
            mixpanel =
                MixpanelAPI.getInstance(this, viewModel.uiConfigItem.mixpanel?.projectKey)
        } catch (exception: Exception) {
            exception.printStackTrace()
            viewModel.logSentryBreadcrumb(
                false, exception.toString(), "NA", null,
                viewModel.transactionId, breadcrumb, logTag, verifiedTag
            )
        }

        // The timer is reset before it starts, so each creation of the screen counts the full
        // validity again.
        viewModel.resetTransactionIdTimer()
        viewModel.startTransactionIdTimer(viewModel.getTransactionIdValidity())

        // Observers are registered before `routeInitialScreen` requests the transaction status, so
        // its answer has a receiver.
        observeViewModel()
        renderConnectPopup()
        viewModel.upcomingBrokers
        viewModel.uiConfigItem
        viewModel.refreshBrokerConfig()
        routeInitialScreen()
    }
}
