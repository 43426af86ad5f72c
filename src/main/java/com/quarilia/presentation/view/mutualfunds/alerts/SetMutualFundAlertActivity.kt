/*
 * Screen for creating a net asset value alert on one mutual fund, identified by the "TickerId"
 * intent extra. initView reads the extras, registers observers on the view model's detailsResult
 * and summaryResult, wires the trigger spinner and buttons, and limits the price field to three
 * decimals. The loaded details fill the base price label, which submitAlert later parses to check
 * the target price against. State shared across callbacks is tickerId from the intent, isAbove
 * from the spinner, and navValue from the text watcher. Submitting requires a stored userId;
 * without one the welcome screen opens instead.
 */
package com.quarilia.presentation.view.mutualfunds.alerts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.portfolio.summary.MutualFundSummaryViewModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.showLongToast

class SetMutualFundAlertActivity : BaseActivity<MutualFundSummaryViewModel>(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Starts true to match spinner position 0; decides both the ABOVE/BELOW change type and which
     * bound submitAlert enforces.
     */
    var isAbove: Boolean = true
    /**
     * Updated only when the text watcher trims extra decimals.
     */
    var navValue = "0"


    /**
     * Filled from the intent in initView; an empty value skips the summary load.
     */
    private var tickerId: String = ""


    override fun initView() {


        hideActionBar()
        val textTitle = findViewById<AppCompatTextView>(ViewIds.textTitle)
        textTitle.text = getString(R.string.text_mutual_fund_alert)


        val layoutInflater = LayoutInflater.from(this)
        val seekThumb = layoutInflater.inflate(R.layout.layout_seekbar_thumb, null, false)
        if (intent.hasExtra("From")) {
            // A present "From" extra must hold a string
            intent.getStringExtra("From") as String
        }
        // getStringExtra returns null when the extra is absent, and the cast then throws, so
        // callers must supply "TickerId".
        tickerId = intent.getStringExtra("TickerId") as String


        // Observers are bound to this activity's lifecycle; LiveData replays its latest value to a
        // newly active observer, so a result set before observe() is still delivered.
        observeErrors()
        observeTickerDetails()
        setupTriggerSpinner()


        findViewById<AppCompatImageView>(ViewIds.buttonCancel)
            .setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.imageRefresh)
            .setOnClickListener(this)
        val editNavPrice = findViewById<AppCompatEditText>(ViewIds.editNavPrice)
        // Moves the cursor to the end of the field's initial text; the !! throws if text is null.
        editNavPrice.setSelection(editNavPrice.text!!.length)

        val submitButton = findViewById<QuariLiaButton>(ViewIds.buttonSubmit)
        submitButton.setOnClickListener {
            // A logged-in user is identified only by a non-empty userId; otherwise the welcome
            // screen opens with "Non_regist_watchlist" as the "From" value.
            if (!TextUtils.isEmpty(preferenceHelper.userId)) {
                utilsViewModel.logEvent(utilsViewModel.mfSetAlert, null)
                submitAlert()
            } else {
                val hashMap = bundleOf("From" to "Non_regist_watchlist")
                navigator.openWelcome(this, hashMap, true)
            }
        }


        // Keeps at most three digits after the dot by dropping the last character. Pasting
        // "1.23456" gives "1.2345"; setText re-runs this watcher, which trims again to "1.234",
        // where the three-digit fraction stops the recursion.
        editNavPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
                try {
                    if (arg0.contains(".")) {
                        val price = arg0.subSequence(arg0.indexOf(".") + 1, arg0.length)
                        if (price.toString().length > 3) {
                            val editNavPrice = findViewById<AppCompatEditText>(ViewIds.editNavPrice)
                            editNavPrice.setText(
                                arg0.subSequence(
                                    0,
                                    arg0.length - 1
                                ).toString()
                            )
                            val position = editNavPrice.text
                            if (position != null) {
                                editNavPrice.setSelection(position.length)
                            }
                            // navValue changes only on this trimming path, not on ordinary typing.
                            navValue = editNavPrice.text.toString()

                        }
                    }
                } catch (ex: Exception) {
                    // Any failure here is logged and swallowed, leaving the field as it was.
                    LogUtils.logMessage(ex.message)
                }

            }

            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {

            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun observeTickerDetails() {
        if (!TextUtils.isEmpty(tickerId)) {
            viewModel.loadSummary(MFTickerIdRequest(tickerId))
        }
        // Responses with null data are ignored, leaving the previous values on screen.
        viewModel.detailsResult.observe(this, Observer{ response ->

            val model = response.data
            if (model != null) {
                // Missing changes default to 0.0, which the colour checks below treat as a gain
                // because 0 is not below 0.
                val priceChange = model.changeInNav ?: 0.0
                val percentChange = model.percChangeInNav ?: 0.0

                // The !! throws if the response has no nav.
                setBasePrice(model.nav!!)

                findViewById<AppCompatTextView>(ViewIds.textMfAlertTitle).text = model.schemeName

                val openPrice = model.nav
                // This formatted text doubles as the base price: submitAlert strips its commas and
                // parses it.
                findViewById<AppCompatTextView>(ViewIds.textMfAlertPrice).text =
                    NumberFormatUtils.formatAmountWithThreeDecimals(openPrice.toString())


                val date = model.dayEndNavDate
                if (date != null) {
                    // When dayEndNavDate is null the timestamp label keeps whatever text it had.
                    val formattedDate = DateFormatUtils.formatIsoToMonthNameDate(date)
                    findViewById<AppCompatTextView>(ViewIds.textMfAlertTimestamp).text = formattedDate
                }

                findViewById<AppCompatTextView>(ViewIds.textMfAlertPriceGain)
                    .text = NumberFormatUtils.formatAmountWithThreeDecimals(priceChange.toString())
                findViewById<AppCompatTextView>(ViewIds.textMfAlertPercentChange)
                    .text = "(${NumberFormatUtils.formatRupees(
                    percentChange.toString()
                )}%)"

                //Color set to price change field
                if (priceChange < 0) {
                    val priceGainTextView = findViewById<AppCompatTextView>(ViewIds.textMfAlertPriceGain)
                    setPriceLossColors(priceGainTextView)
                } else {
                    val priceGainTextView = findViewById<AppCompatTextView>(ViewIds.textMfAlertPriceGain)
                    setPriceGainColors(priceGainTextView)
                }

                //Color set to percentage Change field
                if (percentChange < 0) {
                    val percentChangeTextView = findViewById<AppCompatTextView>(ViewIds.textMfAlertPercentChange)
                    setPriceLossColors(percentChangeTextView)
                } else {
                    val percentChangeTextView = findViewById<AppCompatTextView>(ViewIds.textMfAlertPercentChange)
                    setPriceGainColors(percentChangeTextView)
                }
            }
        })
    }

    private fun observeErrors() {
        // A non-empty message in summaryResult is shown as a toast, and a click is simulated on
        // the cancel button so the same handler as a user tap runs.
        viewModel.summaryResult.observe(this, Observer{ response ->

            val errorMessage = response.data?.message
            if (!TextUtils.isEmpty(errorMessage)) {
               showLongToast(errorMessage!!)
                findViewById<AppCompatImageView>(ViewIds.buttonCancel).performClick()
            }
        })
    }


    private fun resetNavPrice() {
        val editNavPrice = findViewById<AppCompatEditText>(ViewIds.editNavPrice)
        // Setting "0" passes through the text watcher unchanged because it has no dot, so navValue
        // is not updated.
        editNavPrice.setText("0")
    }


    private fun setupTriggerSpinner() {

        // Entry order in array_nav_triggers must match the indexes handled below: 0 for Higher, 1
        // for Lower.
        val arrayStrings = resources.getStringArray(R.array.array_nav_triggers)
        val triggerAdapter = ArrayAdapter(
            this, R.layout.spinner_white_bg_layout, arrayStrings
        )

        triggerAdapter.setDropDownViewResource(R.layout.spinner_white_bg_layout)

        val spinnerStockAlerts = findViewById<Spinner>(ViewIds.spinnerNavAlerts)
        spinnerStockAlerts.adapter = triggerAdapter
        // The listener is attached after this call; any selection event it gets for index 0 only
        // reaffirms isAbove = true.
        spinnerStockAlerts.setSelection(0, false)
        spinnerStockAlerts.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View,
                index: Int, id: Long
            ) {
                // Any index other than 0 or 1 leaves isAbove unchanged.
                when (index) {
                    0 ->
                        // Higher
                        isAbove = true
                    1 ->
                        // Lower
                        isAbove = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Checks run in order: a trailing dot, then exactly "0" or empty, then the bound against the
     * base price. "0.0" passes the zero check. With a base label of "1,234.567" and Higher
     * selected, 1200 is rejected as lower than the base price, and a target equal to the base
     * passes both bound checks.
     */
    private fun submitAlert() {


        val alertRequest = MutualFundAlertRequest()

        val notificationDetails = MutualFundAlertRequest.NotificationDetails()

        alertRequest.tickerId = tickerId
        alertRequest.notificationEventType = "NAV Movement"


        val editNavPrice = findViewById<AppCompatEditText>(ViewIds.editNavPrice)
        if (editNavPrice.text.toString().endsWith(".")) {
            showLongToast("Invalid Number")

        } else if (editNavPrice.text.toString().equals("0") ||
            TextUtils.isEmpty(editNavPrice.text.toString())
        ) {
            showLongToast("Price cannot be zero or empty")

        } else {


            if (isAbove && editNavPrice.text.toString()
                    .toDouble() < findViewById<AppCompatTextView>(ViewIds.textMfAlertPrice)
                    .text.toString().replace(",", "").toDouble())
                showLongToast("Price cannot be lesser than base price")
            else if (!isAbove && editNavPrice.text.toString()
                    .toDouble() > findViewById<AppCompatTextView>(ViewIds.textMfAlertPrice)
                    .text.toString().replace(",", "").toDouble())
                showLongToast("Price cannot be higher than base price")
            else {

                if (!isAbove) {
                    notificationDetails.navValue = navValue
                    notificationDetails.changeType = "BELOW"
                } else {
                    notificationDetails.navValue = navValue
                    notificationDetails.changeType = "ABOVE"
                }


                // The request carries the field's current text, replacing the navValue assigned
                // just above.
                notificationDetails.navValue = editNavPrice.text.toString()



                alertRequest.notificationDetails = notificationDetails
                // toInt throws if userId is not numeric; this point is reached only with a
                // non-empty userId.
                alertRequest.userId = preferenceHelper.userId.toInt()

                viewModel.addStockAlert(alertRequest)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.set_mutual_fund_alert


    /**
     * Matches against R.id constants; clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_cancel -> {
                onBackPressed()
            }
            R.id.image_refresh -> {
                resetNavPrice()
            }
        }

    }

    /**
     * Writes the integer progress into the field, replacing any decimals; fromUser is not checked,
     * so programmatic progress changes also overwrite the field.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        findViewById<AppCompatEditText>(ViewIds.editNavPrice).setText(progress.toString())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }


    fun setBasePrice(basePrice: Double) {
    }

    companion object {

        /**
         * The intent carries no extras, while initView requires a "TickerId" string, so callers
         * must add one before starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SetMutualFundAlertActivity::class.java)
        }

    }
}
