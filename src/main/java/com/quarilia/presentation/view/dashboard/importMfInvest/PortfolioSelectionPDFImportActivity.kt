/*
 * Lets the user pick an existing portfolio or create one, then submit a manual holdings upload for
 * it and move on to the holdings screen. initView registers the LiveData observers and fetches the
 * user's portfolios, and portfolioResult fills userPortfolios for the picker sheet. The picker or
 * a successful create sets selectedPortfolioId, which both outgoing requests and finishWithResult
 * read. Proceed sends saveOroWealthTransaction, a success on holdingsUpdateResult triggers
 * updateOroHoldings, and a success on holdingsResult shows a toast and calls finishWithResult. All
 * state lives in the activity's fields and is changed only on observer and click callbacks.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.feature.orowealth.gateway.OroWealthViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.importMfInvest.sheet.ChoosePortfolioSheet
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils

class PortfolioSelectionPDFImportActivity : BaseActivity<OroWealthViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_portfolio_selection_pdf_import

    /**
     * Full list from the last successful portfolio fetch, replaced on each success;
     * finishWithResult searches it by tradeCount.
     */
    var portfolios = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Zero means nothing is chosen yet, and observePortfolioList checks for that before it resets
     * the label. It is set from a picked portfolio's tradeCount or a newly created portfolio's id,
     * and is sent as portfolioId in both outgoing requests.
     */
    var selectedPortfolioId = 0
    /**
     * Filtered copies offered in the picker. It is a val that is cleared and refilled on each
     * fetch, so the sheet is given this same list instance.
     */
    val userPortfolios = ArrayList<PortfolioListResponse.Portfolio>()

    /**
     * Holds the name typed in the create dialog until the create succeeds, when it becomes the
     * label text.
     */
    var portfolioName = ""

    /**
     * Builds the PortfolioDetails extra by scanning portfolios for the entry whose tradeCount
     * equals selectedPortfolioId. For example, with selectedPortfolioId 42, the entry with
     * tradeCount 42 is copied. If no entry matches, an empty Portfolio is sent. If several match,
     * the last one wins because the loop does not break.
     */
    private fun finishWithResult() {

        val bundle = bundleOf("From" to "mf_scheme_holdings")

        val portfolioDet = PortfolioListResponse.Portfolio()

        for (item in portfolios) {

            if (item.tradeCount == selectedPortfolioId) {
                portfolioDet.currency = item.currency
                portfolioDet.tradeCount = item.tradeCount
                // quantity and label are fixed values here rather than copied from the matched
                // item.
                portfolioDet.quantity = 1
                portfolioDet.label = "Live Portfolio"
                portfolioDet.weight = item.weight
                portfolioDet.subtitle = item.subtitle
                portfolioDet.margin = item.margin
                portfolioDet.fee = item.fee
                portfolioDet.pendingCount = item.pendingCount
                // leverage carries the stored user id; toInt throws NumberFormatException if that
                // preference is not numeric.
                portfolioDet.leverage = preferenceHelper.userId.toInt()
                portfolioDet.description = item.description
            }
        }

        bundle.putSerializable("PortfolioDetails", portfolioDet)
        // The filtered list goes along with the chosen portfolio so the holdings screen receives
        // both.
        bundle.putSerializable("UserPortfolioList", userPortfolios)
        navigator.toPortfolioHoldings(this@PortfolioSelectionPDFImportActivity, bundle)
        // The result is set before finishing, so the calling activity sees RESULT_OK.
        setResult(Activity.RESULT_OK)
        this.finish()
        finish()
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        findViewById<AppCompatTextView>(R.id.text_title_name).text = "Import Portfolio on ExampleApp"
        val tvCreatePortfolio = findViewById<TextView>(R.id.create_portfolio)
        val select_portfolio = findViewById<RelativeLayout>(R.id.rl_portfolio)

        tvCreatePortfolio.setOnClickListener(this)
        select_portfolio.setOnClickListener(this)
        findViewById<Button>(R.id.btn_proceed).setOnClickListener(this)
        // Observers are attached before fetchUserPortfolios, so the fetch result and later create
        // or holdings results reach this screen.
        observePortfolioList()
        observeViewModel()
        fetchUserPortfolios()
        observePortfolioList()
    }

    /**
     * Routes the three clickable views registered in initView; other ids and a null view do
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_portfolio -> {
                showPortfolioPicker()
            }

            R.id.btn_proceed -> {
                submitOrderTransaction()
            }

            R.id.create_portfolio -> {
                showCreatePortfolioDialog()
            }
        }
    }

    private fun showPortfolioPicker() {


        ChoosePortfolioSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {


                // The sheet hands back an Any, so the cast throws if it is not a Portfolio. The
                // label shows the item's currency, and its tradeCount becomes the selection, which
                // is the same field finishWithResult matches on.
                val selectedPortfolio = data as PortfolioListResponse.Portfolio
                findViewById<TextView>(R.id.text_portfolio).text = selectedPortfolio.currency
                selectedPortfolioId = selectedPortfolio.tradeCount

            }


        }, userPortfolios).show(supportFragmentManager, "choose_alert")
    }

    /**
     * create a new portfolio with the name entered in the dialog
     */
    private fun showCreatePortfolioDialog() {
        CreatePortfolioBottomDialogFragment.newInstance(listener = object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
                // Stored before the request so the createPortfolioResult observer can show this
                // name once the server returns an id.
                portfolioName = data
                // The new portfolio starts with cash "0", type "Custom", type id 1 and no funds or
                // stocks.
                viewModel.createPortfolio(
                    createPortfolioRequest(
                        "0",
                        data,
                        "Custom",
                        preferenceHelper.userId.toInt(),
                        1,
                        mutualFunds = ArrayList(),
                        stocks = ArrayList()
                    )
                )
            }

        }).show(supportFragmentManager, "create_portfolio_dialog")
    }

    @Suppress("SameParameterValue")
    private fun createPortfolioRequest(
        cashInHand: String, portfolioName: String,
        portfolioTypeEnum: String, userId: Int, portfolioTypeId: Int, mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {
        val request = CreatePortfolioRequest()
        request.userId = userId
        request.cashInHand = cashInHand
        // True only when the stored gaming mode is exactly "Play".
        request.currentGamingMode = (preferenceHelper.getGamingMode() == "Play")
        request.portfolioTypeId = portfolioTypeId
        request.portfolioTypeEnum = portfolioTypeEnum
        request.portfolioName = portfolioName
        request.mutual_funds = mutualFunds
        request.stocks = stocks
        return request
    }

    /**
     * Does nothing when no user id is stored. token receives the access token as a string, and
     * userId receives the parsed user id.
     */
    private fun updateOroHoldings() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            val userPortfolioId: Int = selectedPortfolioId
            val userId: String = preferenceHelper.getOroAccessToken().toString()
            val leverage: Int = preferenceHelper.userId.toInt()

            viewModel.updateHoldings(
                UpdateOroHoldingsRequest(
                    portfolioId = userPortfolioId,
                    token = userId,
                    userId = leverage
                )
            )
        }
    }

    /**
     * Sends the current selection with an empty transactionId and a fixed source tag. The reply is
     * handled by the observers in observeViewModel.
     */
    private fun submitOrderTransaction() {
        val platform = Platform.android.toString()
        val userPortfolioId: Int = selectedPortfolioId
        val leverage: Int = preferenceHelper.userId.toInt()
        val refNoValue = ""
        viewModel.saveOroWealthTransaction(
            SaveOroWealthOrderTransactionRequest(
                platform = platform,
                portfolioId = userPortfolioId,
                transactionId = refNoValue,
                userId = leverage,
                source = "manual_portfolio_holding_upload"
            )
        )
    }


    private fun observeViewModel() {
        viewModel.createPortfolioResult.observe(
            this,
            object : Observer<ResponseWrapper<CreatePortfolioResponse2>> {
                override fun onChanged(response: ResponseWrapper<CreatePortfolioResponse2>) {
                    when (response.status) {
                        ResourceStatus.SUCCESS -> {
                            // Acts only when the reply carries an id. The screen shows the stored
                            // name, selects the new id and refetches so the picker list includes
                            // the new portfolio. Because selectedPortfolioId is then non-zero, the
                            // refetch leaves this label alone.
                            if (response.data?.portfolioId != null) {
                                findViewById<TextView>(R.id.text_portfolio).text = portfolioName
                                selectedPortfolioId = response.data?.portfolioId!!
                                fetchUserPortfolios()
                            }

                        }
                        ResourceStatus.ERROR -> {
                            // A toast appears only for a non-empty message, and an empty error
                            // stays silent.
                            if (!TextUtils.isEmpty(response.message))
                                response.message?.let {
                                    ViewUtils.showLongToast(
                                        this@PortfolioSelectionPDFImportActivity, it
                                    )
                                }
                        }
                        else -> {
                            /* not required*/
                        }
                    }
                }
            }
        )

        viewModel.holdingsResult.observe(
            this,
            object : Observer<ResponseWrapper<MessageResponse2>> {
                override fun onChanged(response: ResponseWrapper<MessageResponse2>) {
                    when (response.status) {
                        // The toast is shown before finishWithResult, which starts the holdings
                        // screen and closes this one.
                        ResourceStatus.SUCCESS -> {
                            ViewUtils.showLongToast(
                                this@PortfolioSelectionPDFImportActivity,
                                "Holdings will be updated soon. Please wait!"
                            )
                            finishWithResult()
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(response.message))
                                response.message?.let {
                                    ViewUtils.showLongToast(
                                        this@PortfolioSelectionPDFImportActivity, it
                                    )
                                }
                        }
                        else -> {
                            /* not required*/
                        }
                    }
                }
            }
        )

        viewModel.holdingsUpdateResult.observe(
            this,
            object : Observer<ResponseWrapper<MessageResponse2>> {
                override fun onChanged(response: ResponseWrapper<MessageResponse2>) {
                    // Only SUCCESS does anything here, so a failure on this step gives the user no
                    // message and skips updateOroHoldings.
                    when (response.status) {
                        ResourceStatus.SUCCESS -> {
                            updateOroHoldings()
                        }
                        else -> {
                            /* not required*/
                        }
                    }
                }
            }
        )

    }

    private fun observePortfolioList() {
        viewModel.portfolioResult.observe(
            this,
            object : Observer<ResponseWrapper<PortfolioListResponse>> {
                override fun onChanged(response: ResponseWrapper<PortfolioListResponse>) {
                    when (response.status) {
                        ResourceStatus.SUCCESS -> {
                            // The double-bang throws NullPointerException if a SUCCESS reply has
                            // null data or a null list.
                            portfolios = response.data?.portfolios!!
                            // Clearing first stops repeated fetches, such as the one after a
                            // create, from duplicating picker entries.
                            userPortfolios.clear()
                            // only portfolios with quantity 1 are offered for selection
                            for (i in portfolios.indices) {
                                if (portfolios[i].quantity == 1) {
                                    // Each match is copied field by field into a new Portfolio, so
                                    // the picker holds separate objects rather than the ones in
                                    // portfolios.
                                    val portFolio = PortfolioListResponse.Portfolio()

                                    portFolio.currency = portfolios[i].currency
                                    portFolio.tradeCount = portfolios[i].tradeCount
                                    portFolio.label = portfolios[i].label
                                    portFolio.favorite = portfolios[i].favorite
                                    portFolio.subtitle = portfolios[i].subtitle
                                    portFolio.quantity = portfolios[i].quantity
                                    portFolio.initialCashInHand = portfolios[i].initialCashInHand
                                    portFolio.cashInHand = portfolios[i].cashInHand
                                    portFolio.weight = portfolios[i].weight
                                    portFolio.margin = portfolios[i].margin
                                    portFolio.fee = portfolios[i].fee
                                    portFolio.pendingCount = portfolios[i].pendingCount
                                    portFolio.description = portfolios[i].description
                                    userPortfolios.add(portFolio)
                                }
                            }
                            // For example, after creating a portfolio with id 57,
                            // selectedPortfolioId is 57, so the created name stays on the label.
                            // On a fresh screen it is 0: with no quantity-1 portfolios the label
                            // reads "No portfolios to select", otherwise "Select Portfolio".
                            if (selectedPortfolioId != 0) {
                                /* keep the label of the current selection */
                            } else if (userPortfolios.isEmpty()) {
                                findViewById<TextView>(R.id.text_portfolio).text = "No portfolios to select"
                            } else {
                                findViewById<TextView>(R.id.text_portfolio).text = "Select Portfolio"
                            }

                        }
                        else -> {
                            /* not required*/
                        }
                    }
                }
            }
        )
    }

    /**
     * Skipped when no user id is stored. The reply arrives through portfolioResult, which
     * observePortfolioList handles.
     */
    private fun fetchUserPortfolios() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            val userId: Int = preferenceHelper.userId.toInt()
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(userId = userId))
        }
    }


    companion object {

        /**
         * Builds a plain explicit intent with no extras, since this screen loads its data itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PortfolioSelectionPDFImportActivity::class.java)
        }
    }
}
