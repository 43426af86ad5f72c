/*
 * Lets the user create a stock alert for one ticker. It reads the ticker id, the exchange code and
 * an optional origin from the intent, then shows three alert tabs and a header filled from live
 * price responses in the view model. On "set alert" it checks the inputs of the visible tab,
 * builds a StockAlertRequest from them and sends it through the view model. Users with no stored
 * user id are sent to the welcome flow instead. Live price auto refresh is turned on in onResume
 * and off in onPause, and a successful alert response resets the visible tab through the reset
 * button.
 */
package com.quarilia.presentation.view.stocks.alert

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.WatchlistActionType
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.showLongToast

class StockAlertActivity: BaseActivity<StockAlertViewModel>() {

    /**
     * Only initView writes this, from the "TickerId" extra; other classes can read it but not set
     * it.
     */
    var tickerId = ""
        private set
    /**
     * Filled from the optional "From" extra and left empty when it is absent, which keeps
     * setupViewPager on the first tab.
     */
    private var from = ""
    var exchangeCode = ""
        private set

    /**
     * Holds the last price from a price response and stays 0.0 until one arrives;
     * validatePriceFields does not read this field but parses the displayed rate text.
     */
    var currentPrice: Double = 0.0
    /**
     * All three fragments are assigned in setupViewPager, which initView runs before
     * observeViewModel so the price observer and the click handlers never reach them unassigned.
     */
    lateinit var pricePercentageFragment: PricePercentageFragment
    lateinit var volumeExceedFragment: VolumeExceedFragment
    lateinit var highLowFragment: HighLowAlertFragment
    private val rootLayout get() = constraintLayout
    companion object{
        /**
         * The intent carries no extras, yet initView casts "TickerId" and "exchange_code" to
         * String, so callers must add both or the cast throws.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, StockAlertActivity::class.java)
        }
    }

    override fun getLayoutId() = R.layout.activity_stock_alert

    override fun initView() {
        if(intent.hasExtra("From")) {
            from = intent.getStringExtra("From") as String
        }
        tickerId = intent.getStringExtra("TickerId") as String
        exchangeCode =  intent.getStringExtra("exchange_code") as String
        hideActionBar()
        hideGenieBadge()
        findViewById<AppCompatTextView>(R.id.text_title).text = getString(R.string.text_set_stock_alert)

        setupViewPager()

        findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener {
            onBackPressed()
        }
        // Resets the inputs of the currently visible alert tab
        findViewById<AppCompatImageView>(R.id.btn_reset).setOnClickListener {
            Logger.logDebug("Selected item : " + findViewById<ViewPager2>(R.id.view_pager_stock_alert).currentItem)
            // The indexes follow the order in which setupViewPager adds the fragments: 0 is
            // price/percentage, 1 is volume, 2 is 52-week high/low.
            when (findViewById<ViewPager2>(R.id.view_pager_stock_alert).currentItem) {
                0 -> {
                    EventBus.post(NotifyRefreshEvent("ResetPercentage"))
                }
                1 -> {
                    EventBus.post(NotifyRefreshEvent("ResetVolumeExceed"))
                }
                2 -> {
                    EventBus.post(NotifyRefreshEvent("Reset52WeekHighLow"))
                }
            }
        }

        findViewById<QuariLiaButton>(R.id.btn_set_alert).setOnClickListener {
            // buildAlertRequest has already shown its own message when it returns null, so a
            // rejected input sends no request and logs no event.
            if(validatePriceFields()) {
                if (!TextUtils.isEmpty(preferenceHelper.userId)) {
                    val request = buildAlertRequest()
                    request?.let {
                        utilsViewModel.logEvent(utilsViewModel.stocksSetAlert, null)
                        viewModel.addStockAlert(request)
                    }
                }else{
                    navigator.openWelcome(
                        this,
                        bundleOf("From" to "Non_regist_watchlist"),
                        true
                    )
                }
            }
        }
        observeViewModel()

        // Asks for the first price at once; later prices depend on the auto refresh that onResume
        // enables.
        viewModel.refreshLivePrice(StockLivePriceRequest(tickerId,exchangeCode))
    }

    override fun onPause() {
        super.onPause()
        // Stops live price polling while the screen is not in the foreground; onResume turns it
        // back on.
        viewModel.disableAutoRefresh()
    }

    override fun onResume() {
        // The screen view is logged before super.onResume, and refresh is enabled after it.
        utilsViewModel.logScreenView(utilsViewModel.marketsStockAlerts,
            StockAlertActivity::class.java.simpleName,
        )

        super.onResume()
        viewModel.enableAutoRefresh()
    }

    private fun setupViewPager() {
        val adapter = TabFragmentAdapter(this)
        pricePercentageFragment = PricePercentageFragment()
        volumeExceedFragment = VolumeExceedFragment()
        highLowFragment = HighLowAlertFragment()
        adapter.addFragment(pricePercentageFragment, "Price / Percentage")
        adapter.addFragment(volumeExceedFragment, "Volume Exceeds")
        adapter.addFragment(highLowFragment, "52 Week High / Low")

        findViewById<ViewPager2>(R.id.view_pager_stock_alert).adapter = adapter
        adapter.attachTabs(findViewById<TabLayout>(R.id.tab_stock_alert), findViewById<ViewPager2>(R.id.view_pager_stock_alert))

        // Keeps one page on each side of the current one alive, so from the middle tab all three
        // fragments stay created.
        findViewById<ViewPager2>(R.id.view_pager_stock_alert).offscreenPageLimit = 1

        // The origin is compared with the enum's toString; any other value, including empty,
        // leaves the pager on tab 0.
        if (from == WatchlistActionType.VOLUME_EXCEED.toString()) {
            findViewById<ViewPager2>(R.id.view_pager_stock_alert).setCurrentItem(1, true)
        } else if (from == WatchlistActionType._52_WEEK_HIGH_LOW.toString()) {
            findViewById<ViewPager2>(R.id.view_pager_stock_alert).setCurrentItem(2, true)
        }
    }

    /**
     * Checks only the price/percentage tab, and only when a non-empty price other than "0" was
     * entered. For example, with the displayed rate "1,250.50" parsed as 1250.5, an upward alert
     * at 1200 or a downward alert at 1300 is rejected. The other tabs always pass here, and their
     * checks live in buildAlertRequest.
     */
    private fun validatePriceFields():Boolean{
        if(findViewById<ViewPager2>(R.id.view_pager_stock_alert).currentItem  == 0){
            if(pricePercentageFragment.price != "0"){
                if (!TextUtils.isEmpty(pricePercentageFragment.price)) {
                    val price = pricePercentageFragment.price.toDouble()
                    val currentPrice =
                        NumberFormatUtils.removeCommas(findViewById<AppCompatTextView>(R.id.text_stock_rate).text.toString())
                            .toDouble()
                    if (pricePercentageFragment.priceMoveUp) {
                        if (price < currentPrice) {
                            showErrorSnackbar(
                                "Price value should be greater or equal to ${findViewById<AppCompatTextView>(
                                    R.id.text_stock_rate
                                ).text}",rootLayout)
                            return false
                        }
                    } else {
                        if (price > currentPrice) {
                            showErrorSnackbar(
                                "Price value should be less or equal to ${
                                    NumberFormatUtils.formatRupees(
                                        NumberFormatUtils.removeCommas(
                                            findViewById<AppCompatTextView>(R.id.text_stock_rate).text.toString()
                                        )
                                    )
                                }",rootLayout
                            )
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Returns null after showing a toast or snackbar when the visible tab's inputs are rejected.
     * Otherwise it returns a request tagged with that tab's event type and the stored user id.
     */
    private fun buildAlertRequest(): StockAlertRequest? {
        val request = StockAlertRequest()
        val notificationDetails = StockAlertRequest.NotificationDetails()
        request.tickerId = tickerId
        request.exchangeType = exchangeCode
        when (findViewById<ViewPager2>(R.id.view_pager_stock_alert).currentItem) {
            0 -> {
                request.notificationEventType = "Price/Percentage Movement"
                val price = pricePercentageFragment.price
                val percentage = pricePercentageFragment.percentage

                // Decimal points are refused in either field. Next comes the case where both
                // fields are empty or zero. Last, the third check catches a zero or negative
                // percentage given next to a valid price: price "500" with percentage "0" passes
                // the first two checks and fails here.
                if (price.contains(".") || percentage.contains(".")) {
                    showLongToast(this, "Invalid Number")
                    return null
                } else if ((TextUtils.isEmpty(price) || (price.toDouble() == 0.0)) && (TextUtils.isEmpty(
                        percentage
                    ) || (percentage.toDouble() == 0.0))
                ) {
                    showErrorSnackbar("Price/Percentage should not be empty",rootLayout)
                    return null
                } else if (!TextUtils.isEmpty(percentage) && (percentage.toDouble() <= 0)) {
                    showErrorSnackbar("Price/Percentage should not be 0",rootLayout)
                    return null
                } else {
                    if(!pricePercentageFragment.priceMoveUp){
                        // Downward alerts get a leading "-", so "500" is sent as "-500". An empty
                        // field stays empty rather than becoming "-".
                        notificationDetails.priceMovement = if (TextUtils.isEmpty(price)) price else "-$price"
                        notificationDetails.pricePercentageMovement = if (TextUtils.isEmpty(percentage)) percentage else "-$percentage"
                    }else{
                        notificationDetails.priceMovement = price
                        notificationDetails.pricePercentageMovement = percentage
                    }
                }
            }
            1 -> {
                request.notificationEventType = "Volume Exceed"
                val volume = volumeExceedFragment.volumeValue
                val percentage = volumeExceedFragment.percentageValue

                // Only the percentage is checked here; the volume value is passed on as entered.
                if (percentage.toDouble() <= 0) {
                    showErrorSnackbar("Percentage should not be 0", rootLayout)
                    return null
                }
                notificationDetails.volumeMovement = volume
                notificationDetails.volumePercentageMovement = percentage
            }
            2 -> {
                // At least one of high or low must be selected. Both may be, and each is sent as
                // the string "true" or "false".
                if (!(highLowFragment.highSelected || highLowFragment.lowSelected)) {
                    showErrorSnackbar("Select 52 week low/high value", rootLayout)
                    return null
                }

                request.notificationEventType = "52 Weeks High/Low"
                notificationDetails.is52WeekHigh = highLowFragment.highSelected.toString()
                notificationDetails.is52WeekLow = highLowFragment.lowSelected.toString()
            }
        }

        request.notificationDetails = notificationDetails
        // The click handler calls this only after checking that userId is non-empty.
        request.userId = preferenceHelper.userId.toInt()

        return request
    }
    private fun observeViewModel() {
        // Responses with null data are ignored, so the header keeps its previous values.
        viewModel.priceDetailLiveData.observe(this) { response ->
            val data = response.data
            if(data != null) {
                findViewById<AppCompatTextView>(R.id.text_stock_name).text = data.name
                findViewById<AppCompatTextView>(R.id.text_stock_rate).text =
                    NumberFormatUtils.formatRupeesOrZero(data.price)
                // A missing change percent counts as "0.0", so the variation text gets the gain
                // colors.
                val percentage = data.changePercent ?: "0.0"

                if (percentage.toDouble() < 0) {
                    setPriceLossColors(findViewById<AppCompatTextView>(R.id.text_stock_variation))
                } else {
                    setPriceGainColors(findViewById<AppCompatTextView>(R.id.text_stock_variation))
                }

                // Shows the formatted change followed by the formatted percentage in parentheses
                // with a "%" sign.
                findViewById<AppCompatTextView>(R.id.text_stock_variation).text =
                    NumberFormatUtils.formatRupeesOrZero(data.change) +
                            " (" + NumberFormatUtils.formatRupeesOrZero(percentage) + "%)"
                // The update time is converted from UTC to local time, formatted as IST, and
                // followed by the response's trade time suffix.
                findViewById<AppCompatTextView>(R.id.text_stock_time).text =
                    DateFormatUtils.formatTimeToIst(
                        DateFormatUtils.formatUtcTimeToLocal(
                            data.updatedAt
                        )
                    ) + data.tradeTimeSuffix

                // A null price becomes 0.0, and each response passes the new price to the
                // price/percentage fragment.
                currentPrice = data.price?.toDouble() ?: 0.0
                pricePercentageFragment.onChangeRateSelected(currentPrice)
            }
        }

        // On a non-empty response message it shows the message and clicks reset, which clears only
        // the tab that is visible at that moment; an empty message does nothing.
        viewModel.alertLiveData.observe(this) { response ->
            val data = response.data
            if (!TextUtils.isEmpty(data?.message)) {
                showLongToast(this, data!!.message!!)
                findViewById<AppCompatImageView>(R.id.btn_reset).performClick()
            }

        }
    }

}
