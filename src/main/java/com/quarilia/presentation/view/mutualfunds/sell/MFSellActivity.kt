/*
 * Runs the mutual fund sell screen: it reads the fund and portfolio from the launching intent,
 * shows NAV and unit figures, converts between the units and value fields at the shown unit price,
 * and on confirmation drives the order. Each network step is a view model request whose LiveData
 * observer starts the next step: profile, AMC code and folio-wise units; then clear-carts success,
 * cart insert, checkout, order transaction and the order-placed dialog. An AppAuth state, kept in
 * PreferenceHelper, supplies the access token that the profile, AMC, folio, bank, cart and
 * checkout requests carry. Mutable fields such as portfolioId, totalAmount, the focus flags and
 * the form model carry state between callbacks.
 */
package com.quarilia.presentation.view.mutualfunds.sell

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRCartRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.features.common.addcash.ui.PortfolioHandlerCallback
import com.quarilia.mutualfunds.bottomsheets.ChoosePortfolioDialog
import com.quarilia.mutualfunds.bottomsheets.MfUnitsPassbookModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.DialogDataListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.mutualfunds.sell.result.MutualFundSellConfirmSheet
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.text.DecimalFormat
import java.util.ArrayList
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.TokenResponse

/**
 * Acts as its own click listener: initView registers it on the cancel, sell, refresh and
 * portfolio-chooser views, and onClick dispatches on the view id. Views are looked up through
 * getViewById on each access rather than cached. Each lookup is cast to a concrete widget type, so
 * a view of a different type at one of these ids throws a ClassCastException at that access.
 */
class MFSellActivity : BaseActivity<MFSellViewModel>(), View.OnClickListener {

    companion object {
        /**
         * Builds a bare explicit intent with no extras. initView reads the "From" extra with a
         * non-null assertion, so callers must add it, and, depending on its value, the portfolio
         * and fund extras, before starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                MFSellActivity::class.java
            )
        }

        // Reached from the portfolio sheet callbacks (PortfolioDialogCallback, SellOrderDialogCallback).
        fun setSelectedFolio(activity: MFSellActivity, folio: String) {
            activity.selectedFolio = folio
        }

        fun getSelectedFolio(activity: MFSellActivity): String = activity.selectedFolio

        fun getPreferences(activity: MFSellActivity) = activity.preferenceHelper

        /**
         * Lets code outside the activity build a CreatePortfolioRequest through the private
         * builder, so the request's currentGamingMode flag comes from this activity's
         * PreferenceHelper.
         */
        fun createPortfolioRequestStatic(
            activity: MFSellActivity, initialAmount: String, portfolioName: String, portfolioTypeEnum: String, userId: Int,
            portfolioTypeId: Int, mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>, stocks: ArrayList<CreatePortfolioRequest.Stock>
        ) = activity.buildCreatePortfolioRequest(initialAmount, portfolioName, portfolioTypeEnum, userId, portfolioTypeId, mutualFunds, stocks)
    }

    /**
     * Launch mode, read from the required "From" extra. "SELL_MF" takes the portfolio from an Int
     * "portfolio_id" extra, while "edit_mf_price" restores a Parcelable Portfolio under the same
     * key, together with an edit item.
     */
    private lateinit var from: String
    /**
     * In "Pro" gaming mode populateFundDetails reads navPercentage, navValue and changePercentage,
     * so the matching intent extras must be present then; if one is absent, its lateinit stays
     * unset and the read throws.
     */
    private lateinit var navPercentage: String
    private lateinit var navValue: String
    private var rating: String? = null
    private lateinit var changePercentage: String
    /**
     * Confirmation data built up over time: portfolioId is written whenever a portfolio is chosen
     * or matched, folioNumber and tickerSymbol in edit mode, and the remaining fields in
     * showConfirmSheet just before the model is handed to MutualFundSellConfirmSheet.
     */
    private lateinit var mMutualFundBuySellConfirmModel: MFSellFormData
    private var displayName = ""
    /**
     * Starts at 0 and is set from the chosen Portfolio's quantity. Value 1 gets the Invest badge,
     * hides the reason card and uses validateBuyInput; any other value uses validateSellInput, and
     * 2 also drives unit passbook requests.
     */
    private var portfolioType = 0
    /**
     * Id of the portfolio the order is for, taken from a Portfolio's tradeCount or from the
     * chooser's action string. selectedPortfolioId holds only the id passed in by the intent, used
     * to pick the matching entry once the list arrives.
     */
    private var portfolioId = 0
    private var selectedPortfolioId = 0
    var tickerSymbol = ""
        private set
    /**
     * Holds a unit count: each writer parses edit_units or the total units label into it. It is
     * mirrored into text_total_amount_lumpsum, which initView relabels with the total-units
     * string.
     */
    var totalAmount: Float = 0f
    /**
     * Focus flags that decide which TextWatcher reacts. Only the field last marked active converts
     * its text into the other field, so the programmatic setText on the other field does not
     * convert back and loop.
     */
    var unitsFocused = false
    var valueFocused = false
    /**
     * Last list delivered by portfolioListLiveData, used to look up a portfolio by tradeCount when
     * navigating away. allPortfolios holds the same entries for the chooser and for the live and
     * practice filters.
     */
    var portfolios = ArrayList<Portfolio>()
    private var portfolioName: String? = null
    /**
     * Set only by restoreFromIntent for an "edit_mf_price" launch. When true, restoreEditFields
     * prefills the form and observePortfolios requests the unit passbook.
     */
    var editMode = false
        private set
    private var portfolioLabel: String? = null
    private var editItemName: String? = ""
    private var editItemId: String? = null
    private var editItemTicker = ""
    private var amfiCode = ""
    private var schemeCode: String? = ""
    private var fundType: String? = ""
    private var unitsAvailable: String? = ""
    private var totalUnits: String? = ""
    /**
     * Filled by observeAmcDetails. sendInsertRCartRequest reads its codes and names, so the cart
     * insert must follow a successful AMC code response.
     */
    private lateinit var amcCodeModel: KycGetAmcCodeModel
    val allPortfolios: java.util.ArrayList<Portfolio> = ArrayList()
    val livePortfolios: java.util.ArrayList<Portfolio> = ArrayList()
    val practicePortfolios: java.util.ArrayList<Portfolio> = ArrayList()

    /**
     * False while a portfolio list request is in flight. The chooser uses it to tell "still
     * fetching" apart from "user has no portfolios".
     */
    var portfoliosLoaded = false
    private var selectedFolio = ""
    /**
     * Passed to the token exchange in handleAuthResponse; NoClientAuthentication adds no client
     * credentials to that request.
     */
    val authServiceAccessor: ClientAuthentication by lazy {
        NoClientAuthentication.INSTANCE
    }
    private var schemeName: String? = ""
    private var authorizationRequest: AuthorizationRequest? = null
    /**
     * Private aliases over PreferenceHelper, visible only inside this class. oroUserId is a String
     * that callers convert with toInt, which throws on non-numeric text.
     */
    private val PreferenceHelper.oroUserId: String get() = userId
    private fun PreferenceHelper.getAccessToken() = getOroAccessToken()
    private fun PreferenceHelper.saveAccessToken(token: String) = saveOroAccessToken(token)
    private fun PreferenceHelper.getAuthStateJson() = getOroAuthState()
    private fun PreferenceHelper.saveAuthStateJson(state: String) = saveOroAuthState(state)
    /**
     * Set from the profile's bseUser.userId when that is non-empty; sent with the checkout
     * request.
     */
    private var folioIdentifier: String? = ""

    /**
     * Plain findViewById: it returns null when the id is not in the inflated layout, and the casts
     * at the call sites then throw.
     */
    override fun getViewById(viewId: Int): View? {
        return findViewById(viewId)
    }

    override fun getLayoutId() = R.layout.mf_sell_activity

