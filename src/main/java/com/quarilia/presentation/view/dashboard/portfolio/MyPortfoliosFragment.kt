/*
 * Shows the signed-in user's portfolios as two lists, live and play, split by each portfolio's
 * quantity field, and starts the flows that create, import and select them. Every server call goes
 * through the view model, and results return through LiveData observers that are registered in
 * onCreate. A successful create either opens recommendations or, when creationSource is
 * "Prirovia", starts a chain: reload the list, request a connect transaction id, run the Prirovia
 * SDK transaction, save the auth id, and open the new portfolio. Long-clicks on the play list
 * toggle each item's shared flag and selectedIds, which drive the selection bar. Views are looked
 * up through a cache that is emptied when the view is destroyed.
 */
package com.quarilia.presentation.view.dashboard.portfolio

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.gateway.common.listeners.OnItemLongClickListener
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.investments.ImportBrokersBottomSheet
import com.quarilia.presentation.view.dashboard.portfolio.adapter.PortfolioListAdapter
import com.quarilia.presentation.view.dashboard.practice.portfolio.InvestPrimaryPopup
import com.quarilia.presentation.view.portfolio.importportfolio.BrokerConnectFragment
import com.quarilia.presentation.view.portfolio.importportfolio.ImportPracticePortfolioFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.SourceIconHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

class MyPortfoliosFragment : BaseFragment<PortfolioViewModel>(), PortfolioClickListener, View.OnClickListener, OnItemLongClickListener {
    private val disposables = CompositeDisposable()

    /**
     * Set by selectAllPortfolios and cleared by clearSelection. It decides which of the two the
     * select-all control runs. Long-clicks on single items leave it unchanged.
     */
    private var allSelected: Boolean = false
    /**
     * Holds the tradeCount values of play portfolios the user has marked. sortPortfoliosByType
     * reapplies them to freshly loaded items, and clearSelection empties the list.
     */
    private val selectedIds = ArrayList<Int>()

    lateinit var livePortfolioAdapter: PortfolioListAdapter
    lateinit var gamePortfolioAdapter: PortfolioListAdapter
    /**
     * Holds the unsplit list from the last successful load. observeImportPriroviaDetails searches
     * it by tradeCount once the auth id has been saved.
     */
    var allPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    private val addFundPortfolios = ArrayList<PortfolioListResponse.Portfolio>()

    /**
     * Each sort replaces both lists with new ones. Collections passed out earlier, such as the
     * list put into the onItemClick bundle, keep pointing at the old lists.
     */
    private var playPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    private var livePortfolios = ArrayList<PortfolioListResponse.Portfolio>()

    /**
     * Portfolios with quantity 2 go to the play list and those with quantity 1 go to the live
     * list; any other value lands in neither. For example, quantities [1, 2, 3] give one live
     * item, one play item, and the third is dropped. Both adapters must already have been assigned
     * in initView, because the method ends by pushing the lists into them.
     */
    private fun sortPortfoliosByType(portfolios: ArrayList<PortfolioListResponse.Portfolio>) {
        playPortfolios = ArrayList()
        livePortfolios = ArrayList()

        for (i in portfolios.indices) {
            if (portfolios[i].quantity == 2) {
                playPortfolios.add(portfolios[i])
            }
            if (portfolios[i].quantity == 1) {
                livePortfolios.add(portfolios[i])
            }
        }

        // Reapplies the shared flag only in Play mode. For each selected id, only the first play
        // portfolio with a matching tradeCount is marked. Items whose id is not selected keep
        // whatever shared value came in the response.
        if (preferenceHelper.getPortfolioType() == "Play" && selectedIds.isNotEmpty()) {
            for (selectedId in selectedIds) {
                for ((index, portfolio) in playPortfolios.withIndex()) {
                    if (portfolio.tradeCount == selectedId) {
                        playPortfolios[index].shared = true
                        break
                    }
                }
            }
        }

        // Both adapters are updated even though initView shows only one of the two RecyclerViews.
        livePortfolioAdapter.updatePortfolioLists(livePortfolios)
        gamePortfolioAdapter.updatePortfolioLists(playPortfolios)

    }

