/*
 * Runs a screen where a user sets a value or percentage alert on one portfolio. It reads the
 * portfolio id from the intent, asks the view model to refresh that portfolio's summary, and
 * renders each summary the view model publishes. The summary's price also becomes the threshold
 * that validateInput checks the typed value against. The price field and seek bar drive each
 * other, and both text fields cap input at two fractional digits. Tapping the set button validates
 * the input, builds a PortfolioAlertRequest tagged ABOVE or BELOW from the spinner, and hands it
 * to the view model; the success message it returns clears the fields.
 */
package com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlinx.android.synthetic.main.fragment_value_percent.*
import kotlin.math.absoluteValue

/**
 * Implements the seek bar and click callbacks itself, so this activity is passed as the listener
 * for seek_price, button_cancel and image_refresh.
 */
class ValuePercentAlertActivity : BaseActivity<ValuePercentViewModel>(),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Position picked in the portfolio sheet; each pick is also saved to preferences.
     */
    private var selectedPortfolioIndex: Int = 0
    private var selectedPortfolioName: String? = null
    /**
     * Choices for the portfolio sheet; while the list is empty, a toast is shown instead of the
     * sheet.
     */
    private var portfolios=ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Id of the portfolio whose summary is refreshed and whose alert is sent; it is parsed with
     * toInt before use, so it must hold digits when fetchPortfolio, onResume or sendAlertRequest
     * run.
     */
    private var portfolioId: String? = ""

    companion object {
        /**
         * The intent carries no extras, so "portfolio_id" must be added to it for initView to pick
         * up a portfolio.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ValuePercentAlertActivity::class.java)
        }
    }

    /**
     * Layout id that the activity class will use.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_value_percent
    }

    /**
     * Initialize view method is implemented that the activity class will use.
     */
    override fun initView() {
        hideActionBar()
        if(intent.hasExtra("From")){
            // "From" must hold a string when it is present
            intent.getStringExtra("From") as String
        }
        // Read before fetchPortfolio below, which parses this id to schedule the refresh.
        if(intent.hasExtra("portfolio_id")){
            portfolioId=intent.getStringExtra("portfolio_id")
        }
        val customSeekBarThumb = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false)

        fetchPortfolio()
        observePortfolioDetails()
        observeAlertCreation()
        setupSpinner()
        observeResetStatus()

        // Places the cursor after any preset text in both fields.
        edit_price.setSelection(edit_price.text!!.length)
        edit_discount.setSelection(edit_discount.text!!.length)

        button_cancel.setOnClickListener(this)
        image_refresh.setOnClickListener(this)

        seek_price.setOnSeekBarChangeListener(this)
        // The bar spans the full Int range, so any whole price typed into edit_price can be
        // mirrored as progress.
        seek_price.max = (Int.MAX_VALUE).toInt()
        seek_price.incrementProgressBy(1)
        seek_price.progress = 0

        btn_set_alert_dialog.setOnClickListener {

            // Only a user with a stored id can create alerts; anyone else is sent to the welcome
            // screen with a bundle naming this entry point.
            if(!preferenceHelper.userId.isNullOrEmpty()){
                if(validateInput()){
                    sendAlertRequest()
                }
            }else{
                val screenDataBundle = bundleOf("From" to "Non_regist_watchlist")
                navigator
                    .openWelcome(
                        this,
                        screenDataBundle,
                        clearTop = true)
            }
        }

        // pre counts fractional digits. It is -1 while no point has been typed and 0 at the point;
        // once it reaches 2, the field length is frozen.
        var pre = -1      // will point to first fractional digit
        val filters = arrayOfNulls<InputFilter>(1)

        edit_price.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: Editable) {
                try {
                    if (arg0.isNotEmpty()) {
                        val currentInput = edit_price.text.toString()
                        //Checking if number of digits after decimal have reached max number of digits
                        edit_price.setOnKeyListener(object : View.OnKeyListener {
                            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                                // Deleting a character steps the fractional count back and relaxes
                                // the length cap to 100, so the field can grow again.
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    pre--
                                    filters[0] = InputFilter.LengthFilter(100)
                                    edit_price.filters = filters
                                }
                                // Returning false lets the delete key still edit the text.
                                return false
                            }
                        })
                        // Example: typing "12." sets pre to 0, then 1; "12.5" moves it to 2;
                        // "12.55" finds pre at 2 and caps the length at 5, so a third fractional
                        // digit is refused.
                        if (currentInput[arg0.length - 1] == '.') {
                            pre = 0
                        }
                        if (pre >= 0) {
                            if (pre == 2) {
                                filters[0] = InputFilter.LengthFilter(arg0.length)
                                edit_price.filters = filters
                            }
                            pre++
                        }
                    }
                    val price = NumberFormatUtils.removeCommas(edit_price.text.toString())

                    edit_price.setSelection(edit_price.text?.length!!)

                    // toInt throws on a decimal or empty string; the catch below then logs the
                    // error and the seek bar keeps its old position. The division and rounding
                    // leave a whole number unchanged, so "1,250" moves the bar to 1250.
                    var percentage: Double = price.toInt() / 1.0
                    percentage = Math.round(percentage).toDouble()

                    val percent = percentage.toInt() * 1

                    seek_price.progress = percent
                } catch (e: java.lang.Exception) {
                    LogUtils.logMessage(e.message)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        })

        // Same two-digit cap as pre, but deleting resets this field's limit to 6 characters.
        var pre2 = -1      // will point to first fractional digit
        edit_discount.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: Editable) {
                try {
                    if (arg0.isNotEmpty()) {
                        val currentInput = edit_discount.text.toString()
                        //Checking if number of digits after decimal have reached max number of digits
                        edit_discount.setOnKeyListener(object : View.OnKeyListener {
                            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    pre2--
                                    val filters = arrayOfNulls<InputFilter>(1)
                                    filters[0] = InputFilter.LengthFilter(6)
                                    edit_discount.filters = filters
                                }
                                return false
                            }
                        })
                        if (currentInput[arg0.length - 1] == '.') {
                            pre2 = 0
                        }
                        if (pre2 >= 0) {
                            if (pre2 == 2) {
                                val filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = InputFilter.LengthFilter(arg0.length)
                                edit_discount.filters = filters
                            }
                            pre2++
                        }
                    }

                    edit_discount.setSelection(edit_discount.text?.length!!)
                } catch (e: java.lang.Exception) {
                    LogUtils.logMessage(e.message)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.spinner_portfolio -> {
                // An empty id is rejected before it is parsed as a number.
                if (!preferenceHelper.userId.isNullOrEmpty()
                    && preferenceHelper.userId.toInt() > 0
                ) {
                    if(portfolios.size>0) {
                        showPortfolioDropdownSheet()
                    }else{
                        showLongToast("Fetching your portfolios...")
                    }
                } else {
                        showErrorSnackbar("Please log in to choose your portfolio", v)
                    }
            }
            R.id.image_refresh -> {
                resetInputs()
            }
            R.id.button_cancel -> {
                onBackPressed()
            }
        }
    }

    private fun showPortfolioDropdownSheet() {
       var portfolioDropdownSheet = PortfolioDropdownSheet
            .newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }
                override fun onObjectSelected(position: Int, data: Any) {
                    // Only String payloads are applied: the chosen name is shown, and its position
                    // is kept in memory and in preferences.
                    if (data is String) {
                        text_myportfolio.setText(data)
                        AppLogger.logDebug("btm_sheet: $data")
                        selectedPortfolioIndex = position
                        selectedPortfolioName=text_myportfolio.text.toString()
                        preferenceHelper.saveSelectedPortfolioIndex(selectedPortfolioIndex)
                    }
                }
            }, portfolios)

        portfolioDropdownSheet.show(supportFragmentManager, "choose_folio")
    }

    override fun onPause() {
        super.onPause()
        // Stops the view model's auto refresh; onResume turns it back on, so the two calls stay
        // paired.
        viewModel.disableAutoRefresh()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Fires both for user drags and for the progress set by edit_price's watcher, writing the
        // progress back as grouped text that the watcher strips of commas again.
        edit_price.setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Starts true to match spinner position 0, the option selected by default.
     */
    private var isAboveMode=true
    /**
     * Filled from the summary price. It starts at 0.0, so until a summary arrives an above alert
     * passes the threshold check for any value not below zero, and a below alert fails for any
     * positive value.
     */
    private var thresholdValue:Double?=0.0
    private fun setupSpinner(){
        //creating the array with the alert options
        val data=arrayOf("Price Moves Above\u2026", "Price Moves Below\u2026")
        //creating our adapter
        val adapter = ArrayAdapter(this, R.layout.spinner_white_bg_layout, data)
        adapter.setDropDownViewResource(R.layout.spinner_white_bg_layout)
        val spinner=spinner_portfolio_alerts
        spinner.adapter=adapter
        // Selects the first option before the listener is attached.
        spinner.setSelection(0,false)
        spinner_portfolio_alerts.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Positions follow the data array: 0 is above and 1 is below.
                if (position==0){
                    setAboveMode(true)
                }else if (position==1){
                    setAboveMode(false)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }

    fun setProcessing(value: Boolean){

    }

    fun setAboveMode(value: Boolean){
        isAboveMode=value
    }

    fun setThreshold(value: Double?){
        thresholdValue=value
    }

    private fun resetInputs(){
        edit_discount.setText("0")
        // Zeroing edit_price also runs its watcher, which moves the seek bar back to 0.
        edit_price.setText("0")
    }

    private fun sendAlertRequest() {
        val alertreq = PortfolioAlertRequest()
        val notifs = PortfolioAlertRequest.NotificationDetails()
        alertreq.portfolioId=portfolioId?.toInt()
        alertreq.notificationEventType="Portfolio Change In Value"

        // Fractional input is refused here as in validateInput, but this check also covers the
        // percentage field.
        if (edit_price.text.toString().contains(".") || edit_discount.text.toString().contains(".")) {
            Toast.makeText(this, "Invalid Number", Toast.LENGTH_SHORT).show()
        }else{
            val alertvalue = NumberFormatUtils.removeCommas(edit_price.text.toString())
            val alertpercentage = NumberFormatUtils.removeCommas(edit_discount.text.toString())
            if (!TextUtils.isEmpty(alertvalue) && alertvalue!="0" && (alertvalue.toDouble()!=0.0) ||
                (alertpercentage!="0" && !TextUtils.isEmpty(alertpercentage)) && (alertpercentage.toDouble()!=0.0)){
                if (!isAboveMode){
                    // Below alerts prefix both fields with a minus sign: value "25,000" and
                    // percentage "5" give "-25000" and "-5", while an empty field stays empty.
                    notifs.changeInValue=if (TextUtils.isEmpty(alertvalue)) alertvalue else "-"+alertvalue
                    notifs.percentageChangeInValue=if (TextUtils.isEmpty(edit_discount.text)) "" else "-"+edit_discount.text
                    notifs.changeType="BELOW"
                }else{
                    notifs.changeInValue=alertvalue
                    // The percentage is taken from the raw field text, not from the comma-stripped
                    // copy.
                    notifs.percentageChangeInValue=edit_discount.text.toString()
                    notifs.changeType="ABOVE"
                }
                alertreq.notificationDetails=notifs
                alertreq.userId=preferenceHelper.userId.toInt()
                viewModel.setAlert(alertreq)
            }else{
                showErrorSnackbar("Price/Percentage should not be empty or zero", null)
            }
        }
    }

    private fun validateInput(): Boolean {
        var valid = true
        if (edit_price.text.toString().contains(".")) {
            showLongToast("Invalid Number")
            valid = false
        }else {
            // An empty or "0" price skips the threshold check; the percentage field is not checked
            // here.
            if (!TextUtils.isEmpty(edit_price.text) && edit_price.text.toString() != "0") {
                if (thresholdValue != null) {
                    val portfolioValue =
                        NumberFormatUtils.removeCommas(edit_price.text.toString()).toDouble()
                    if (isAboveMode) {
                        // Example: with a threshold of 150000 in above mode, a typed "1,20,000"
                        // parses to 120000, which is below the threshold, so the snackbar shows
                        // and valid becomes false.
                        if (portfolioValue < thresholdValue!!.absoluteValue) {
                            showErrorSnackbar(
                                "Price value should be greater or equal than " + NumberFormatUtils.formatRupees(
                                    thresholdValue.toString()
                                ), null
                            )
                            valid = false
                        }
                    } else {
                        if (portfolioValue > thresholdValue!!.absoluteValue) {
                            showErrorSnackbar(
                                "Price value should be less or equal than " + NumberFormatUtils.formatRupees(
                                    thresholdValue.toString()
                                ), null
                            )
                            valid = false
                        }
                    }
                }
            }
        }
        return valid
    }

    private fun fetchPortfolio() {
        portfolioId?.toInt()?.let { viewModel.scheduleRefresh(it) }
    }

    private fun observeAlertCreation() {
        // Only a non-empty message in the response counts as success; the message is shown and
        // both inputs are zeroed for the next alert.
        viewModel.getAlertState().observe(this, {
            if (!TextUtils.isEmpty(it.data?.value)) {
                showLongToast(it.data?.value!!)
                setProcessing(false)
                resetInputs()
            }
        })
    }

    private fun observePortfolioDetails() {
        viewModel.getSummaryValuesState().observe(this, { response ->
            val summary = response.data

            if(summary!=null) {
                val currentValue=summary.title
                text_mf_alert_title.text=currentValue

                val price=summary.price
                // The label and the threshold come from the same price, so the checks in
                // validateInput follow the latest refresh.
                text_mf_alert_price.text = NumberFormatUtils.formatRupeeWholePart(price?.toString())
                val changeInValue=summary.priceGain
                text_mf_alert_price_gain.text = NumberFormatUtils.formatRupeeWholePart(changeInValue.toString())
                // A missing day change is treated as 0, which picks the gain colors.
                var mPriceGain = changeInValue ?: 0.0
                setThreshold(price)
                if (mPriceGain < 0) {
                    text_mf_alert_price_gain.setPriceLossColors()
                    text_mf_alert_percent_change.setPriceLossColors()
                } else {
                    text_mf_alert_price_gain.setPriceGainColors()
                    text_mf_alert_percent_change.setPriceGainColors()
                }
                val percentChange=summary.percentChange
                // A missing percentage is shown as 0 inside the parentheses.
                var percingrowth = percentChange ?: 0.0
                text_mf_alert_percent_change.text =
                    (" (" + NumberFormatUtils.formatRupeesOrZero(percingrowth.toString()) + "%)")

                if (!TextUtils.isEmpty(summary.timestamp)) {
                    text_mf_alert_timestamp.text=summary.timestamp.toString()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
        // A refresh is scheduled again on every resume, because onPause switched auto refresh off.
        portfolioId?.toInt()?.let { viewModel.scheduleRefresh(it) }
    }

    private fun observeResetStatus() {
        // Starts the view model's reset event source before the observer is attached. Only SUCCESS
        // zeroes the fields; other statuses are ignored.
        viewModel.observeResetEvents()
        viewModel.getResetValueState().observe(this, {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    edit_price.setText("0")
                    edit_discount.setText("0")
                }
                else -> {
                }
            }
        })
    }
}

// The portfolio's value summary as the alert screen shows it
private val PortfolioSummary.title: String? get() = label
/**
 * Supplies the gain figure and sign that observePortfolioDetails uses for the label colors.
 */
private val PortfolioSummary.priceGain: Double? get() = dayChange
/**
 * Shown as the timestamp only when it is non-empty.
 */
private val PortfolioSummary.timestamp: String? get() = subtitle

/** Today's change as a percentage of yesterday's value. */
private val PortfolioSummary.percentChange: Double?
    get() {
        // The previous value is today's price minus today's change. Price 110 with change 10 gives
        // 100, so the result is 10.0; price 90 with change -10 gives -10.0. If either input is
        // missing, or the previous value is zero, the result is null, which the screen shows as 0.
        val change = dayChange ?: return null
        val previous = (price ?: return null) - change
        return if (previous != 0.0) change / previous * 100 else null
    }