    /**
     * Turns the shared layout into its sell variant, reads the launch extras, restores edit state,
     * prepares authorization, starts the portfolio fetch and wires the listeners. Order matters
     * here. restoreFromIntent must run before restoreEditFields, which depends on editMode. Both
     * run before the TextWatchers are attached, so prefilled text triggers no conversion.
     */
    override fun initView() {
        getViewById(ViewIds.button_buy).let {
            (it as AppCompatTextView).background =
                ContextCompat.getDrawable(this, R.drawable.bg_btn_sell)
        }
        getViewById(ViewIds.button_buy).let {
            (it as AppCompatTextView).text = getString(R.string.text_sell)

        }
        getViewById(ViewIds.text_label_total_amount_lumpsum).let {
            (it as AppCompatTextView).text = getString(R.string.text_total_units)
        }

        mMutualFundBuySellConfirmModel = MFSellFormData()
        amcCodeModel = KycGetAmcCodeModel()
        // Throws if the extra is absent; createIntent does not add it.
        from = intent.extras?.getString("From")!!
        // Saves the incoming id as the selected portfolio, or 0 if the extra is absent, and
        // disables the chooser view.
        if (from == "SELL_MF") {
            if (intent.hasExtra("portfolio_id")) {
                selectedPortfolioId = intent.getIntExtra("portfolio_id", 0)
            }
            preferenceHelper.saveSelectedPortfolioId(selectedPortfolioId)
            (getViewById(ViewIds.ll_choose_portfolio)).let {
                (it as LinearLayoutCompat).isEnabled = false
                (it).isClickable = false
            }
        }
        // Only "Pro" mode reads the display extras, fills the header and starts the chain from
        // profile to AMC code to folio-wise units. Other modes read just the ticker and rating and
        // get their figures from the unit passbook.
        if (preferenceHelper.getGamingMode() == "Pro") {
            if (intent.hasExtra("tickerSell")) {
                tickerSymbol = intent.getStringExtra("tickerSell") as String
            }

            if (intent.hasExtra("mf_oro_rating")) {
                rating = intent.getStringExtra("mf_oro_rating") as String
            }

            if (intent.hasExtra("mf_oro_display_name")) {
                displayName = intent.getStringExtra("mf_oro_display_name") as String
            }

            if (intent.hasExtra("mf_oro_percent_nav")) {
                navPercentage = intent.getStringExtra("mf_oro_percent_nav") as String
            }

            if (intent.hasExtra("mf_oro_nav")) {
                navValue = intent.getStringExtra("mf_oro_nav") as String
            }

            if (intent.hasExtra("mf_amfi_code")) {
                amfiCode = intent.getStringExtra("mf_amfi_code") as String
            }

            if (intent.hasExtra("mf_oro_change_nav")) {
                changePercentage = intent.getStringExtra("mf_oro_change_nav") as String
            }
            // populateFundDetails must come after the extras above, because it reads the lateinit
            // NAV fields.
            populateFundDetails()
            requestUserProfile()
        } else {
            if (intent.hasExtra("tickerSell")) {
                tickerSymbol = intent.getStringExtra("tickerSell") as String
            }
            if (intent.hasExtra("mf_oro_rating")) {
                rating = intent.getStringExtra("mf_oro_rating") as String
            }
        }
        // updateCardVisibility runs while portfolioType is still 0, so the reason card starts
        // visible; observePortfolios checks it again once the type is known.
        updateCardVisibility()
        restoreFromIntent()
        restoreEditFields()
        // Creates authService and authState, which the confirm handler in showConfirmSheet and
        // launchAuthIntent rely on.
        setupAuthorization()

        LayoutInflater.from(this)
            .inflate(R.layout.layout_seekbar_thumb, null, false)
        hideActionBar()
        // Without a positive numeric user id this only shows a snackbar, and portfoliosLoaded
        // stays false.
        loadUserPortfolios()

        getViewById(ViewIds.button_cancel).let {
            (it as AppCompatImageView).setOnClickListener(this)
        }
        getViewById(ViewIds.button_buy).let {
            (it as AppCompatTextView).setOnClickListener(this)
        }
        getViewById(ViewIds.ll_refresh).let {
            (it as LinearLayout).setOnClickListener(this)
        }
        getViewById(ViewIds.ll_choose_portfolio).let {
            (it as LinearLayoutCompat).setOnClickListener(this)
        }
        (getViewById(ViewIds.edit_units) as EditText).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            // Fires on focus gain and on focus loss alike, so the flags follow the last focus
            // change on either field, including focus moving on to a third view.
            override fun onFocusChange(arg0: View?, arg1: Boolean) {
                unitsFocused = true
                valueFocused = false
            }
        })
        (getViewById(ViewIds.edit_value) as EditText).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(arg0: View?, arg1: Boolean) {
                valueFocused = true
                unitsFocused = false
            }
        })
        (getViewById(ViewIds.edit_units) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
                // Conversion runs only while this field is marked active, so values that
                // onValueChanged writes into edit_units do not convert back. The sell-all checkbox
                // raises unitsFocused first so that its write does convert.
                if (unitsFocused) {
                    if (arg0.toString().isNotEmpty() || arg0.toString() != "") {
                        // A lone "." becomes "0." so the text parses as a number. setText moves
                        // the caret, hence the setSelection to the end. The rewrite re-enters this
                        // watcher with "0.".
                        if (arg0.toString().length == 1 && arg0.toString() == ".") {
                            (getViewById(ViewIds.edit_units) as AppCompatEditText).setText("0.")
                            if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text != null) {
                                val textLength =
                                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text!!.length
                                (getViewById(ViewIds.edit_units) as AppCompatEditText).setSelection(
                                    textLength
                                )
                            }
                        }
                        // Passes the current text; onUnitsChanged also re-reads edit_units itself
                        // for the arithmetic.
                        onUnitsChanged(arg0.toString())
                    }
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
        (getViewById(ViewIds.edit_value) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
                // Works like the units watcher: it converts only while edit_value is the active
                // field, with the same rewrite of "." to "0.".
                if (valueFocused) {
                    if (arg0.toString().isNotEmpty() || arg0.toString() != "") {
                        if (arg0.toString().length == 1 && arg0.toString() == ".") {
                            (getViewById(ViewIds.edit_value) as AppCompatEditText).setText("0.")
                            if ((getViewById(ViewIds.edit_value) as AppCompatEditText).text != null) {
                                val textLength =
                                    (getViewById(ViewIds.edit_value) as AppCompatEditText).text!!.length
                                (getViewById(ViewIds.edit_value) as AppCompatEditText).setSelection(
                                    textLength
                                )
                            }
                        }
                        onValueChanged(arg0.toString())
                    }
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
        (getViewById(ViewIds.checkbox_sell_all_units) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (getViewById(ViewIds.checkbox_sell_all_units) as CheckBox).setBackgroundResource(R.drawable.ic_sell_all_units_checked)
                (getViewById(ViewIds.edit_units) as EditText).isEnabled = false
                (getViewById(ViewIds.edit_value) as EditText).isEnabled = false
                // Checking sell-all locks both fields and marks units active so the setText below
                // runs the units watcher. For example, a total units label of "1,234.567" becomes
                // "1234.567": totalAmount is 1234.567, and onUnitsChanged fills edit_value from it
                // at the unit price.
                unitsFocused = true
                valueFocused = false
                totalAmount =
                    NumberFormatUtils.removeCommas((getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text.toString())
                        .toFloat()
                (getViewById(ViewIds.edit_units) as EditText).setText(
                    NumberFormatUtils.removeCommas((getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text.toString())
                )
            } else {
                (getViewById(ViewIds.checkbox_sell_all_units) as CheckBox).setBackgroundResource(R.drawable.ic_sell_all_units_unchecked)
                (getViewById(ViewIds.edit_units) as EditText).isEnabled = true
                (getViewById(ViewIds.edit_value) as EditText).isEnabled = true
                // Unchecking keeps the current units as totalAmount; toFloat throws if edit_units
                // is empty or not numeric.
                totalAmount =
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toFloat()
            }
        }
        // Registered here rather than in onCreate with the other observers; it reloads the
        // portfolio list after a portfolio is created from the chooser.
        observeCreatePortfolioResult()
    }

    /**
     * In edit mode, shows the restored portfolio name and badge and writes editItemName into
     * edit_units. This runs before the TextWatchers exist, so no value is computed from it.
     * Setting unitsFocused lets the next change to edit_units convert even before any focus event.
     */
    private fun restoreEditFields() {
        if (editMode) {
            (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text = portfolioName
            updatePortfolioBadge(portfolioType)
            (getViewById(ViewIds.edit_units) as AppCompatEditText).setText(editItemName)
            unitsFocused = true
        }
    }

    /**
     * For "edit_mf_price" with both extras, takes the portfolio and the edit item from
     * Parcelables. tradeCount becomes portfolioId, currency the shown name and quantity the type.
     * The item's id becomes the folio number and its ticker the ticker symbol; then the chooser is
     * locked.
     */
    private fun restoreFromIntent() {
        if (from == "edit_mf_price" && intent.hasExtra("portfolio_id") && intent.hasExtra("edit_mf_item")) {
            val p = intent.extras?.getParcelable<Portfolio>("portfolio_id")
            // The non-null assertion throws if no Parcelable Portfolio is found under
            // "portfolio_id".
            portfolioId = p?.tradeCount!!
            mMutualFundBuySellConfirmModel.portfolioId = p.tradeCount
            portfolioName = (p.currency).toString()
            portfolioType = p.quantity

            editItemName = intent.extras?.getParcelable<PortfolioItem>("edit_mf_item")?.name
            intent.extras?.getParcelable<PortfolioItem>("edit_mf_item")?.extra
            editItemId = intent.extras?.getParcelable<PortfolioItem>("edit_mf_item")?.id
            mMutualFundBuySellConfirmModel.folioNumber = "$editItemId"
            editItemTicker = intent.extras?.getParcelable<PortfolioItem>("edit_mf_item")?.ticker.toString()
            mMutualFundBuySellConfirmModel.tickerSymbol = editItemTicker
            tickerSymbol = editItemTicker
            editMode = true
            (getViewById(ViewIds.ll_choose_portfolio)).let {
                (it as LinearLayoutCompat).isEnabled = false
                (it).isClickable = false
            }
        }
        // Same "SELL_MF" setup as in initView. The saved id stays 0 when no Int extra was passed,
        // which observePortfolios treats as no preselection.
        if (from == "SELL_MF") {
            if (intent.hasExtra("portfolio_id")) {
                selectedPortfolioId = intent.getIntExtra("portfolio_id", 0)
            }
            preferenceHelper.saveSelectedPortfolioId(selectedPortfolioId)
            (getViewById(ViewIds.ll_choose_portfolio)).let {
                (it as LinearLayoutCompat).isEnabled = false
                (it).isClickable = false
            }
        }
    }

    /**
     * Dispatches on R.id values: refresh clears the amounts, the chooser opens the portfolio flow,
     * button_buy validates and opens the confirmation, and cancel goes back.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_refresh -> {
                resetAmountFields()
            }

            R.id.ll_choose_portfolio -> {
                // isNullOrEmpty is checked first, so toInt is not reached for an empty id; a
                // non-numeric id still throws in toInt.
                if (preferenceHelper.oroUserId.isNullOrEmpty() || preferenceHelper.oroUserId.toInt() <= 0) {
                    showErrorSnackbar("Please log in to choose your portfolio", view)
                } else {
                    if (allPortfolios.size > 0) {
                        ChoosePortfolioDialog.newInstance(
                            object : DialogDataListener {
                                override fun onDataSelected(action: String, data: Any?) {
                                    if (data is Portfolio) {
                                        // The dialog reports the portfolio id as the action
                                        // string, and toInt throws if that is not numeric. The
                                        // type comes from the Portfolio's quantity.
                                        portfolioId = action.toInt()
                                        mMutualFundBuySellConfirmModel.portfolioId = portfolioId
                                        portfolioType = data.quantity
                                        (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text =
                                            data.currency
                                        // For any portfolio other than type 1, the unit passbook
                                        // for this ticker fills the unit and NAV figures through
                                        // observeFundPrice. Without a ticker only a toast is
                                        // shown.
                                        if (portfolioType != 1) {
                                            if (tickerSymbol.isNotEmpty()) {
                                                viewModel.fetchUnitPassbook(
                                                    MFUnitPassbookRequest(
                                                        portfolioId,
                                                        tickerSymbol
                                                    )
                                                )
                                            } else ViewUtils.showLongToast(
                                                this@MFSellActivity,
                                                "Ticker Id not found"
                                            )
                                        }
                                    }
                                }

                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }
                            },
                            allPortfolios,
                            (getViewById(ViewIds.text_title) as AppCompatTextView).text.toString(),
                            tickerSymbol
                        ).show(supportFragmentManager, "choose_folio")
                    } else {
                        // No portfolios, outside edit mode: while a fetch is pending only a toast
                        // shows. Once loading has finished with an empty list, CashInHandSheet
                        // lets the user create one, and observeCreatePortfolioResult then reloads
                        // the list.
                        if (from != "edit_mf_price") {
                            if (!portfoliosLoaded) {
                                ViewUtils.showLongToast(this, "Fetching your portfolios...")
                            } else if (allPortfolios.isEmpty()) {
                                CashInHandSheet.create(
                                    this,
                                    object : PortfolioHandlerCallback {
                                        override fun onFragmentOpen(
                                            alertDialog: androidx.appcompat.app.AlertDialog,
                                            cashInHand: String,
                                            practiceAmount: String,
                                            wallet: String
                                        ) {
                                            // Creates a portfolio named "Game Portfolio" with type
                                            // id 2, enum "standard" and zero cash.
                                            viewModel.createPortfolio(
                                                buildCreatePortfolioRequest(
                                                    "0",
                                                    "Game Portfolio",
                                                    "standard",
                                                    preferenceHelper.oroUserId.toInt(),
                                                    2,
                                                    arrayListOf(),
                                                    arrayListOf()
                                                )
                                            )
                                        }

                                        // Creates "My Portfolio" with type id 1, using the type
                                        // enum and amount that the sheet supplies.
                                        override fun ontClick(portfolioType: String, amount: String) {
                                            viewModel.createPortfolio(
                                                buildCreatePortfolioRequest(
                                                    amount,
                                                    "My Portfolio",
                                                    portfolioType,
                                                    preferenceHelper.oroUserId.toInt(),
                                                    1,
                                                    arrayListOf(),
                                                    arrayListOf()
                                                )
                                            )
                                        }
                                    }
                                ).show(supportFragmentManager, "bottom_dialog")
                            }
                        }
                    }
                }
            }

            R.id.button_buy -> {
                // Type 1 portfolios use validateBuyInput and all others use validateSellInput.
                // Both then log the same mfSell event with the gaming mode before opening the
                // confirmation.
                if (portfolioType == 1) {
                    if (validateBuyInput()) {
                        val bundle = Bundle().apply {
                            putString(
                                utilsViewModel.userMode,
                                preferenceHelper.getGamingMode().toString()
                            )
                        }
                        utilsViewModel.logEvent(utilsViewModel.mfSell, bundle)
                        showConfirmSheet()
                    }
                } else {
                    if (validateSellInput()) {
                        val bundle = Bundle().apply {
                            putString(
                                utilsViewModel.userMode,
                                preferenceHelper.getGamingMode().toString()
                            )
                        }
                        utilsViewModel.logEvent(utilsViewModel.mfSell, bundle)
                        showConfirmSheet()
                    }
                }
            }

            R.id.button_cancel -> onBackPressed()
        }
    }

    /**
     * Copies the header, ticker, units (totalAmount), unit price, value and reason into the form
     * model and shows the confirmation sheet; the sheet's reply picks the next step.
     */
    private fun showConfirmSheet() {
        mMutualFundBuySellConfirmModel.name = (getViewById(ViewIds.text_title) as AppCompatTextView).text.toString()
        mMutualFundBuySellConfirmModel.tickerSymbol = tickerSymbol
        mMutualFundBuySellConfirmModel.amount = totalAmount
        mMutualFundBuySellConfirmModel.setUnitPrice(
            (getViewById(ViewIds.text_unit_price) as AppCompatTextView).text.toString()
        )
        mMutualFundBuySellConfirmModel.value = (getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString()
        mMutualFundBuySellConfirmModel.reason = (getViewById(ViewIds.edit_reason) as AppCompatEditText).text.toString()

        mMutualFundBuySellConfirmModel.portfolioType = portfolioType

        MutualFundSellConfirmSheet.create(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
                // Confirming starts the sell path. If AppAuth reports that the stored state needs
                // a token refresh, which includes a fresh state with no token, the browser login
                // starts and its result returns through onActivityResult. Otherwise
                // requestBankDetails runs with the saved token. authState must already be set,
                // which setupAuthorization does in initView.
                if (data == "orowealth_confirm") {
                    if (authState?.needsTokenRefresh!!) {
                        ViewUtils.showLongToast(
                            this@MFSellActivity,
                            "You will be redirected to our partner site...."
                        )
                        launchAuthIntent()
                    } else {
                        requestBankDetails()
                    }
                } else {
                    // Any other reply leaves the sell flow. It opens the portfolio screen with the
                    // chosen portfolio marked as Game (quantity 2) and the practice entries of
                    // allPortfolios, then finishes.
                    Logger.logDebug("btm_sheet: $data")
                    val bundle = bundleOf(
                        "From" to "from"
                    )
                    // Copied field by field from the entry whose tradeCount equals portfolioId; if
                    // none matches, the default-constructed Portfolio is passed unchanged.
                    val p: Portfolio = Portfolio()
                    for (i in portfolios) {
                        if (i.tradeCount == portfolioId) {
                            p.currency = i.currency
                            p.tradeCount = i.tradeCount
                            p.quantity = 2
                            p.label = "Game"
                            p.weight = i.weight
                            p.margin = i.margin
                            p.fee = i.fee
                            p.pendingCount = i.pendingCount
                            p.description = i.description
                        }
                    }
                    bundle.putSerializable("PortfolioDetails", p)
                    for (i in allPortfolios) {
                        if (i.label == "Game" || i.quantity == 2) {
                            practicePortfolios.add(i)
                        }
                    }
                    bundle.putSerializable("UserPortfolioList", practicePortfolios)
                    this@MFSellActivity.navigator.let {
                        it.openPortfolio(this@MFSellActivity, bundle)
                    }
                    Logger.logInfo("Finish Buy stock")
                    finish()
                }
            }
        }, mMutualFundBuySellConfirmModel).show(supportFragmentManager, "login_dialog")
    }

    /**
     * Fills the header from the intent extras read in Pro mode: the name, the unit price and
     * change with three decimals, the percent change in parentheses, and either the rating or the
     * NR label.
     */
    private fun populateFundDetails() {
        (getViewById(ViewIds.text_title) as AppCompatTextView).text =
            displayName
        (getViewById(ViewIds.text_unit_price) as AppCompatTextView).text =
            NumberFormatUtils.formatAmountWithThreeDecimals(navValue)
        (getViewById(ViewIds.text_stock_variation) as AppCompatTextView).text =
            NumberFormatUtils.formatAmountWithThreeDecimals(changePercentage).toString()
        (getViewById(ViewIds.text_percent_change) as AppCompatTextView).text =
            "(" + NumberFormatUtils.formatRupeesOrZero(navPercentage) + "%)"

        // A null, "0" or "0.00" rating shows tv_nr_rating instead of the rating text; any other
        // string, including "0.0", is shown as it is.
        if (rating == null || rating == "0" || rating == "0.00") {
            (getViewById(ViewIds.tv_nr_rating) as AppCompatTextView).let {
                ViewUtils.makeViewsVisible(it)
            }
            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).let {
                ViewUtils.makeViewsGone(it)
            }
        } else {
            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).let {
                ViewUtils.makeViewsVisible(it)
            }
            (getViewById(ViewIds.tv_nr_rating) as AppCompatTextView).let {
                ViewUtils.makeViewsGone(it)
            }
            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).text =
                rating
        }

        // String comparison, not numeric: "-1.25" sorts before "0.0" because '-' precedes '0', so
        // it gets loss colours. "0.5" compares greater and gets gain colours, as does "0.0"
        // itself. An empty string also sorts first and gets loss colours.
        if (changePercentage.compareTo("0.0") < 0) {
            TextViewUtils.setPriceLossColors(getViewById(ViewIds.text_stock_variation) as AppCompatTextView)
        } else {
            TextViewUtils.setPriceGainColors(getViewById(ViewIds.text_stock_variation) as AppCompatTextView)
        }

        if (navPercentage.compareTo("0.0") < 0) {
            TextViewUtils.setPriceLossColors(getViewById(ViewIds.text_percent_change) as AppCompatTextView)
        } else {
            TextViewUtils.setPriceGainColors(getViewById(ViewIds.text_percent_change) as AppCompatTextView)
        }
    }

    /**
     * Shown once the order transaction succeeds. The OK button opens the portfolio screen with the
     * chosen portfolio marked as live (quantity 1) and the live entries of allPortfolios, then
     * finishes the activity.
     */
    private fun showOrderPlacedDialog() {
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.order_placed_confirmation, viewGroup, false)
        val buttonOk = dialogView.findViewById<View>(R.id.buttonOk) as TextView
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@MFSellActivity)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
        buttonOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                val bundle = bundleOf(
                    "From" to "from"
                )
                val p: Portfolio = Portfolio()
                for (i in portfolios) {
                    if (i.tradeCount == portfolioId) {
                        p.currency = i.currency
                        p.tradeCount = i.tradeCount
                        p.quantity = 1
                        p.label = "Live Portfolio"
                        p.weight = i.weight
                        p.margin = i.margin
                        p.fee = i.fee
                        p.pendingCount = i.pendingCount
                        p.description = i.description
                    }
                }
                bundle.putSerializable("PortfolioDetails", p)
                for (i in allPortfolios) {
                    if (i.label == "Live Portfolio" || i.quantity == 1) {
                        livePortfolios.add(i)
                    }
                }
                bundle.putSerializable("UserPortfolioList", livePortfolios)
                navigator.let {
                    it.openPortfolio(this@MFSellActivity, bundle)
                }
                Logger.logInfo("Finish sell stock")
                finish()
            }
        })
    }

    /**
     * Only type 1 hides the reason card; types 0 and 2 and any other value show it.
     */
    private fun updateCardVisibility() {
        if (portfolioType == 1) {
            getViewById(ViewIds.cl_reason).let {
                ViewUtils.makeViewsGone(it as CardView)
            }
        } else {
            getViewById(ViewIds.cl_reason).let {
                ViewUtils.makeViewsVisible(it as CardView)
            }
        }
    }

    /**
     * Observers are registered after super.onCreate with the activity as lifecycle owner, so each
     * callback is delivered only while the activity is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePortfolios()
        observeFundPrice()
        observeSetupStatus()
        observeAmcDetails()
        observeUnitDetails()
        observeSellEligibility()
        observeInsertCartResult()
        observeSellResult()
        observeSchemeDetails()
        observeOrderPlaced()
    }

    /**
     * Logs the screen view on each resume, including the return from the browser login.
     */
    override fun onResume() {
        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthSellMf,
            MFSellActivity::class.java.simpleName
        )
        super.onResume()
    }

    /**
     * Handles the unit passbook for non-type-1 portfolios. On success it writes available and
     * total units, NAV, change, name, NAV date and rating to the screen and colours the changes.
     * On error it blanks the figures through clearFields.
     */
    private fun observeFundPrice() {
        viewModel.unitsPassbookLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val data: MfUnitsPassbookModel? = it.data
                    // Compares tradeCount as text. 12 gives "12", which is greater than "0", so
                    // the figures are shown. 0 compares equal and a negative value starts with
                    // '-'; both end in the "Unit not available" toast.
                    if (data?.tradeCount.toString().compareTo("0") > 0) {
                        unitsAvailable = data?.availableUnits.toString()
                        totalUnits = data?.tradeCount.toString()
                        val navPrice: String? = data?.navValue.toString()
                        val navChange: String? = data?.navChange.toString()
                        val navChangePercent: String? = data?.navChangePercent.toString()
                        val schemeTitle: String? = data?.schemeName.toString()
                        val fundRating: String? = data?.rating
                        val navDate: String? = data?.navDate.toString()
                        if (unitsAvailable != null) {
                            (getViewById(ViewIds.text_units_available) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(unitsAvailable.toString())
                        }
                        if (totalUnits != null) {
                            (getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(totalUnits.toString())
                        }
                        if (navPrice != null) {
                            (getViewById(ViewIds.text_unit_price) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(navPrice)
                        }
                        if (navChangePercent != null) {
                            (getViewById(ViewIds.text_percent_change) as AppCompatTextView).text =
                                "(" + NumberFormatUtils.formatPercent(navChangePercent) + "%)"
                        }
                        if (navChange != null) {
                            (getViewById(ViewIds.text_stock_variation) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(navChange)
                        }
                        if (schemeTitle != null) {
                            (getViewById(ViewIds.text_title) as AppCompatTextView).text =
                                schemeTitle.toString()
                        }
                        if (navDate != null) {
                            (getViewById(ViewIds.text_date) as AppCompatTextView).text =
                                DateFormatUtils.formatDateWithMonthName(navDate)
                        }
                        if (fundRating == null || fundRating == "0" || fundRating == "0.00") {
                            (getViewById(ViewIds.tv_nr_rating) as AppCompatTextView).let {
                                ViewUtils.makeViewsVisible(it)
                            }
                            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).let {
                                ViewUtils.makeViewsGone(it)
                            }
                        } else {
                            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).let {
                                ViewUtils.makeViewsVisible(it)
                            }
                            (getViewById(ViewIds.tv_nr_rating) as AppCompatTextView).let {
                                ViewUtils.makeViewsGone(it)
                            }
                            (getViewById(ViewIds.tv_mutual_fund_rating) as AppCompatTextView).text =
                                fundRating.toString()
                        }
                        // Marks units as active, so the next change to edit_units converts to a
                        // value without waiting for a focus event.
                        unitsFocused = true
                        // The sign is detected by a "-" anywhere in the text, unlike
                        // populateFundDetails, which compares the strings with "0.0".
                        if (navChange.toString().contains("-")) {
                            TextViewUtils.setPriceLossColors(getViewById(ViewIds.text_stock_variation) as AppCompatTextView)
                        } else {
                            TextViewUtils.setPriceGainColors(getViewById(ViewIds.text_stock_variation) as AppCompatTextView)
                        }
                        if (navChangePercent.toString().contains("-")) {
                            TextViewUtils.setPriceLossColors(getViewById(ViewIds.text_percent_change) as AppCompatTextView)
                        } else {
                            TextViewUtils.setPriceGainColors(getViewById(ViewIds.text_percent_change) as AppCompatTextView)
                        }
                    } else {
                        ViewUtils.showLongToast(this, "Unit not available for this MF")
                    }
                }

                ResourceStatus.ERROR -> {
                    clearFields()
                    ViewUtils.showLongToast(this, "Units not available for this MF")
                }

                else -> {}
            }
        }
    }

    /**
     * Resets the unit and price labels to "0" and the title to empty. The edit fields and
     * totalAmount keep their values. With the available label at "0", both validators fail with
     * "Available Units should not be 0".
     */
    private fun clearFields() {
        (getViewById(ViewIds.text_title) as AppCompatTextView).text =
            ""
        (getViewById(ViewIds.text_unit_price) as AppCompatTextView).text = "0"
        (getViewById(ViewIds.text_stock_variation) as AppCompatTextView).text = "0"
        (getViewById(ViewIds.text_percent_change) as AppCompatTextView).text = "0"
        (getViewById(ViewIds.text_units_available) as AppCompatTextView).text = "0"
        (getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text = "0"
    }

    /**
     * Badge for the portfolio type: 1 shows "Invest" tinted with the live colour, 2 shows
     * "Practice" with the practice colour, and any other value hides it. The view must have a
     * background for setTint.
     */
    private fun updatePortfolioBadge(i: Int) {
        when (i) {
            1 -> {
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).let {
                    ViewUtils.makeViewsVisible(it)
                }
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).let {
                    it.text = "Invest"
                }
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).background.setTint(
                    ContextCompat.getColor(this, R.color.portfolioLiveColor)
                )
            }

            2 -> {
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).let {
                    ViewUtils.makeViewsVisible(it)
                }
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).let {
                    it.text = "Practice"
                }
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).background.setTint(
                    ContextCompat.getColor(this, R.color.portfolioPracticeColor)
                )
            }

            else -> {
                (getViewById(ViewIds.textPfValue) as AppCompatTextView).let {
                    ViewUtils.makeViewsGone(it)
                }
            }
        }
    }

    /**
     * Only request code 302, the one launchAuthIntent uses, is treated as the login result; the
     * result code is logged but not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")

        if (requestCode == 302) {
            handleAuthIntent(data)
        }
    }

    /**
     * Runs every check instead of stopping at the first, so each failing rule shows its own
     * snackbar; the result is true only if none failed. Empty units pass the zero check and skip
     * the comparison with available units.
     */
    private fun validateSellInput(): Boolean {
        var validated = true
        if (TextUtils.isEmpty((getViewById(ViewIds.text_portfolio) as AppCompatTextView).text.toString())) {

            showErrorSnackbar(
                "Please choose your portfolio",
                getViewById(ViewIds.portfolio_snackbar_anchor)
            )
            validated = false
        }
        // Only the exact strings "0" and "0.0" count as zero, so "0.00" or "00" passes this check.
        if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString() == "0" || (getViewById(
                ViewIds.edit_units
            ) as AppCompatEditText).text.toString() == "0.0"
        ) {
            showErrorSnackbar(
                "Unit should not be 0",
                null
            )
            validated = false
        }
        if ((getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString() == "0" || (getViewById(
                ViewIds.edit_value
            ) as AppCompatEditText).text.toString() == "0.0"
        ) {
            showErrorSnackbar(
                "Invalid amount",
                null
            )
            validated = false
        } else if ((getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text.toString() == "0" || (getViewById(
                ViewIds.text_total_amount_lumpsum
            ) as AppCompatTextView).text.toString() == "0"
        ) {
            showErrorSnackbar(
                "Invalid amount",
                null
            )
            validated = false
        }
        if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().length > 0 &&
            (getViewById(ViewIds.text_units_available) as AppCompatTextView).text.toString().length > 0
        ) {
            if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toDouble() > NumberFormatUtils.removeCommas(
                    (getViewById(
                        ViewIds.text_units_available
                    ) as AppCompatTextView).text.toString()
                ).toString().toDouble()
            ) {
                showErrorSnackbar(
                    "Entered unit is greater than available units",
                    null
                )
                validated = false
            }
        }
        if ((getViewById(ViewIds.text_units_available) as AppCompatTextView).text.toString() == "0" || (getViewById(
                ViewIds.text_units_available
            ) as AppCompatTextView).text.toString() == "0.0"
        ) {
            showErrorSnackbar(
                "Available Units should not be 0",
                null
            )
            validated = false
        }
        return validated
    }

    /**
     * Same rules as validateSellInput without the portfolio and value checks. It compares units
     * with text_units_available whenever units are non-empty, without first checking that the
     * available label is non-empty.
     */
    private fun validateBuyInput(): Boolean {
        var validated = true
        if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString() == "0" || (getViewById(
                ViewIds.edit_units
            ) as AppCompatEditText).text.toString() == "0.0"
        ) {
            showErrorSnackbar(
                "Unit should not be 0",
                null
            )
            validated = false
        }
        if ((getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text.toString() == "0" || (getViewById(
                ViewIds.text_total_amount_lumpsum
            ) as AppCompatTextView).text.toString() == "0"
        ) {
            showErrorSnackbar(
                "Amount should not be 0",
                null
            )
            validated = false
        }
        if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().length > 0) {
            if ((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toDouble() > NumberFormatUtils.removeCommas(
                    (getViewById(
                        ViewIds.text_units_available
                    ) as AppCompatTextView).text.toString()
                ).toString().toDouble()
            ) {
                showErrorSnackbar(
                    "Entered unit is greater than available units",
                    null
                )
                validated = false
            }
        }
        if ((getViewById(ViewIds.text_units_available) as AppCompatTextView).text.toString() == "0" || (getViewById(
                ViewIds.text_units_available
            ) as AppCompatTextView).text.toString() == "0.0"
        ) {
            showErrorSnackbar(
                "Available Units should not be 0",
                null
            )
            validated = false
        }
        return validated
    }

    /**
     * Packs the given values into a CreatePortfolioRequest. Only currentGamingMode is derived: it
     * is true exactly when the stored gaming mode is "Play".
     */
    private fun buildCreatePortfolioRequest(
        initialAmount: String,
        portfolioName: String,
        portfolioTypeEnum: String,
        userId: Int,
        portfolioTypeId: Int,
        mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {
        val createPortfolioRequest = CreatePortfolioRequest()
        createPortfolioRequest.userId = userId
        createPortfolioRequest.cashInHand = initialAmount
        createPortfolioRequest.currentGamingMode = (preferenceHelper.getGamingMode() == "Play")
        createPortfolioRequest.portfolioTypeId = portfolioTypeId
        createPortfolioRequest.portfolioTypeEnum = portfolioTypeEnum
        createPortfolioRequest.portfolioName = portfolioName
        createPortfolioRequest.mutual_funds = mutualFunds
        createPortfolioRequest.stocks = stocks

        return createPortfolioRequest
    }

    /**
     * After a portfolio is created, the list is fetched again. loadUserPortfolios resets
     * portfoliosLoaded to false right after it is set here, so the flag stays false until
     * observePortfolios receives the new list.
     */
    private fun observeCreatePortfolioResult() {
        viewModel.createPortfolioResponseLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    portfoliosLoaded = true
                    loadUserPortfolios()
                    ViewUtils.showLongToast(this, "Portfolio created successfully")
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this, it.message.toString())
                }
                else -> {}
            }
        }
    }

    /**
     * Requires a non-empty user id that parses to a positive Int; it then marks loading as in
     * progress and requests the list. A non-numeric id throws in toInt rather than reaching the
     * snackbar.
     */
    private fun loadUserPortfolios() {
        if (!TextUtils.isEmpty(preferenceHelper.oroUserId) && preferenceHelper.oroUserId.toInt() > 0) {
            portfoliosLoaded = false
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(preferenceHelper.oroUserId.toInt()))
            return
        }
        showErrorSnackbar("User not signed in", null)
    }

    /**
     * On success, replaces portfolios and allPortfolios and selects the entry whose tradeCount
     * matches selectedPortfolioId, setting portfolioId, type and badge; otherwise it falls back to
     * the first entry. Errors are only logged, and portfoliosLoaded then stays false.
     */
    private fun observePortfolios() {
        viewModel.portfolioListLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    portfoliosLoaded = true
                    // The assertion throws if the response has no data or no portfolios list.
                    portfolios = it.data?.portfolios!!
                    allPortfolios.clear()
                    allPortfolios.addAll(portfolios)
                    for (i in allPortfolios) {
                        // In edit mode a passbook request is sent for each entry whose quantity is
                        // 2, all with the same portfolioId and ticker from restoreFromIntent.
                        if (editMode && i.quantity == 2) {
                            viewModel.fetchUnitPassbook(
                                MFUnitPassbookRequest(portfolioId, tickerSymbol)
                            )
                        }
                        // Example: when launched with portfolio_id 7, the entry whose tradeCount
                        // is 7 supplies the label text, portfolioId 7, and its quantity as
                        // portfolioType.
                        if (i.tradeCount == selectedPortfolioId) {
                            (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text =
                                i.currency
                            portfolioId = i.tradeCount
                            mMutualFundBuySellConfirmModel.portfolioId = i.tradeCount
                            (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text.toString()
                            portfolioType = i.quantity
                            updatePortfolioBadge(portfolioType)
                        }
                        updateCardVisibility()
                    }
                    // When the saved id is 0, the first entry is shown and its tradeCount becomes
                    // portfolioId. Its quantity sets only the badge; portfolioType keeps whatever
                    // the loop above assigned.
                    if (preferenceHelper.getSelectedPortfolioId() == 0 && allPortfolios.size > 0) {
                        (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text =
                            allPortfolios[0].currency
                        portfolioId = allPortfolios[0].tradeCount
                        mMutualFundBuySellConfirmModel.portfolioId = allPortfolios[0].tradeCount
                        portfolioLabel =
                            (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text.toString()
                        updatePortfolioBadge(allPortfolios[0].quantity)
                    } else {
                        // Otherwise the first entry is used only while the label is still empty,
                        // and a passbook request follows when the type is 2.
                        if ((getViewById(ViewIds.text_portfolio) as AppCompatTextView).text.toString().length == 0 && allPortfolios.size > 0) {
                            (getViewById(ViewIds.text_portfolio) as TextView).text =
                                allPortfolios[0].currency
                            portfolioId = allPortfolios[0].tradeCount
                            mMutualFundBuySellConfirmModel.portfolioId = allPortfolios[0].tradeCount
                            portfolioLabel =
                                (getViewById(ViewIds.text_portfolio) as AppCompatTextView).text.toString()
                            updatePortfolioBadge(allPortfolios[0].quantity)
                        }
                        if (portfolioType == 2) {
                            viewModel.fetchUnitPassbook(
                                MFUnitPassbookRequest(portfolioId, tickerSymbol)
                            )
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    Logger.logInfo("Error")
                }
                else -> {}
            }
        }
    }

    /**
     * Copies the AMC and fund codes and names into amcCodeModel, then continues with the
     * folio-wise request for the returned AMFI code. sipAllowed and userMsg are asserted non-null
     * and throw if absent; userMsg is stored in success.
     */
    private fun observeAmcDetails() {
        viewModel.kycAmcCodeLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val data = it.data!!
                    amcCodeModel.codeAMC = data.codeAMC.toString()
                    amcCodeModel.div_Opt = data.div_Opt.toString()
                    amcCodeModel.codeAMFI = data.codeAMFI.toString()
                    amcCodeModel.codeFUND = data.codeFUND.toString()
                    amcCodeModel.msg = data.dname.toString()
                    amcCodeModel.nameAMC = data.nameAMC.toString()
                    amcCodeModel.nameFUND = data.nameFUND.toString()
                    amcCodeModel.msg = data.nameFUND.toString()
                    amcCodeModel.sipAllowed = data.sipAllowed!!
                    amcCodeModel.success = data.userMsg!!
                    requestFolioWise(data.codeAMFI.toString())
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Reads the first folio-wise entry: its folio becomes schemeCode, which the cart insert uses
     * later, and its unit counts fill totalUnits and unitsAvailable. A false success flag changes
     * nothing, and an empty folio list makes get(0) throw.
     */
    private fun observeUnitDetails() {
        viewModel.folioWiseLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.success) {
                        val folioRes = it.data!!.data
                        schemeCode = folioRes?.folioWiseUnits?.get(0)?.folio
                        fundType = folioRes?.openClosedIntervalELSS
                        totalUnits = folioRes?.folioWiseUnits?.get(0)?.totalUnits.toString()
                        unitsAvailable =
                            folioRes?.folioWiseUnits?.get(0)?.eltFreeUnits.toString()

                        // The labels depend on openClosedIntervalELSS. "ELSS" shows eltFreeUnits
                        // as available and totalUnits as the total; "Open" shows totalUnits in
                        // both; any other value leaves both labels as they were.
                        if (fundType == "ELSS") {
                            (getViewById(ViewIds.text_units_available) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(unitsAvailable ?: "")
                            (getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(totalUnits ?: "")

                        } else if (fundType == "Open") {
                            (getViewById(ViewIds.text_units_available) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(totalUnits ?: "")

                            (getViewById(ViewIds.text_total_units__value) as AppCompatTextView).text =
                                NumberFormatUtils.formatAmountWithThreeDecimals(totalUnits ?: "")
                        }
                    }
                }
                // A failure zeroes the stored counts but not the labels, so the screen can still
                // show earlier figures.
                ResourceStatus.ERROR -> {
                    totalUnits = "0"
                    unitsAvailable = "0"
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Folio-wise request for one AMC code, carrying the stored access token.
     */
    private fun requestFolioWise(amcCode: String) {
        viewModel.fetchFolioWise(
            FolioWiseRequest(
                preferenceHelper.getAccessToken().toString(),
                amcCode,
                "true"
            )
        )
    }

    /**
     * Looks up the AMC codes for amfiCode, which only a "Pro" launch sets from the mf_amfi_code
     * extra; otherwise its empty default is sent.
     */
    private fun requestKycCode() {
        viewModel.fetchKycCodeAmc(
            KYCGetCodeAmcRequest(
                preferenceHelper.getAccessToken().toString(),
                amfiCode
            )
        )
    }

    /**
     * Starts the profile step; observeSchemeDetails continues with requestKycCode.
     */
    private fun requestUserProfile() {
        viewModel.fetchKycProfile(buildUserProfileRequest(preferenceHelper.getAccessToken().toString()))
    }

    private fun buildUserProfileRequest(
        accesstoken: String
    ): KYCUserProfileRequest {
        val userProfileRequest = KYCUserProfileRequest()
        userProfileRequest.accessToken = accesstoken
        return userProfileRequest
    }

    /**
     * Sends the stored access token in a BankRequest; this runs on confirmation when no token
     * refresh is needed.
     */
    private fun requestBankDetails() {
        viewModel.addBankAccount(buildBankRequest())
    }

    private fun buildBankRequest(): BankRequest {
        val bankRequest = BankRequest()
        bankRequest.accessToken = preferenceHelper.getAccessToken().toString();
        return bankRequest;
    }

    /**
     * Checkout carries schemeName and folioIdentifier from the profile response, so it depends on
     * observeSchemeDetails having run; both start as empty strings.
     */
    private fun submitCheckout() {
        viewModel.checkoutCart(
            CheckoutRCartRequest(
                preferenceHelper.getAccessToken().toString(),
                schemeName,
                "true",
                folioIdentifier
            )
        )
    }

    /**
     * Profile response: a non-empty bseUser.userId becomes folioIdentifier. The pan of the first
     * cPD entry in the first cpd group becomes schemeName and triggers requestKycCode. Without
     * such an entry the AMC and folio steps do not start from here, and the pan is asserted
     * non-null.
     */
    private fun observeSchemeDetails() {
        viewModel.kycUserProfileLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data?.bseUser != null) {
                        if (!TextUtils.isEmpty(it.data!!.bseUser?.userId)) folioIdentifier =
                            it.data!!.bseUser?.userId
                    }
                    val firstCpd = it.data?.cpd?.getOrNull(0)
                    if (firstCpd?.cPD != null) {
                        val cpdList = firstCpd.cPD!!
                        if (cpdList.isNotEmpty()) {
                            if (cpdList[0].pan!!.length > 0) {
                                schemeName = cpdList[0].pan
                                folioIdentifier = folioIdentifier
                                requestKycCode()
                            }
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Reacts to clearAllCartsLiveData: only a success flag of true moves on to the cart insert,
     * and missing data or a missing flag throws at the assertion.
     */
    private fun observeSellEligibility() {
        viewModel.clearAllCartsLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data?.success!!) {
                        sendInsertRCartRequest()
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Cart insert outcome: success proceeds to submitCheckout, and a false flag shows the response
     * error in a snackbar.
     */
    private fun observeInsertCartResult() {
        viewModel.insertRCartLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.success) {
                        submitCheckout()
                    } else {
                        showErrorSnackbar(it.data!!.error.toString(), null)
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the OAuth configuration from the service base URL, a code-flow request with scope
     * "read write", the AuthorizationService and the AuthState. It must run before the confirm
     * handler, which reads authState, and before launchAuthIntent, which needs
     * authorizationRequest.
     */
    private fun setupAuthorization() {
        val authServiceConfig = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),  // authorization endpoint
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token") // token endpoint
        )

        val authBuilder = AuthorizationRequest.Builder(
            authServiceConfig,  // the authorization service configuration
            AppConstants.ServiceKeys.oroClientId(""),  // the client ID
            "code",  // the response_type value
            Uri.parse("htlab://com.quarilia.oroauth")
        )

        authBuilder.setScope("read write")
        authorizationRequest = authBuilder.build()

        // Assigning communication channel with the authorization server
        authService = AuthorizationService(this)
        // An empty stored JSON yields a new AuthState with no tokens, which AppAuth reports as
        // needing a refresh; otherwise the saved state is restored with its tokens.
        authState = if (preferenceHelper.getAuthStateJson()
                .isEmpty()
        ) AuthState(authServiceConfig)
        else AuthState.jsonDeserialize(preferenceHelper.getAuthStateJson())

    }

    /**
     * Turns the login result into state. If the result holds a response or an error, authState is
     * replaced by one built from them and the code exchange is attempted; an error alone leaves
     * nothing to exchange. With neither, the existing state is refreshed instead. data must be
     * non-null, or the assertion throws.
     */
    private fun handleAuthIntent(intent: Intent?) {
        val resp = AuthorizationResponse.fromIntent(intent!!)
        val ex = AuthorizationException.fromIntent(intent)

        if (resp != null || ex != null) {
            authState = AuthState(resp, ex)
            handleAuthResponse(
                authService,
                resp,
                authState!!,
                authServiceAccessor
            )
        } else {
            refreshAuthToken(authService, authState!!)
        }
    }

    /**
     * Asks AppAuth for fresh tokens, refreshing only when needed. On success the access token and
     * the serialized state are saved; on failure only a log entry is written. Nothing happens
     * without an AuthorizationService.
     */
    private fun refreshAuthToken(authorizationService: AuthorizationService?, authState: AuthState) {
        if (authorizationService != null) {
            authState.performActionWithFreshTokens(authorizationService) { accessToken, idToken, ex ->
                if (ex != null) {
                    Logger.logInfo("fail to create updated auth token: " + ex.message)
                    return@performActionWithFreshTokens
                }
                Logger.logDebug("Fresh tokens received")
                if (accessToken != null) {
                    preferenceHelper.saveAccessToken(accessToken)
                }
                preferenceHelper.saveAuthStateJson(authState.jsonSerializeString())
            }
        }
    }

    /**
     * Exchanges the authorization code for tokens. On success it updates authState, stores the
     * token response JSON and access token, sends the token through saveOroToken and persists the
     * state; errors are only logged. It does not itself continue to requestBankDetails.
     */
    private fun handleAuthResponse(
        authorizationService: AuthorizationService?,
        resp: AuthorizationResponse?,
        authState: AuthState,
        clientAuthentication: ClientAuthentication
    ) {
        if (resp != null) {
            // An authorization code was returned; exchange it for OAuth tokens.
            Logger.logInfo("Handled Authorization Response")
            authorizationService?.performTokenRequest(
                resp.createTokenExchangeRequest(),
                clientAuthentication,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        ex: AuthorizationException?
                    ) {
                        if (ex != null) {
                            Logger.logInfo("Token Exchange failed $ex")
                            Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                        } else if (tokenResponse != null) {
                            authState.update(tokenResponse, ex)
                            preferenceHelper.saveOroTokenResponse(tokenResponse.jsonSerializeString())
                            if (tokenResponse.accessToken != null) preferenceHelper.saveAccessToken(
                                tokenResponse.accessToken!!
                            )
                            // The user id is parsed with toInt inside this callback and throws if
                            // it is not numeric; failures of this call surface through
                            // observeSetupStatus.
                            viewModel.saveOroToken(
                                SaveOroWealthUserTokenRequest(
                                    Platform.android.toString(),
                                    tokenResponse.accessToken.toString(),
                                    preferenceHelper.oroUserId.toInt()
                                )
                            )
                            preferenceHelper.saveAuthStateJson(authState.jsonSerializeString())
                            Logger.logInfo("Token Response received")
                        }
                    }
                }
            )
        }
    }

    /**
     * Starts the browser authorization for the request built in setupAuthorization; the result
     * returns to onActivityResult with code 302. authorizationRequest must be set, or the
     * assertion throws.
     */
    private fun launchAuthIntent() {
        val intent =
            authService?.getAuthorizationRequestIntent(authorizationRequest!!)

        startActivityForResult(
            intent,
            302
        )
    }

    /**
     * Builds the cart insert from amcCodeModel, schemeCode and the form. The value field is parsed
     * and truncated, so "25.9" is sent as 25. totalAmount, the unit count, goes as text, so 2.5f
     * is sent as "2.5". nameFUND fills three slots. An empty or non-numeric value field throws
     * here, inside the LiveData callback.
     */
    private fun sendInsertRCartRequest() {
        viewModel.insertCart(
            InsertRCartRequest(
                preferenceHelper.getAccessToken().toString(),
                amcCodeModel.div_Opt,
                (getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString().toDouble()
                    .toInt(),
                amcCodeModel.codeAMC,
                amcCodeModel.codeAMFI,
                amcCodeModel.codeFUND,
                schemeCode,
                true,
                amcCodeModel.nameAMC,
                amcCodeModel.nameFUND,
                amcCodeModel.nameFUND,
                "",
                false,
                "",
                totalAmount.toString(),
                amcCodeModel.nameFUND
            )
        )
    }

    /**
     * Checkout outcome: success submits the order transaction, and a false flag shows the response
     * error.
     */
    private fun observeSellResult() {
        viewModel.checkoutRCartLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.success) {
                        submitOrderTransaction()
                    } else {
                        showErrorSnackbar(it.data!!.error.toString(), null)
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Converts units to value at the unit price label. With a decimal point and at most three
     * decimals, value is units times price, formatted with "#.###". For example, "2.5" at "10.000"
     * gives 25.0, shown as "25", with totalAmount 2.5. More decimals round edit_units in place, so
     * "1.2346" becomes "1.235"; that re-enters the watcher, which then computes the value.
     */
    private fun onUnitsChanged(units: String) {
        val currentPrice =
            ((getViewById(ViewIds.text_unit_price) as AppCompatTextView).text.toString())
        if (units.contains(".")) {
            val decimalFormat = DecimalFormat("#.###")
            val decimalUnitLength = units.split(".")
            if (decimalUnitLength[1].length <= 3) {
                val value = (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString()
                    .toDouble() * NumberFormatUtils.removeCommas(currentPrice).toDouble()
                (getViewById(ViewIds.edit_value) as AppCompatEditText).setText(decimalFormat.format(value.toString().toDouble()));
                totalAmount =
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toFloat()
                (getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text =
                    totalAmount.toString()
            } else {
                (getViewById(ViewIds.edit_units) as EditText).setText(
                    decimalFormat.format(
                        (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString()
                            .toDouble()
                    )
                )
                (getViewById(ViewIds.edit_units) as EditText).setSelection((getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().length)
            }
        } else {
            // Whole-number units: the same product, but the price text is parsed directly. Any
            // parse failure, such as an empty field, is caught and only printed, and the value
            // field stays unchanged.
            try {
                val value =
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString()
                        .toDouble() * (((getViewById(ViewIds.text_unit_price) as AppCompatTextView)).text.toString())
                        .toDouble()
                val decimalFormat = DecimalFormat("#.###")
                (getViewById(ViewIds.edit_value) as AppCompatEditText).setText(decimalFormat.format(value.toString().toDouble()))
                totalAmount =
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toFloat()
                (getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text =
                    totalAmount.toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Converts a value to units by dividing by the unit price: "25" at "10" gives 2.5 units, shown
     * as "2.5", with totalAmount 2.5. A value with more than three decimals is first rounded in
     * place, the same way as units.
     */
    private fun onValueChanged(value: String) {
        val currentPrice =
            (getViewById(ViewIds.text_unit_price) as AppCompatTextView).text.toString()
        if (value.contains(".")) {
            val decimalFormat = DecimalFormat("#.###")
            val decimalValueLength = value.split(".")
            if (decimalValueLength[1].length <= 3) {
                val unit =
                    (getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString()
                        .toDouble() / ((getViewById(ViewIds.text_unit_price) as AppCompatTextView).text.toString())
                        .toDouble()
                (getViewById(ViewIds.edit_units) as AppCompatEditText).setText(
                    decimalFormat.format(
                        unit.toString().toDouble()
                    )
                )
                totalAmount =
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toFloat()
                (getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text =
                    totalAmount.toString()
            } else {
                (getViewById(ViewIds.edit_value) as EditText).setText(
                    decimalFormat.format(
                        (getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString()
                            .toDouble()
                    )
                )
                (getViewById(ViewIds.edit_value) as EditText).setSelection((getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString().length)
            }
        } else {
            try {
                val enteredValue =
                    (getViewById(ViewIds.edit_value) as AppCompatEditText).text.toString()
                        .toDouble()
                val price = currentPrice.toDouble()
                // A zero price gives 0.0 units and a totalAmount of 0 instead of a division; any
                // zero price text such as "0" or "0.000" parses to a Double whose toString is
                // "0.0".
                if (price.toString() == "0.0" || price.toString() == "0.00") {
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).setText("0.0")
                    totalAmount = 0f
                    (getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text =
                        totalAmount.toString()
                } else {
                    val decimalFormat = DecimalFormat("#.###")
                    (getViewById(ViewIds.edit_units) as AppCompatEditText).setText(decimalFormat.format((enteredValue / price).toString().toDouble()))
                    totalAmount =
                        (getViewById(ViewIds.edit_units) as AppCompatEditText).text.toString().toFloat()
                    (getViewById(ViewIds.text_total_amount_lumpsum) as AppCompatTextView).text =
                        totalAmount.toString()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Last step of the sell path: a successful order transaction shows the response message and
     * then the order-placed dialog.
     */
    private fun observeOrderPlaced() {
        viewModel.messageResponseLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    ViewUtils.showLongToast(this, it.data?.getMessage().toString())
                    showOrderPlacedDialog()
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message.toString())
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Records the transaction for portfolioId with the user id parsed from preferences and two
     * empty strings; toInt throws if the id is not numeric.
     */
    private fun submitOrderTransaction() {
        viewModel.saveOroTransaction(
            SaveOroWealthOrderTransactionRequest(
                Platform.android.toString(),
                portfolioId,
                "",
                preferenceHelper.oroUserId.toInt(),
                ""
            )
        )
    }

    /**
     * Writes "0.0" into both amount fields and clears the reason; only the active field's watcher
     * reacts. With units active, "0.0" in edit_units computes 0 and sets edit_value to "0", and
     * the following line then overwrites it with "0.0".
     */
    private fun resetAmountFields() {
        (getViewById(ViewIds.edit_units) as AppCompatEditText).setText("0.0")
        (getViewById(ViewIds.edit_value) as AppCompatEditText).setText("0.0")
        (getViewById(ViewIds.edit_reason) as AppCompatEditText).setText("")
    }

    /**
     * Surfaces only failures of the token registration sent from handleAuthResponse, as a toast;
     * success shows nothing.
     */
    private fun observeSetupStatus() {
        viewModel.saveOroTokenLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        ViewUtils.showLongToast(this, it.message!!)
                    }
                }

                else -> {}
            }
        }
    }
}