    /**
     * Filled by the cash sheet and read later, when the name dialog returns, so the nested
     * listener sees the amount chosen one step earlier.
     */
    private var cashInHand = ""
    /**
     * When set to "Prirovia", the create observer takes the connect-transaction branch. The empty
     * string, or any other value, makes it open recommendations.
     */
    private var creationSource = ""

    /**
     * Gives the transaction id to the Prirovia SDK together with the host activity. When no
     * activity is attached, nothing runs. On a successful result, the result data is sent with
     * portfolioId and the numeric userId so the server can store the auth id; that result then
     * arrives in observeImportPriroviaDetails. On a failed result the error is mapped to a toast,
     * and an SDK onError shows its message.
     */
    private fun triggerPriroviaTransaction(transactionId: String) {
        try {
            activity?.let {
                PriroviaGatewaySdk.triggerTransaction(it, transactionId, object : TransactionResponseListener {
                    override fun onSuccess(transactionStatus: TransactionResult) {
                        Logger.logInfo("Transactionstatus $transactionStatus")

                        try {
                            if (transactionStatus.success) {
                                Logger.logInfo("Transactionstatus ${transactionStatus.data}")
                                // portfolioId is read when the callback fires, so it is whatever
                                // the most recent successful create stored.
                                viewModel.addPriroViaAuthId(
                                    AddUserPriroViaAuthIdRequest(
                                        portfolioId,
                                        transactionStatus.data.toString(),
                                        preferenceHelper.userId.toInt()))
                            }
                            // Only the three known error codes get their own messages. Any other
                            // code, including null, gets the generic retry message.
                            if (!transactionStatus.success) {
                                if (transactionStatus.error == "user_cancelled")
                                    ViewUtils.showFragmentToast(this@MyPortfoliosFragment, "Transaction Cancelled By User")
                                else if (transactionStatus.error == "transaction_expired")
                                    ViewUtils.showFragmentToast(this@MyPortfoliosFragment, "Transaction Session Expired. Please try again.")
                                else if (transactionStatus.error == "market_closed")
                                    ViewUtils.showFragmentToast(this@MyPortfoliosFragment, "Market is closed")
                                else
                                    ViewUtils.showFragmentToast(this@MyPortfoliosFragment, "Something went wrong. Please try again.")
                            }
                        } catch (exception: Exception) {
                            // Exceptions thrown here are logged and not rethrown. An example is
                            // toInt failing on a userId that is not numeric.
                            Logger.logInfo("Exception ${exception.message}")
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        showMessage(errorMessage, null)
                    }
                })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Stays 0 until a create succeeds. It is then both sent with the auth id and matched against
     * tradeCount when the imported portfolio is opened.
     */
    var portfolioId = 0

    /**
     * Does nothing when userId is empty. The id comes back through connectTransactionLiveData,
     * which observePriroviaTransaction watches.
     */
    private fun requestConnectTransactionId() {
        if (preferenceHelper.userId.isNotEmpty()) {
            viewModel.createConnectTransactionId(CreateConnectTransactionIdRequest(
                preferenceHelper.userId.toInt()))
        }
    }

    /**
     * currentGamingMode is true only when the stored type is exactly "Play". Callers here pass
     * type id 1 with balance "0" for the Pro and Prirovia paths, and type id 2 with the entered
     * cash for the play path. In every call the fund and stock lists are empty.
     */
    private fun buildCreatePortfolioRequest(balance: String, portflioName: String, portfolioType: String, user_id: Int, portfolioTypeId: Int,mutual_fund :ArrayList<CreatePortfolioRequest.MutualFund>,stock:ArrayList<CreatePortfolioRequest.Stock>): CreatePortfolioRequest {
        val createPortfolioRequest = CreatePortfolioRequest()
        createPortfolioRequest.userId = user_id
        createPortfolioRequest.cashInHand = balance
        createPortfolioRequest.currentGamingMode = preferenceHelper.getPortfolioType() == "Play"
        createPortfolioRequest.portfolioTypeId = portfolioTypeId
        createPortfolioRequest.portfolioTypeEnum = portfolioType
        createPortfolioRequest.portfolioName = portflioName
        createPortfolioRequest.mutual_funds = mutual_fund
        createPortfolioRequest.stocks= stock

        return createPortfolioRequest
    }

    private fun fetchUserPortfolio() {
        // TextUtils.isEmpty covers both null and an empty string. After that, userId has to parse
        // as an integer above 0 before a reload is requested, and the result arrives in
        // stocksStatusLiveData.
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
            viewModel.refreshUserPortfolio(GetUserPortfolioRequest(preferenceHelper.userId.toInt()))
        }
    }

    /**
     * Counts the shared flags in the play adapter's current list rather than the size of
     * selectedIds, so the number matches what the list shows.
     */
    private fun countSelectedGamePortfolios(): Int {
        var count = 0

        for (portfolio in gamePortfolioAdapter.portfolioLists) {
            if (portfolio.shared) {
                count++
            }
        }

        return count
    }

    /**
     * Used when no user id is stored. It opens the portfolio screen with From set to TRANSACTION
     * and finishes the host activity, so back navigation does not return here.
     */
    private fun exitToTransactionFlow() {
        val args = bundleOf("From" to "TRANSACTION")
        navigator.openPortfolioV1(fragmentContext, args, true)
        activity?.finish()
    }

    /**
     * Without a user id this falls through to exitToTransactionFlow. Both import choices switch
     * the saved theme to LightTheme before navigating, and any other label the sheet returns is
     * ignored.
     */
    private fun showImportPortfolioSheet() {
        if (preferenceHelper.userId != "") {
            activity?.supportFragmentManager?.let { fm ->
                ImportPracticePortfolioFragment.newInstance(object : MessageDialogListener {
                    // Each sheet in this file reports itself through onSheetShown, and the
                    // listener dismisses it straight away.
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        when (data) {
                            "Manual Import" -> {
                                val args = bundleOf("From" to "reco_manual_import")
                                preferenceHelper.saveTheme("LightTheme")
                                navigator.openRecommendation(activity, args)
                            }
                            "Upload CSV" -> {
                                preferenceHelper.saveTheme("LightTheme")
                                navigator.openCsvUpload(activity)
                            }
                        }
                    }

                }).show(fm, "ImportPortfolioTag")
            }
        } else {
            exitToTransactionFlow()
        }
    }

    /**
     * The "manual_import" choice saves Play as the portfolio type before it opens the manual
     * import sheet. The "import_desc" choice chains three sheets: broker connect, then portfolio
     * name, then createPortfolio with creationSource set to "Prirovia". The text the broker sheet
     * returns is only logged.
     */
    private fun showImportOptionsSheet() {
        if (preferenceHelper.userId != "") {
            activity?.supportFragmentManager?.let { fm ->
                ImportBrokersBottomSheet.create(object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        when (data) {
                            "manual_import" -> {
                                preferenceHelper.savePortfolioType("Play")
                                showImportPortfolioSheet()
                            }
                            "import_desc" -> {
                                // Shown on the activity's fragment manager, obtained with a
                                // non-null assertion, rather than on the fm captured above.
                                BrokerConnectFragment.create(object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        Logger.logInfo(data)
                                        activity?.supportFragmentManager?.let { fm ->
                                            CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                    bottmSheet.dismiss()
                                                }

                                                override fun onMessageSelected(portfolioDescription: String) {
                                                    // Must be set before createPortfolio so the create
                                                    // observer takes the Prirovia branch instead of
                                                    // opening recommendations.
                                                    creationSource = "Prirovia"
                                                    viewModel.createPortfolio(buildCreatePortfolioRequest("0", portfolioDescription, "Custom", preferenceHelper.userId.toInt(), 1,ArrayList(),ArrayList()))
                                                }

                                            }).show(fm, "create_portfolio_dialog")
                                        }
                                    }

                                }).show(activity!!.supportFragmentManager, "")
                            }
                        }
                    }
                }).show(fm, "ImportPortfolioTag")
            }
        } else {
            exitToTransactionFlow()
        }
    }

    /**
     * Only initialises the gateway SDK with the stored gateway token. It runs in onCreate and
     * again after a Prirovia auth id is saved.
     */
    private fun logPortfolioEvent() {
        GatewaySetup.initSdk(preferenceHelper.gatewayToken)
    }


    /**
     * Logs the genie event and passes isGeniePostLogin as true to the risk profile screen.
     */
    private fun openGenieFlow() {
        utils.logEvent(utils.geniePortfolioEvent, null)
        val args = Bundle()
        args.putBoolean("isGeniePostLogin", true)
        navigator.openGeniePortfolioRiskProfileActivity(fragmentContext, args)
    }

    /**
     * In Pro mode a single name dialog creates a type 1 portfolio with balance "0". In any other
     * mode a cash sheet comes first, and its amount becomes the balance of a type 2 portfolio.
     * Nothing happens if the activity has no fragment manager.
     */
    private fun showCreatePortfolioFlow() {
        if (activity?.supportFragmentManager != null) {
            // ui for play or pro portfolio creation
            if (preferenceHelper.getPortfolioType() == "Pro") {
                activity?.supportFragmentManager?.let { fm ->
                    CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // Cleared so a creation started after an earlier Prirovia one still
                            // opens recommendations.
                            creationSource = ""
                            viewModel.createPortfolio(buildCreatePortfolioRequest("0", data, "Custom", preferenceHelper.userId.toInt(), 1, ArrayList(), ArrayList()))
                        }

                    }).show(fm, "create_portfolio_dialog")
                }
            } else {
                activity?.supportFragmentManager?.let { fm ->
                    CashInHandSheet.create(requireContext(), object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            Logger.logInfo(data)
                            cashInHand = data
                            activity?.supportFragmentManager?.let { fm ->
                                CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(portfolioDescription: String) {
                                        // Cleared so a creation started after an earlier Prirovia
                                        // one still opens recommendations.
                                        creationSource = ""
                                        Logger.logInfo(portfolioDescription)
                                        // The amount has to parse to a value above zero. For
                                        // example, "0" gives 0.0 and shows the message, while
                                        // "1500" sends a request with balance "1500".
                                        if (cashInHand.toDouble() > 0) {
                                            viewModel.createPortfolio(buildCreatePortfolioRequest(cashInHand, portfolioDescription, "Custom", preferenceHelper.userId.toInt(), 2, ArrayList(), ArrayList()))
                                        } else {
                                            showMessage("Cash in hand can not be 0", view)
                                        }
                                    }

                                }).show(fm, "create_portfolio_dialog")
                            }
                        }

                    }).show(fm, "bottom_dialog")
                }
            }
        }

    }


    /**
     * Only a SUCCESS that carries a non-null transactionId starts the SDK transaction. Loading and
     * error states are ignored here.
     */
    private fun observePriroviaTransaction() {
        viewModel.connectTransactionLiveData.observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    resource.data?.transactionId?.let { triggerPriroviaTransaction(it) }
                }
                else -> {}
            }
        })
    }

    /**
     * The full list is kept in allPortfolios so the Prirovia auth step can find the new portfolio
     * by id. An "UpdatePortfolio" switch event triggers a reload.
     */
    private fun observePortfolioList() {
        // A SUCCESS whose portfolios list is null keeps the previous lists and allPortfolios.
        // allPortfolios and the list that gets sorted are the same object.
        viewModel.stocksStatusLiveData.observe(this,  { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if(resource.data?.portfolios!=null) {
                        allPortfolios = resource.data!!.portfolios!!
                        sortPortfoliosByType(resource.data!!.portfolios!!)
                    }
                }
                else -> {}
            }
        })

        // Switch observation is started on the view model before its LiveData is observed. Only
        // the exact value "UpdatePortfolio" reloads the list.
        viewModel.observeSwitchChanges()
        viewModel.switchPortfolioLiveData.observe( this, {
            if (it.data != null && it.data == "UpdatePortfolio"){
                Logger.logInfo("API --> 1")
                fetchUserPortfolio()
            }
        })
    }

    /**
     * On create success the new id is stored both here and in preferences. A plain creation opens
     * recommendations; a Prirovia creation reloads the list and then asks for a connect
     * transaction id, whose result is handled in observePriroviaTransaction.
     */
    private fun observePortfolioMutations() {
        viewModel.createPortfolioLiveData.observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Assumes every SUCCESS carries a portfolioId. The id is saved in preferences
                    // as well as in the field.
                    portfolioId = resource.data?.portfolioId!!
                    preferenceHelper.savePortfolioId(portfolioId)
                    ViewUtils.showFragmentToast(this, "Portfolio created successfully.")
                    // Any value other than exactly "Prirovia" leads to recommendations, including
                    // an empty string left by an earlier flow.
                    if (creationSource != "Prirovia") {
                        val b = bundleOf("From" to "Recommendation")
                        navigator.openRecommendation(requireContext(), b)

                    } else {
                        // The reload refreshes allPortfolios, which observeImportPriroviaDetails
                        // searches for portfolioId once the transaction completes.
                        fetchUserPortfolio()
                        requestConnectTransactionId()
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this, resource.message.toString())
                }
                else -> {}
            }
        })
        // After a successful portfolio action, the selection is cleared before updateSelectionBar
        // runs, so the count is 0 and the bar hides. Then the list reloads.
        viewModel.portfolioResultLiveData.observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    clearSelection()
                    updateSelectionBar()

                    ViewUtils.showFragmentToast(this, resource.data!!.message.toString())
                    fetchUserPortfolio()
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this, resource.message.toString())
                }
                else -> {}
            }
        })

        // On a successful edit this shows the server message and reloads the list. Errors show the
        // message from the resource.
        viewModel.portfolioEditLiveData.observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {

                    onPortfolioUpdated(true)

                    ViewUtils.showFragmentToast(this, resource.data!!.message.toString())
                    fetchUserPortfolio()
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this, resource.message.toString())
                }
                else -> {}
            }
        })
    }

    /**
     * After the auth id is saved, copies the portfolio whose tradeCount equals portfolioId out of
     * allPortfolios and labels it "live". With no match an empty Portfolio is sent, and if several
     * match the last one wins. "From" is written twice; the bundle keeps the later value,
     * "import_prirovia".
     */
    private fun observeImportPriroviaDetails() {
        viewModel.priroViaAuthLiveData.observe(this, {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.message!!
                    // Initialises the gateway SDK again, now that the auth id has been saved.
                    logPortfolioEvent()
                    val args = Bundle()
                    args.putString("From", "Back")
                    // A fresh Portfolio is filled in, so the entry in allPortfolios is left
                    // unchanged. Fields that are not copied keep whatever Portfolio() sets.
                    val portfolio = PortfolioListResponse.Portfolio()
                    for (a in allPortfolios) {
                        if (a.tradeCount == portfolioId) {
                            portfolio.currency = a.currency
                            portfolio.tradeCount = a.tradeCount
                            portfolio.quantity = a.quantity
                            portfolio.weight =  a.weight
                            portfolio.margin = a.margin
                            portfolio.fee = a.fee
                            portfolio.pendingCount = a.pendingCount
                            portfolio.description = a.description
                            portfolio.label = "live"
                            portfolio.level = 1     // priroviaEnabled: its holdings come from the broker just connected

                        }
                    }
                    args.putSerializable("PortfolioDetails", portfolio)
                    args.putString("From", "import_prirovia")
                    navigator.openPortfolio(fragmentContext, args)
                }
                else -> {}
            }
        })
    }

    /**
     * Used by the signed-out paths. Unlike exitToTransactionFlow, it leaves the host activity
     * running.
     */
    private fun navigateToPortfolio() {
        val args = bundleOf("From" to "PORTFOLIO")
        navigator.openPortfolioV1(requireActivity(), args, true)
    }

    /**
     * Rebuilds selectedIds from scratch so it holds no duplicates, then marks every item in the
     * play adapter. The caller has to call updateSelectionBar afterwards.
     */
    private fun selectAllPortfolios() {
        selectedIds.clear()
        for(a in gamePortfolioAdapter.portfolioLists) {
            a.shared = true
            selectedIds.add(a.tradeCount)
        }
        allSelected=true
        gamePortfolioAdapter.notifyDataSetChanged()
    }

    /**
     * Affects only the play adapter's items; the shared flags on live portfolios are untouched.
     * The bar is refreshed by the caller.
     */
    private fun clearSelection() {
        selectedIds.clear()
        for(a in gamePortfolioAdapter.portfolioLists) {
            a.shared = false
        }
        allSelected=false
        gamePortfolioAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        // The screen view is logged before super.onAttach runs.
        utils.logScreenView(utils.portfolio, MyPortfoliosFragment::class.java.simpleName)
        super.onAttach(context)
    }

    /**
     * The observers use the fragment as lifecycle owner and are registered in onCreate, so each is
     * attached once per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observePortfolioList()
        observePortfolioMutations()
        logPortfolioEvent()
        observePriroviaTransaction()
        observeImportPriroviaDetails()

    }

    fun onPortfolioUpdated(isFromDialog: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view cache is cleared in onDestroyView too. Clearing it there stops a recreated view
        // from getting views of the old hierarchy.
        disposables.dispose()
        clearCachedViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onPause() {
        super.onPause()
        // Auto refresh runs only while the fragment is resumed. onResume turns it back on.
        viewModel.disableAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
    }

    /**
     * Toggles the item's shared flag, swaps the card background to match, and adds or removes its
     * tradeCount, then refreshes the bar. Add happens only when the item was unshared, and remove
     * deletes the first matching id, so each id appears at most once.
     */
    override fun onItemLongClick(trigger: View, item: Any) {
        val obj = item as PortfolioListResponse.Portfolio
        if (obj.shared) {
            obj.shared = false
            SourceIconHelper.applyBackground(requireContext(), trigger, false, ContextCompat.getDrawable(requireContext(), R.drawable.bg_portfolio_card_game))
            selectedIds.remove(obj.tradeCount)
            Logger.logInfo("Removed Item data ${selectedIds.size}")
        } else {
            obj.shared = true
            SourceIconHelper.applyBackground(requireContext(), trigger, true, ContextCompat.getDrawable(requireContext(), R.drawable.bg_portfolio_card_game_border))
            try {
                selectedIds.add(item.tradeCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.logInfo("Add Item data ${selectedIds.size}")
        }
        updateSelectionBar()
    }
    /**
     * Clears locked on every portfolio in both lists and sets it only on the tapped one. Live
     * items are also labelled "live". The list put into the bundle follows the stored type: play
     * for "Play", live for anything else.
     */
    override fun onItemClick(trigger: Any) {
        val args = Bundle()
        args.putString("From", "MyPortfolio")
        val data = trigger as PortfolioListResponse.Portfolio
        args.putSerializable("PortfolioDetails", data)
        for (a in livePortfolios) {
            a.locked = false
            a.label="live"
        }
        for (a in playPortfolios) {
            a.locked = false
        }

        data.locked = true
            if (preferenceHelper.getPortfolioType() == "Play") {
                args.putSerializable("UserPortfolioList", playPortfolios)
            } else {
                args.putSerializable("UserPortfolioList", livePortfolios)
            }

        navigator.openPortfolio(fragmentContext, args)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_portfolio

    /**
     * Does nothing unless the type is "Play". With 3 shared items, for example, it hides the
     * new-portfolio row, shows the bar with "Selected (3)" and asks the DashBoardActivity to show
     * its continue control. With none, it reverses each change.
     */
    fun updateSelectionBar() {
        if (preferenceHelper.getPortfolioType()=="Play") {
            if(countSelectedGamePortfolios() >0) {

                (activity as DashBoardActivity).showContinuePortfolio()
                ViewUtils.makeViewsGone(findCachedView(ViewIds.ll_new_portfolio) as LinearLayoutCompat)

                val vg = findCachedView(ViewIds.clSelected) as ConstraintLayout
                vg.visibility = View.VISIBLE
                (findCachedView(ViewIds.text_selected) as AppCompatTextView).text =
                    "Selected (" + countSelectedGamePortfolios() + ")"

            } else {
                (findCachedView(ViewIds.ll_new_portfolio) as LinearLayoutCompat?)?.let { ViewUtils.makeViewsVisible(it) }
                (findCachedView(ViewIds.text_selected) as AppCompatTextView?)?.text =""
                (findCachedView(ViewIds.clSelected) as ConstraintLayout?)?.visibility = View.GONE

                if(activity != null) {
                    (activity as DashBoardActivity).hideContinuePortfolio()
                }
            }
        }
    }

    override fun initView() {
        dismissDialog()

        // The sign-in card shows only when login status is not the customer key. The intro card is
        // hidden in both cases.
        if (preferenceHelper.loginStatus == AppConstants.ACCESSOR.customerLoginKey) {
            ViewUtils.makeViewsGone(
                findCachedView(ViewIds.ll_portfolio_signin_card) as LinearLayoutCompat,
                findCachedView(ViewIds.ll_portfolio_intro_card) as LinearLayoutCompat)
        } else {
            ViewUtils.makeViewsVisible(findCachedView(ViewIds.ll_portfolio_signin_card) as LinearLayoutCompat)
            ViewUtils.makeViewsGone(findCachedView(ViewIds.ll_portfolio_intro_card) as LinearLayoutCompat)
        }


        // The title uses the stored name followed by "'s Portfolios", and falls back to "Your
        // Portfolios" when the name is empty.
        if(!TextUtils.isEmpty(preferenceHelper.getUserName("").toString())) {
            (findCachedView(ViewIds.text_portfolio_name) as AppCompatTextView).text = "${preferenceHelper.getUserName("")}'s Portfolios"
        } else {
            (findCachedView(ViewIds.text_portfolio_name) as AppCompatTextView).text = "Your Portfolios"
        }

        // The reload is requested here, and the adapters are created just below.
        // sortPortfoliosByType needs those adapters by the time the result is delivered.
        fetchUserPortfolio()

        val rvLive = findCachedView(ViewIds.rv_live_portfolios) as RecyclerView
        rvLive.layoutManager = LinearLayoutManager(fragmentContext)
        livePortfolioAdapter = PortfolioListAdapter(fragmentContext!!, false, this, null)
        rvLive.adapter = livePortfolioAdapter

        val rvPlay = findCachedView(ViewIds.rv_play_portfolios) as RecyclerView
        rvPlay.layoutManager = LinearLayoutManager(fragmentContext)
        // The play adapter is the only one given this fragment as its fourth argument, and it is
        // also the list the selection code works on.
        gamePortfolioAdapter = PortfolioListAdapter(fragmentContext!!, true, this, this)
        rvPlay.adapter = gamePortfolioAdapter

        (findCachedView(ViewIds.iv_close_intro_card) as AppCompatImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val lyGenie = findCachedView(ViewIds.ll_portfolio_intro_card) as LinearLayoutCompat
                lyGenie.visibility = View.GONE
            }
        })

        (findCachedView(ViewIds.layout_genie_portfolio) as RelativeLayout).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // isNullOrEmpty short-circuits, so toInt runs only on a non-empty id. A
                    // missing or non-positive id sends the user to the portfolio screen.
                    // Otherwise, an alert count of 0 opens QA onboarding and any other count opens
                    // the genie flow.
                    if (preferenceHelper.userId.isNullOrEmpty() || preferenceHelper.userId.toInt() <= 0){
                        navigateToPortfolio()
                    }else if (activity is DashBoardActivity) {
                        val count = (activity as DashBoardActivity).alertCount!!
                        if (count == 0) {
                            navigator.openQaOnBoarding(fragmentContext)

                        } else {
                            openGenieFlow()
                        }
                    }
                }
            })


        // Only "Pro" shows the live list. Every other stored type shows the play list.
        if (preferenceHelper.getPortfolioType() == "Pro") {
            ViewUtils.makeViewsVisible(findCachedView(ViewIds.rv_live_portfolios) as RecyclerView)
            ViewUtils.makeViewsGone(findCachedView(ViewIds.rv_play_portfolios) as RecyclerView)

        } else {
            ViewUtils.makeViewsGone(findCachedView(ViewIds.rv_live_portfolios) as RecyclerView)
            ViewUtils.makeViewsVisible(findCachedView(ViewIds.rv_play_portfolios) as RecyclerView)
        }

        (findCachedView(ViewIds.layout_new_portfolio) as RelativeLayout).setOnClickListener(this)
        (findCachedView(ViewIds.layout_import_portfolio) as RelativeLayout).setOnClickListener(this)
        (findCachedView(ViewIds.button_register) as AppCompatButton).setOnClickListener(this)
        (findCachedView(ViewIds.lySelectAll) as LinearLayoutCompat).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Toggles between select-all and clear, switches the label to match, and then
            // refreshes the bar.
            R.id.lySelectAll -> {
                if (!allSelected) {
                    selectAllPortfolios()
                    (findCachedView(ViewIds.text_selectAll) as AppCompatTextView).text = getString(R.string.text_unSelect_all)
                } else {
                    clearSelection()
                    (findCachedView(ViewIds.text_selectAll) as AppCompatTextView).text = getString(R.string.text_select_all)
                }
                updateSelectionBar()
            }
            R.id.layout_new_portfolio -> {
                if (preferenceHelper.loginStatus == AppConstants.ACCESSOR.customerLoginKey) {
                    utils.logEvent(utils.createNewPortfolio, null)
                    // When live portfolios exist, a popup comes first. Only "Skip" continues to
                    // creation, and "Continue" does nothing here.
                    if (livePortfolios.isNotEmpty()){
                        val dialog = InvestPrimaryPopup.newInstance(object : MessageDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                when (data) {
                                    "Continue" -> {
                                    }
                                    "Skip" -> {
                                        showCreatePortfolioFlow()
                                    }
                                }
                            }
                        })
                        dialog.show(requireActivity().supportFragmentManager, "")
                    } else showCreatePortfolioFlow()

                } else {
                    navigateToPortfolio()
                }
            }
            R.id.layout_import_portfolio -> {
                if (preferenceHelper.loginStatus == AppConstants.ACCESSOR.customerLoginKey) {
                    utils.logEvent(utils.importPortfolio, null)
                    showImportOptionsSheet()
                } else {
                    navigateToPortfolio()
                }
            }
            // Both the register button and every signed-out branch lead to navigateToPortfolio.
            R.id.button_register-> {
                navigateToPortfolio()
            }
        }
    }
        /**
         * Maps view ids to views. It is created lazily on first lookup and emptied, not dropped,
         * when cleared.
         */
        private var viewCache: HashMap<Int, View?>? = null

        fun clearCachedViews() {
            viewCache?.clear()
        }

        fun findCachedView(viewId: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap<Int, View?>()
            }
            var view = viewCache?.get(viewId)
            // A null entry is looked up again each time, so an id that found no view is retried on
            // later calls.
            if (view == null) {
                // Returns null without caching while the fragment has no view, for example after
                // onDestroyView.
                val root = this.view ?: return null
                view = root.findViewById(viewId)
                viewCache?.put(viewId, view)
            }
            return view
        }


}
