/*
 * Drives the dashboard's practice tab: it shows learning modules, the user's game portfolios, a
 * public leaderboard, four news rails and calculator shortcuts, and it starts the portfolio
 * import, creation and primary-portfolio flows. onCreate registers every PracticeViewModel
 * observer once, and initView then builds the adapters and fires the first loads, so each observer
 * finds its adapter ready when data arrives. onResume clears any portfolio selection and refetches
 * the user's portfolios, and portfolioReloading blocks card taps until a non-empty filtered list
 * comes back. Long-pressing cards collects their tradeCount values in selectedPortfolioIds. That
 * list drives the continue bar on DashBoardActivity and the delete, private and buy-in actions of
 * the settings sheet. When userId is empty, the account actions send the user to the transaction
 * screen and finish the host activity.
 */
package com.quarilia.presentation.view.dashboard.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ItemActionListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.TwoStringDialogListener
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.adapter.GenieLessonAdapter
import com.quarilia.presentation.view.dashboard.home.adapter.LeaderboardAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import com.quarilia.presentation.view.dashboard.practice.gamefolio.GameFolioAdapter
import com.quarilia.presentation.view.dashboard.practice.portfolio.PracticeAlertDialog
import com.quarilia.presentation.view.dashboard.practice.portfolio.PrimaryPopupDialog
import com.quarilia.presentation.view.listener.OnItemLongClickListener
import com.quarilia.presentation.view.listener.PortfolioClickListener
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.presentation.view.more.LearnAndEarnActivity
import com.quarilia.presentation.view.more.category.EmiCalculatorDialog
import com.quarilia.presentation.view.more.category.RetirementCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.ReturnCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.SipCalculatorDialog
import com.quarilia.presentation.view.portfolio.cancel.SelectedPortfolioSettingsSheet
import com.quarilia.presentation.view.portfolio.importportfolio.ImportPracticePortfolioFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.SourceIconHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showFragmentToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Acts as its own click listener for the static tiles, as the PortfolioClickListener for taps on
 * game portfolio cards, and as the OnItemLongClickListener that toggles a card's selection.
 */
class PracticeFragment : BaseFragment<PracticeViewModel>() , View.OnClickListener,
    PortfolioClickListener, OnItemLongClickListener {

    /**
     * Rebuilt by collectSelectedPortfolios just before it is passed under "BuyInLive". It holds
     * only selected, filtered portfolios, in the order they appear in selectedPortfolios.
     */
    var buyInPortfolios: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    /**
     * Keeps the full, unfiltered list from the last portfolio response that had at least one
     * entry. Null or empty responses leave it unchanged.
     */
    var userPortfolios: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()

    /**
     * Created in setupLeaderBoard, but it is attached to its RecyclerView only when the
     * leaderboard observer receives a non-empty list.
     */
    lateinit var leaderBoardAdapter: LeaderboardAdapter

    /**
     * The stored preferences, theme and navigator for this package's list listeners.
     */
    val preferences: PreferenceHelper get() = preferenceHelper
    /**
     * Read from preferences on every access, so it reflects any saveThemeName call made earlier in
     * the same session.
     */
    val themeName: String get() = preferenceHelper.getThemeName()
    /**
     * Holds the id of the portfolio created most recently. It stays 0 until a create request
     * succeeds, and it is saved as the selected portfolio id before the recommendation screen
     * opens.
     */
    var pendingPortfolioId: Int = 0

    /**
     * Holds the tradeCount of every long-pressed card. deleteAllPortfolio and privateAllPortfolio
     * receive this list as it stands, and both reset methods clear it.
     */
    var selectedPortfolioIds = arrayListOf<Int>()
    /**
     * Set when the make-private request succeeds. The settings sheet's onItemRemoved consumes it
     * once to clear the selection, then sets it back to false.
     */
    var portfolioUpdated: Boolean = false
    /**
     * Built in setupGenieLessons. The module-list observer fills it and attaches it.
     */
    lateinit var genieLessonsAdapter: GenieLessonAdapter
    lateinit var gamePortfoliosAdapter: GameFolioAdapter

    /**
     * One adapter per news rail: 1 shows the beginners load, 2 the how-to load, 3 the all-you-need
     * load and 4 the explain-like-five load, each filled by its own observer.
     */
    lateinit var learner1Adapter: NewsCategoryAdapter
    lateinit var learner2Adapter: NewsCategoryAdapter
    lateinit var learner3Adapter: NewsCategoryAdapter
    lateinit var learner4Adapter: NewsCategoryAdapter


    /**
     * Logs the screen view before the base class attaches, so the log is written even if the later
     * setup fails.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.portfolio,
            PracticeFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    /**
     * Registering here rather than in initView gives each LiveData one observer per fragment
     * instance, tied to the fragment's lifecycle. A recreated view therefore does not add
     * duplicate observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        observeCreatePortfolioResult()
    }

    /**
     * While true, onPortfolioClick ignores taps. resetPortfolioSelection sets it back to false.
     */
    private var selectionDisabled: Boolean = false
    /**
     * For each portfolio in selectedPortfolios, it searches selectedPortfolioIds for a matching
     * tradeCount, and the break stops after the first match so a portfolio is added at most once.
     * The output follows the order of the portfolio list, not the order of selection. Example:
     * tradeCounts [3, 7, 9] with ids [9, 3] yield the portfolios with 3 and 9.
     */
    private fun collectSelectedPortfolios() {
        buyInPortfolios.clear()
        for (item in selectedPortfolios) {
            for (key in selectedPortfolioIds) {
                try {

                    if (item.tradeCount == key) {
                        println("print here id &*&*&*& : $key")
                        buyInPortfolios.add(item)
                        break
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // Maps the saved theme name to the theme key used by web content
    private fun getThemeMode(): String {
        return when (preferenceHelper.getThemeName()) {
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }
    }


    /**
     * Listeners are wired first, then every adapter is built, and only then are the loads
     * requested. The observers call updateItems or setCategories on these lateinit adapters, so
     * they must exist before any response is delivered.
     */
    override fun initView() {
        requireView().findViewById<ConstraintLayout>(R.id.tv_retire_calculator_constraint)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.tv_emi_calculator_constraint)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_genie_collection_2)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_sip_collection).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_genie_portfolio)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_import_portfolio)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_new_portfolio).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_header_type_view_all)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_glossary).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_leaderboard_view_all)
            .setOnClickListener(this)
        setupGenieLessons()
        setupGamePortfolios()
        setupLeaderBoard()

        setupNewsSections()


        // A signed-in user's id is parsed to Int for the module request (page 0, size 10). The
        // leaderboard request is the same in both branches because buildLeaderBoardRequest
        // resolves the user id itself.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.loadModuleList(buildModuleListRequest(preferenceHelper.userId.toInt(), 0, 10))
            viewModel.loadLeaderBoard(buildLeaderBoardRequest(10, 0, "isPublic", "longTermRatio"))

        } else {
            viewModel.loadModuleList(buildModuleListRequest(0, 0, 10))
            viewModel.loadLeaderBoard(buildLeaderBoardRequest(10, 0, "isPublic", "longTermRatio"))

        }
        // Each of the four loads feeds a separate LiveData, which is observed into learner1Adapter
        // through learner4Adapter.
        viewModel.loadBeginnersNews()
        viewModel.loadHowToNews()
        viewModel.loadAllYouNeedNews()
        viewModel.loadExplainLikeFiveNews()

        val isDarkTheme = preferenceHelper.getThemeName() == "DarkTheme"
        // After a 3-second delay on the main dispatcher, it asks the parent of the first learning
        // card to bring that card into view. The flag is cleared only after the scroll runs. If
        // onDestroyView cancels the job during the delay, the flag stays set and the scroll is
        // tried again the next time the view is built.
        if (preferenceHelper.shouldScrollToLearn()) {
            scrollToLearnJob = CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                requireView().findViewById<CardView>(R.id.layout_learner1).parent.requestChildFocus(
                    requireView().findViewById<CardView>(R.id.layout_learner1),
                    requireView().findViewById<CardView>(R.id.layout_learner1)
                )
                preferenceHelper.setScrollToLearn(false)
            }
        }

        // The tour starts at step 1 only until one of its finishing buttons stores the shown flag.
        if (!preferenceHelper.isPracticeCoachmarkShown()) {
            showCoachmark1()
        }
    }

    /**
     * Last step of the tour. Both skip and next store the shown flag, and previous goes back to
     * step 4. Because the dialog is cancelable, closing it with back or an outside tap stores
     * nothing, so the tour appears again on the next initView.
     */
    private fun showCoachmark5() {
        val dialog = DialogUtils.createDialog(
            requireContext(),
            R.layout.layout_practice_coachmark_5,
            isCancelable = true,
            fullScreen = true
        )
        // Skip ends the tour from any step and marks it as shown.
        dialog.findViewById<TextView>(R.id.text_pract_coachmark_5_skip).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_next_prac_5).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }

        // Each step opens its neighbour before dismissing itself, so exactly one coachmark dialog
        // is visible at a time.
        dialog.findViewById<TextView>(R.id.button_previous_prac_5).setOnClickListener {
            showCoachmark4()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Middle step: next opens step 5, previous opens step 3, and skip marks the tour as shown.
     */
    private fun showCoachmark4() {
        val dialog = DialogUtils.createDialog(
            requireContext(),
            R.layout.layout_practice_coachmark_4,
            isCancelable = true,
            fullScreen = true
        )
        dialog.findViewById<TextView>(R.id.text_pract_coachmark_4_skip).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_next_prac_4).setOnClickListener {
            showCoachmark5()
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.button_previous_prac_4).setOnClickListener {
            showCoachmark3()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Middle step: next opens step 4, previous opens step 2, and skip marks the tour as shown.
     */
    private fun showCoachmark3() {
        val dialog = DialogUtils.createDialog(
            requireContext(),
            R.layout.layout_practice_coachmark_3,
            isCancelable = true,
            fullScreen = true
        )
        dialog.findViewById<TextView>(R.id.text_pract_coachmark_3_skip).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_next_prac_3).setOnClickListener {
            showCoachmark4()
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.button_previous_prac_3).setOnClickListener {
            showCoachmark2()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Next opens step 3, previous returns to step 1, and skip marks the tour as shown.
     */
    private fun showCoachmark2() {
        val dialog = DialogUtils.createDialog(
            requireContext(),
            R.layout.layout_practice_coachmark_2,
            isCancelable = true,
            fullScreen = true
        )
        dialog.findViewById<TextView>(R.id.text_pract_coachmark_2_skip).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_next_prac_2).setOnClickListener {
            showCoachmark3()
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.button_previous_prac_2).setOnClickListener {
            showCoachmark1()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * First step of the tour, which has no previous button. Only skip stores the shown flag here.
     */
    private fun showCoachmark1() {
        val dialog = DialogUtils.createDialog(
            requireContext(),
            R.layout.layout_practice_coachmark_1,
            isCancelable = true,
            fullScreen = true
        )
        dialog.findViewById<TextView>(R.id.text_practice_coachmark_1_skip).setOnClickListener {
            preferenceHelper.setPracticeCoachmarkShown(true)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_practice_next).setOnClickListener {
            showCoachmark2()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Used when there is no user id: it opens the transaction screen with From=TRANSACTION and
     * then finishes the host activity. The null check keeps requireActivity from throwing when the
     * fragment is detached.
     */
    private fun openTransactionScreen() {
        val args = Bundle()
        args.putString("From", "TRANSACTION")
        navigator.openTransactionScreen(activity, args, true)
        if (activity != null) {
            requireActivity().finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // For a signed-in user, the host must be DashBoardActivity, otherwise nothing happens.
            // An alertCount of 0 opens QA onboarding, and any other count opens the risk-profile
            // screen with isGeniePostLogin set. The !! throws if alertCount is null. Both paths
            // force the light theme before navigating.
            R.id.layout_genie_portfolio -> {
                if (!TextUtils.isEmpty(preferenceHelper.userId)) {
                    if (activity is DashBoardActivity) {
                        if ((activity as DashBoardActivity).alertCount!! == 0) {
                            preferenceHelper.saveThemeName("LightTheme")
                            navigator.openQaOnBoarding(baseContext)
                        } else {
                            preferenceHelper.saveThemeName("LightTheme")
                            val args = Bundle()
                            args.putBoolean("isGeniePostLogin", true)
                            navigator.openGeniePortfolioRiskProfile(baseContext, args)
                        }
                    }
                } else {
                    openTransactionScreen()
                }
            }
            // Signed-in users get the import sheet. Only the replies "Manual Import" and "Upload
            // CSV" navigate, and any other string is ignored. The signed-out branch follows the
            // same steps as openTransactionScreen but saves the light theme first.
            R.id.layout_import_portfolio -> {
                if (preferenceHelper.userId != "") {
                    activity?.supportFragmentManager?.let { fm ->
                        ImportPracticePortfolioFragment.newInstance(object : MessageDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                when (data) {
                                    "Manual Import" -> {
                                        val args = Bundle()
                                        args.putString("From", "reco_manual_import")
                                        preferenceHelper.saveThemeName("LightTheme")
                                        navigator.openForResult(activity, args)
                                    }
                                    "Upload CSV" -> {
                                        preferenceHelper.saveThemeName("LightTheme")
                                        navigator.openCsvUpload(activity)

                                    }
                                }
                            }
                        }).show(fm, "ImportPortfolioTag")
                    }
                }else {
                    preferenceHelper.saveThemeName("LightTheme")
                    val args = Bundle()
                    args.putString("From", "TRANSACTION")
                    navigator.openTransactionScreen(activity, args, true)
                    if (activity != null) {
                        requireActivity().finish()
                    }
                }
            }
            // With two or more filtered game portfolios, the primary-portfolio popup comes first.
            // With zero or one, the create flow starts directly. Skip in either dialog leads to
            // showCreatePortfolioDialog. Continue sends the update request, and the
            // userPortfolioLiveData observer then opens the create flow when that request
            // succeeds.
            R.id.layout_new_portfolio -> {
                if (!TextUtils.isEmpty(preferenceHelper.userId)) {
                    if (selectedPortfolios.isNotEmpty() && selectedPortfolios.size!=1) {
                        PrimaryPopupDialog.create(object : MessageDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                when (data) {
                                    "SetPrimary" -> {
                                        PracticeAlertDialog.create(object : TwoStringDialogListener{
                                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                bottmSheet.dismiss()
                                            }

                                            override fun onTwoStringsSelected(action:String,data: String) {
                                                when (data) {
                                                    "Skip" -> {
                                                        showCreatePortfolioDialog()
                                                    }
                                                    "Continue" -> {
                                                        // The action string from the alert is parsed as an
                                                        // Int and passed first, with the user id second. A
                                                        // non-numeric action throws NumberFormatException.
                                                        viewModel.updatePrimaryPortfolio(UpdatePrimaryPortfolioRequest(action.toInt(), preferenceHelper.userId.toInt()))
                                                    }
                                                }
                                            }

                                        }).show(requireActivity().supportFragmentManager, "")
                                    }
                                    "Skip" -> {
                                        showCreatePortfolioDialog()
                                    }
                                }
                            }
                        }).show(requireActivity().supportFragmentManager, "")
                    } else {
                        showCreatePortfolioDialog()
                    }

                }else {
                    openTransactionScreen()
                }
            }
            // Opens the return calculator sheet with neither an asset nor a mutual fund
            // preselected.
            R.id.layout_genie_collection_2 -> {
              openLeaderboardSheet(null,null,requireActivity())
            }
            // The three calculator sheets are shown under the same tag, "action_leaderboard", each
            // with a new NoOpSheetListener.
            R.id.layout_sip_collection -> {
                SipCalculatorDialog.newInstance(NoOpSheetListener())
                    .show(requireActivity().supportFragmentManager, "action_leaderboard")
            }
            R.id.tv_emi_calculator_constraint -> {
                EmiCalculatorDialog.create(NoOpSheetListener())
                    .show(requireActivity().supportFragmentManager, "action_leaderboard")
            }
            R.id.tv_retire_calculator_constraint -> {
                RetirementCalculatorBottomSheet.create(NoOpSheetListener())
                    .show(requireActivity().supportFragmentManager, "action_leaderboard")
            }
            R.id.tv_leaderboard_view_all -> {
                navigator.openLeaderboard(context)
            }

            // Starts LearnAndEarnActivity directly instead of going through the navigator, after
            // switching to the light theme.
            R.id.tv_header_type_view_all -> {
                preferenceHelper.saveThemeName("LightTheme")
                startActivity(Intent(baseContext, LearnAndEarnActivity::class.java))
            }
            R.id.ll_library -> {
                navigator.openLibrary(context)
            }
            R.id.ll_glossary -> {
                navigator.openGlossary(context)
            }
        }
    }
    /**
     * Runs two sheets in a row. CashInHandSheet returns an amount, which is kept in cashInHand.
     * CreatePortfolioBottomDialogFragment then returns a name, and that name produces a "Custom"
     * request with type id 2 and empty fund and stock lists. Example: amount "5000" and name
     * "Growth" give a request with cashInHand "5000" and portfolioName "Growth".
     */
    private fun showCreatePortfolioDialog() {
        if (preferenceHelper.userId != "") {
            if (activity?.supportFragmentManager != null) {
                activity?.supportFragmentManager?.let { fm ->
                    CashInHandSheet.create(requireContext(), object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            Logger.logInfo(data)
                            // Stored in the field so that the second sheet's listener, which runs
                            // later, can read the amount.
                            cashInHand = data

                            activity?.supportFragmentManager?.let { fm ->
                                CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        // Cleared so the create-success observer treats this as a
                                        // non-"Prirovia" creation and opens the recommendation
                                        // screen.
                                        portfolioSource = ""
                                        Logger.logInfo(data)
                                        // The amount must parse as a Double. Zero or a negative
                                        // value shows the message and sends no request, and a
                                        // non-numeric string throws NumberFormatException.
                                        if (cashInHand.toDouble() > 0) {
                                            if (preferenceHelper.userId != "") {
                                                viewModel.createPortfolio(buildCreatePortfolioRequest(cashInHand,data,"Custom",preferenceHelper.userId.toInt(),2, ArrayList(), ArrayList()))

                                            }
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
        }else {
            preferenceHelper.saveThemeName("LightTheme")
            val args = Bundle()
            args.putString("From", "TRANSACTION")
            navigator.openTransactionScreen(activity, args, true)
            if (activity != null) {
                requireActivity().finish()
            }
        }
    }
    /**
     * On success, the new id is read with !! on both the data and portfolioId, so a success
     * response without them throws. Errors show the message as a toast, and loading states are
     * ignored.
     */
    private fun observeCreatePortfolioResult() {
        viewModel.createPortfolioLiveData.observe(
            this,
            Observer {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        pendingPortfolioId = it.data!!.portfolioId!!
                        showFragmentToast("Portfolio created successfully")

                        // A "Prirovia" source only shows the toast and stays on this screen.
                        if (portfolioSource != "Prirovia") {
                            val args = Bundle()
                            args.putString("From", "Recommendation")
                            preferenceHelper.saveThemeName("LightTheme")
                            // The new id is saved as the selected portfolio before navigation, so
                            // the recommendation screen opened next can read it from preferences.
                            preferenceHelper.saveSelectedPortfolioId(pendingPortfolioId)
                            navigator.openForResult(requireContext(), args)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        showFragmentToast("" + it.message)


                    }
                    else -> {

                    }
                }
            }
        )
    }
    /**
     * Inflated by the base fragment. Every findViewById in this class looks up ids from this
     * layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.practice_tab_fragment
    }


    /**
     * All observers use the fragment as lifecycle owner. Those that touch views call requireView,
     * which relies on the view existing whenever the fragment is started.
     */
    private fun observeViewModel() {

        // A null product list or an empty one hides the lessons block. A non-empty list shows it,
        // replaces the adapter items and reattaches the adapter on every delivery.
        viewModel.moduleListResultLiveData.observe(
            this,
            Observer {
                if (it.data?.products != null) {
                    val list = it.data!!.products!!
                    if (list.isEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.ll_genie_lesson).makeViewsGone(
                                requireView().findViewById<View>(R.id.lay_genie_lessons)
                            )

                    }else {
                        requireView().findViewById<ConstraintLayout>(R.id.ll_genie_lesson).makeViewsVisible(
                            requireView().findViewById<View>(R.id.lay_genie_lessons))
                        genieLessonsAdapter.updateItems(it.data!!.products as List<LearnModule>)
                        requireView().findViewById<RecyclerView>(R.id.rv_genie_lesson).adapter =
                            genieLessonsAdapter
                    }
                }else {
                    requireView().findViewById<ConstraintLayout>(R.id.ll_genie_lesson).makeViewsGone(
                        requireView().findViewById<View>(R.id.lay_genie_lessons)
                    )
                }

            }
        )

        // A null portfolio list or one with zero entries skips this whole block, so the hidden
        // section and the portfolioReloading flag set by onResume stay as they were.
        viewModel.buySellStateLiveData.observe(
            this,
            Observer { response ->
                if (response.data?.portfolios != null) {
                    if (response.data!!.portfolios!!.size > 0) {
                        userPortfolios = response.data!!.portfolios!!

                        // Only portfolios whose quantity equals 2 are kept. selectedPortfolios is
                        // cleared and refilled with the filtered list on each match, so it ends up
                        // equal to filteredPortfolios. Example: quantities [2, 1, 2] leave two
                        // portfolios.
                        val filteredPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
                        selectedPortfolios.clear()
                        for (item in response.data!!.portfolios!!) {
                            if (item.quantity == 2) {
                                filteredPortfolios.add(item)
                                selectedPortfolios.clear()
                                selectedPortfolios.addAll(filteredPortfolios)
                            }
                        }
                        // An empty list empties the adapter and hides the section. The clearing
                        // of portfolioReloading happens only when the list is non-empty. Until a
                        // non-empty list arrives, onPortfolioLongClick stays blocked after onResume.
                        if (selectedPortfolios.isNotEmpty()) {
                            gamePortfoliosAdapter.replaceItems(
                                selectedPortfolios
                            )
                            portfolioReloading = false
                            requireView().findViewById<View>(R.id.lay_genie_portfolios).visibility = View.VISIBLE

                        } else {
                            gamePortfoliosAdapter.replaceItems(null)
                            requireView().findViewById<View>(R.id.lay_genie_portfolios).visibility = View.GONE
                        }
                        // Sets shared again on any refreshed portfolio whose tradeCount is still
                        // in selectedPortfolioIds, so a selection survives a refresh. The break
                        // stops after the first match for each id.
                        for (tradeCount in selectedPortfolioIds) {
                            for ((index, item) in selectedPortfolios.withIndex()) {
                                if (item.tradeCount == tradeCount) {
                                    item.shared = true
                                    break
                                }
                            }
                        }

                    }

                }
            }
        )
        // Subscribes to switch events before observing their LiveData. Only the value
        // "UpdatePortfolio" triggers a refetch, and only for a positive numeric user id.
        viewModel.observeSwitchEvents()
        viewModel.switchStateLiveData.observe(
            this,
            Observer {
                if (it.data != null) {
                    if (it.data == "UpdatePortfolio") {
                        Logger.logInfo("API --> 1")
                        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
                            viewModel.resetAndFetchUserPortfolio(
                                GetUserPortfolioRequest(preferenceHelper.userId.toInt())
                            )
                        }
                    }
                }
            })

        // A null result, null data or an empty list hides the header, the block and the list.
        // Otherwise the items are replaced and the adapter is reattached.
        viewModel.leaderBoardResultLiveData.observe(
            this,
            Observer {
                if (it!= null && it.data != null && !it.data!!.isEmpty()) {

                    requireView().findViewById<ConstraintLayout>(R.id.ll_header).makeViewsVisible(
                        requireView().findViewById<View>(R.id.lay_play_leaderboard))
                    requireView().findViewById<RecyclerView>(R.id.rv_pfolio_leaderboard).makeViewsVisible()
                    leaderBoardAdapter.updateItems(it.data as MutableList<PortfolioLeaderBoardModel>)
                    requireView().findViewById<RecyclerView>(R.id.rv_pfolio_leaderboard).adapter =
                        leaderBoardAdapter
                }else {
                    requireView().findViewById<ConstraintLayout>(R.id.ll_header).makeViewsGone(
                        requireView().findViewById<View>(R.id.lay_play_leaderboard))
                    requireView().findViewById<RecyclerView>(R.id.rv_pfolio_leaderboard).makeViewsGone()
                }
            }
        )
        // A non-empty message is shown as a snackbar. The leaderboard's first page of 10 is
        // reloaded in every case, so the follow state shown in the list is refreshed even when
        // there is no message.
        viewModel.followPortfolioStateLiveData.observe(
            this,
            Observer {
                if (!TextUtils.isEmpty(it.data?.message)) {
                    showSnackbar(
                        it.data?.message ?: null,
                        view
                    )
                }
                viewModel.loadLeaderBoard(
                    buildLeaderBoardRequest(
                        10,
                        0,
                        "isPublic",
                        "longTermRatio"
                    )
                )
            }
        )

        // Every item is retagged as DEEP_DIVE before the adapter receives it. A null or empty list
        // hides the card, and nothing in this class makes it visible again while this view exists.
        viewModel.beginnersNewsLiveData.observe(
            this,
            Observer {
                if (it.data != null && !it.data!!.isEmpty()) {
                    val newsList = it.data as ArrayList<NewsCategoryDataModel>

                    for (item in newsList){
                        item.type = NewsCategory.DEEP_DIVE.toString()
                    }
                    learner1Adapter.setCategories(newsList)
                }else {
                    requireView().findViewById<CardView>(R.id.layout_learner1).visibility = View.GONE
                }
            }
        )

        // Same handling as the beginners rail, for the how-to card.
        viewModel.howToNewsLiveData.observe(
            this,
            Observer {
                if (it.data != null && !it.data!!.isEmpty()) {
                    val newsList = it.data as ArrayList<NewsCategoryDataModel>

                    for (item in newsList){
                        item.type = NewsCategory.DEEP_DIVE.toString()
                    }

                    learner2Adapter.setCategories(newsList)
                }else {
                    requireView().findViewById<CardView>(R.id.layout_learner2).visibility = View.GONE
                }
            }
        )

        // Same handling as the beginners rail, for the all-you-need card.
        viewModel.allYouNeedNewsLiveData.observe(
            this,
            Observer {
                if (it.data != null && !it.data!!.isEmpty()) {
                    val newsList = it.data as ArrayList<NewsCategoryDataModel>

                    for (item in newsList){
                        item.type = NewsCategory.DEEP_DIVE.toString()
                    }

                    learner3Adapter.setCategories(newsList)
                }else {
                    requireView().findViewById<CardView>(R.id.layout_learner3).visibility = View.GONE
                }
            }
        )

        // Same handling as the beginners rail, for the explain-like-five card.
        viewModel.explainLikeFiveNewsLiveData.observe(
            this,
            Observer {
                if (it.data != null && !it.data!!.isEmpty()) {
                    val newsList = it.data as ArrayList<NewsCategoryDataModel>

                    for (item in newsList){
                        item.type = NewsCategory.DEEP_DIVE.toString()
                    }
                    learner4Adapter.setCategories(newsList)
                }else {
                    requireView().findViewById<CardView>(R.id.layout_learner4).visibility = View.GONE
                }
            }
        )

        // On success, the ids and shared flags are cleared before updateSelectionState runs, so
        // the count it reads is 0. That hides the continue bar and exits selection mode, and the
        // portfolios are then fetched again.
        viewModel.deletePortfolioLiveData.observe(
            this,
            Observer {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        resetSelectedPortfolios()
                        updateSelectionState()
                        showFragmentToast("" + it.data!!.message)
                        viewModel.resetAndFetchUserPortfolio(
                            GetUserPortfolioRequest(preferenceHelper.userId.toInt())
                        )
                    }
                    ResourceStatus.ERROR -> {
                        showFragmentToast("" + it.message)
                    }
                    else -> {

                    }
                }
            }
        )

        // On success, portfolioUpdated is set so that closing the settings sheet clears the
        // selection, and the portfolio list is refetched so it shows the new privacy state.
        viewModel.privateAllPortfolioStateLiveData.observe(
            this,
            Observer {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        portfolioUpdated = true
                        showFragmentToast("" + it.data!!.message)
                        viewModel.resetAndFetchUserPortfolio(
                            GetUserPortfolioRequest(preferenceHelper.userId.toInt())
                        )
                    }
                    ResourceStatus.ERROR -> {
                        showFragmentToast("" + it.message)
                    }
                    else -> {

                    }
                }
            }
        )

        // A successful primary-portfolio update continues straight into the create flow, which is
        // the same path Skip takes.
        viewModel.userPortfolioLiveData.observe(
            this,
            Observer {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        showFragmentToast("Primary Portfolio Updated Successfully")
                        showCreatePortfolioDialog()
                    }
                    ResourceStatus.ERROR -> {
                        showFragmentToast("" + it.message)
                    }
                    else -> {

                    }
                }
            }
        )
    }

    /**
     * Shows the return calculator sheet through the given activity's fragment manager, with
     * whichever asset or fund is passed. Either may be null.
     */
    private fun openLeaderboardSheet(
        asset: AssetListResponse.AssetItem?,
        mutualFund: MutualFundSearchModel?,
        hostActivity: FragmentActivity
    ) {
        ReturnCalculatorBottomSheet.newInstance(
            IdleSheetListener(), asset, mutualFund
        ).show(hostActivity.supportFragmentManager, "action_leaderboard")
    }


    /**
     * currentGamingMode is true only when the stored gaming mode is exactly "Play". The two lists
     * are passed through as given.
     */
    private fun buildCreatePortfolioRequest(
        cashInHand: String,
        portfolioName: String,
        portfolioTypeEnum: String,
        userId: Int,
        portfolioTypeId: Int,
        mutual_funds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ) = CreatePortfolioRequest().apply {
        this.userId = userId
        this.cashInHand = cashInHand
        this.currentGamingMode = (preferenceHelper.getGamingMode() == "Play")
        this.portfolioTypeId = portfolioTypeId
        this.portfolioTypeEnum = portfolioTypeEnum
        this.portfolioName = portfolioName
        this.mutual_funds = mutual_funds
        this.stocks = stocks
    }


    /**
     * The user id is sent as a Long, or 0 when it is null or empty. A non-numeric id throws
     * NumberFormatException from toLong.
     */
    private fun buildLeaderBoardRequest(
        dataPerPage: Int,
        pageIndex: Int,
        portfolioFilter: String,
        ratioFilter: String
    ) = LeaderBoardRequest().apply {
        if (!preferenceHelper.userId.isNullOrEmpty()) {
            this.userId = preferenceHelper.userId.toLong()
        } else {
            this.userId = 0
        }
        this.ratioFilter = ratioFilter
        this.portfolioFilter = portfolioFilter
        this.pageIndex = pageIndex
        this.dataPerPage = dataPerPage
    }

    /**
     * Copies the three values into the request. initView always asks for page 0 with 10 modules.
     */
    private fun buildModuleListRequest(
        userId: Int,pageNo:Int,pageSize:Int
    ) = GetModuleListRequest().apply {
        this.userId = userId
        this.pageNo = pageNo
        this.pageSize = pageSize
    }
    /**
     * obj is the card view and listItem is its portfolio. Deselecting clears shared, restores the
     * plain background and removes the tradeCount, and removing the last id exits selection mode.
     * Selecting sets shared, applies the border background and appends the tradeCount. Example:
     * selecting cards with tradeCount 4 and 7 gives ids [4, 7] and shows the continue bar.
     * Deselecting both empties the list and hides the bar.
     */
    override fun onItemLongClicked(obj: Any, listItem: Any) {
        val item = listItem as PortfolioListResponse.Portfolio
        if (item.shared) {
            item.shared = false
            SourceIconHelper.applyBackground(
                requireContext(),
                obj as View, false, ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_portfolio_card_game
                )
            )
            selectedPortfolioIds.remove(item.tradeCount)
            if (selectedPortfolioIds.size == 0) {
                gamePortfoliosAdapter.exitSelectionMode()
            }
            Logger.logInfo("Removed Item data ${selectedPortfolioIds.size}")
        } else {
            item.shared = true
            SourceIconHelper.applyBackground(
                requireContext(),
                obj as View, true,
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_portfolio_card_game_border
                )
            )
            try {
                selectedPortfolioIds.add(listItem.tradeCount)
            }catch (e:Exception){
                e.printStackTrace()
            }
            Logger.logInfo("Add Item data ${selectedPortfolioIds.size}")

        }
        updateSelectionState()
    }

    /**
     * Counts the checked cards by reading isShared on the adapter items, not the size of
     * selectedPortfolioIds. The two agree only while every toggle goes through onItemLongClicked.
     */
    private fun countCheckedPortfolios(): Int {
        var count=0
        for (item in gamePortfoliosAdapter.items){
            if(item.shared){
                count++;
            }
        }
    return count;
    }

    /**
     * Ignored while a refetch is in progress or selection is disabled. Only the portfolio with the
     * tapped tradeCount ends up locked, and every other one is unlocked. The tapped portfolio and
     * the whole filtered list are then passed to the portfolio screen.
     */
    override fun onPortfolioClick(obj: Any) {
        if (!portfolioReloading && !selectionDisabled) {
            for (item in selectedPortfolios) {
                item.locked = false
                if (obj is PortfolioListResponse.Portfolio) {
                    if (item.tradeCount == obj.tradeCount) {
                        item.locked = true
                    }
                }
            }
            val args = Bundle()
            args.putString("From", "MyPortfolio")
            args.putSerializable("PortfolioDetails", (obj as PortfolioListResponse.Portfolio))
            args.putSerializable("UserPortfolioList", selectedPortfolios)
            navigator.openPortfolio(baseContext, args)
        }
    }

    /**
     * Any checked card shows the continue bar, and this cast assumes the host is
     * DashBoardActivity. With none checked, the bar is hidden and the selection is reset, but only
     * when the fragment is attached.
     */
    fun updateSelectionState() {
        if (countCheckedPortfolios() > 0) {
            (activity as DashBoardActivity).showContinuePortfolio()
        } else {
            if (activity != null) {
                (activity as DashBoardActivity).hideContinuePortfolio()
                resetPortfolioSelection()
            }
        }
    }
    /**
     * Set by onResume when it starts a refetch, and cleared only when a refetch yields at least
     * one filtered portfolio. While it is true, card taps are ignored.
     */
    var portfolioReloading: Boolean = false
    /**
     * Clears the ids and every adapter item's shared flag, then redraws. It leaves selection mode
     * unchanged, so callers follow it with updateSelectionState, which turns selection mode off
     * once the count is 0.
     */
    private fun resetSelectedPortfolios() {
        selectedPortfolioIds.clear()
        for (item in gamePortfoliosAdapter.items) {
            item.shared = false
        }
        gamePortfoliosAdapter.notifyDataSetChanged()
    }


    /**
     * Does nothing when selectedPortfolios is empty, so in that case the ids, selection mode and
     * selectionDisabled all stay as they are. Otherwise it clears flags and ids, leaves selection
     * mode and redraws.
     */
    private fun resetPortfolioSelection() {
        if (selectedPortfolios.size > 0) {
            for ((index, item) in selectedPortfolios.withIndex()) {
                if (item.shared) {
                    item.shared = false
                }
            }
            selectedPortfolioIds.clear()
            gamePortfoliosAdapter.isSelectionMode = false
            gamePortfoliosAdapter.notifyDataSetChanged()
            selectionDisabled = false
        }
    }


    /**
     * The delayed scroll started in initView, kept so onDestroyView can cancel it.
     */
    private var scrollToLearnJob: Job? = null

    /**
     * Cancelling before super stops the delayed block from calling requireView after the view is
     * gone.
     */
    override fun onDestroyView() {
        scrollToLearnJob?.cancel()
        scrollToLearnJob = null
        super.onDestroyView()
    }

    /**
     * Holds the filtered portfolios with quantity 2. The portfolio observer rewrites it, the game
     * adapter receives it, and it is passed to the portfolio screen.
     */
    var selectedPortfolios: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    /**
     * Horizontal list. The adapter is attached at once with the fragment passed in both listener
     * positions, and its items arrive later through replaceItems.
     */
    private fun setupGamePortfolios() {
        val rvGenie: RecyclerView = requireView().findViewById(R.id.rv_continue_portfolio)
        rvGenie.layoutManager = LinearLayoutManager(rvGenie.context, LinearLayoutManager.HORIZONTAL, false)
        gamePortfoliosAdapter = GameFolioAdapter(rvGenie.context, false, this, this)
        rvGenie.adapter = gamePortfoliosAdapter

    }

    /**
     * Each tap builds a bundle from the tapped module. Null fields are left out, except the
     * points, which default to 0. The adapter itself is attached only by the module-list observer.
     */
    private fun setupGenieLessons() {
        val rvGenie: RecyclerView = requireView().findViewById(R.id.rv_genie_lesson)
        rvGenie.layoutManager = LinearLayoutManager(rvGenie.context, LinearLayoutManager.HORIZONTAL, false)
        genieLessonsAdapter = GenieLessonAdapter(rvGenie.context) { data ->
            // The module fields arrive under the catalogue names of LearnModule: productId is the
            // module id, title its name, discount its chapter count, brand its slug, sortOrder its
            // position and price its genie points.
            val moduleCount : Int = (data.sortOrder ?: 0) + 1
            val bundle = Bundle()
            data.productId?.let { id -> bundle.putInt("moduleId", id) }
            data.title?.let { name -> bundle.putString("moduleName", name) }
            data.discount?.let { name -> bundle.putInt("moduleSize", name) }
            data.brand?.let { name -> bundle.putString("moduleSlug", name) }
            bundle.putInt(AppConstants.ACCESSOR.moduleCountKey, moduleCount)
            bundle.putInt(AppConstants.ACCESSOR.geniePointsKey,data.price ?: 0)
            preferenceHelper.saveThemeName("LightTheme")
            navigator.openLearnAndEarnSwipe(baseContext,bundle)
        }

    }
    /**
     * Only the layout manager is set here. The adapter is attached once leaderboard data arrives,
     * and the click handler receives the fragment.
     */
    private fun setupLeaderBoard() {
        val rvLeaderBoard: RecyclerView = requireView().findViewById(R.id.rv_pfolio_leaderboard)
        rvLeaderBoard.layoutManager =
            LinearLayoutManager(rvLeaderBoard.context, LinearLayoutManager.VERTICAL, false)
        leaderBoardAdapter =  LeaderboardAdapter(
            rvLeaderBoard.context,
            LeaderboardClickHandler(this)
        )
    }

    /**
     * Builds four horizontal rails, each with its own pair of article openers. A rail's title and
     * its view-all link open the same section slug with the same title.
     */
    private fun setupNewsSections() {
        val rvNewsSection1: RecyclerView = requireView().findViewById(R.id.rv_news_1)
        rvNewsSection1.layoutManager =LinearLayoutManager(rvNewsSection1.context, LinearLayoutManager.HORIZONTAL, false)
        learner1Adapter = NewsCategoryAdapter(
            rvNewsSection1.context,
            NewsArticleOpener(rvNewsSection1, this),
            AuthorNewsArticleOpener(rvNewsSection1, this)
        )
        rvNewsSection1.adapter = learner1Adapter

        requireView().findViewById<AppCompatTextView>(R.id.tv_news_title_1).setOnClickListener { openNewsSection("lessons-in-investing",getString(R.string.lessons_for_beginners)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_view_all_1).setOnClickListener { openNewsSection("lessons-in-investing",getString(R.string.lessons_for_beginners)) }

        val rvNewsSection2: RecyclerView = requireView().findViewById(R.id.rv_news_2)
        rvNewsSection2.layoutManager = LinearLayoutManager(rvNewsSection2.context, LinearLayoutManager.HORIZONTAL, false)
        learner2Adapter = NewsCategoryAdapter(
            rvNewsSection2.context, 
            NewsArticleOpenerAlt(rvNewsSection2, this),
            AuthorNewsArticleOpenerAlt(rvNewsSection2, this)
        )
        rvNewsSection2.adapter = learner2Adapter
        
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_title_2)
            .setOnClickListener { openNewsSection("how-to",getString(R.string.how_to)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_view_all_2)
            .setOnClickListener { openNewsSection("how-to",getString(R.string.how_to)) }

        val rvNewsSection3: RecyclerView = requireView().findViewById(R.id.rv_news_3)
        rvNewsSection3.layoutManager = LinearLayoutManager(rvNewsSection3.context, LinearLayoutManager.HORIZONTAL, false)
        learner3Adapter = NewsCategoryAdapter(
            rvNewsSection3.context,
            NewsArticleOpenerThird(rvNewsSection3, this),
            AuthorNewsArticleOpenerThird(rvNewsSection3, this)
        )
        rvNewsSection3.adapter = learner3Adapter
        
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_title_3)
            .setOnClickListener { openNewsSection("all-you-need-to-know",getString(R.string.all_you_need_to_know)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_view_all_3)
            .setOnClickListener { openNewsSection("all-you-need-to-know",getString(R.string.all_you_need_to_know)) }

        val rvNewsSection4: RecyclerView = requireView().findViewById(R.id.rv_news_4)
        rvNewsSection4.layoutManager = LinearLayoutManager(rvNewsSection4.context, LinearLayoutManager.HORIZONTAL, false)
        learner4Adapter = NewsCategoryAdapter(
            rvNewsSection4.context, 
            NewsArticleOpenerFourth(rvNewsSection4, this),
            AuthorNewsArticleOpenerFourth(rvNewsSection4, this)
        )
        rvNewsSection4.adapter = learner4Adapter
        
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_title_4)
            .setOnClickListener { openNewsSection("explainers",getString(R.string.explain_like_i_am_5)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_news_view_all_4)
            .setOnClickListener { openNewsSection("explainers",getString(R.string.explain_like_i_am_5)) }


    }

    /**
     * The category is always TAG. A null section or title is simply left out of the bundle.
     */
    private fun openNewsSection(from: String?,category:String?) {
        val args = Bundle()
        args.putString("NewsCategory", NewsCategory.TAG.toString())
        if (from != null) {
            args.putString("NewsSection", from)
        }
        if (category != null) {
            args.putString("NewsTitle", category)
        }

        navigator.openCategoryNewsViewAll(context, args)
    }

    /**
     * The portfolio section is hidden and any selection is cleared each time the fragment resumes.
     * A signed-in user also gets a refetch, an emptied adapter so old cards cannot be tapped, and
     * portfolioReloading set to true. Auto-refresh is enabled here and disabled in onPause.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<View>(R.id.lay_genie_portfolios).visibility = View.GONE

       if (activity != null) {
            (requireActivity() as DashBoardActivity).hideContinuePortfolio()
            resetPortfolioSelection()
        }
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
            viewModel.resetAndFetchUserPortfolio(
                GetUserPortfolioRequest(preferenceHelper.userId.toInt())
            )
            gamePortfoliosAdapter.replaceItems(null)
            requireView().findViewById<View>(R.id.lay_genie_portfolios).visibility = View.GONE
           portfolioReloading = true
        }
        viewModel.enableAutoRefresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel.disableAutoRefresh()
    }

    /**
     * Compared by the create-success observer. showCreatePortfolioDialog clears it before each
     * creation request.
     */
    private var portfolioSource: String = ""
    /**
     * Raw text from the cash sheet. It is parsed only to check that it is positive and is then
     * sent as a string.
     */
    private var cashInHand: String = ""

    /**
     * Shares a plain-text link built from the portfolio id, with a fixed subject, through the
     * system chooser.
     */
    fun sharePortfolio(leaderBoardModel: PortfolioLeaderBoardModel) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        leaderBoardModel.portfolioName?.replace(" ", "-", true)?.toLowerCase(Locale.getDefault())
        val shareUrl = "https://portfolio.example/portfolio/" + leaderBoardModel.portfolioId + "/public"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Portfolio details")
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    /**
     * Item type 4 asks for delete confirmation. Type 6 rebuilds buyInPortfolios and opens
     * buy-in-live with them. Toggling type 5 sends the make-private request for the selected ids.
     * Removing type 5 clears the selection only after that request has succeeded. The !! on
     * context and fragmentManager throws when the fragment is detached.
     */
    fun showPortfolioSelectionSheet() {
        SelectedPortfolioSettingsSheet.newInstance(object : ItemActionListener {
            override fun onItemClicked(itemType: Int) {
                when (itemType) {
                    4 -> {
                        showDeleteConfirmation()
                    }
                    6 -> {
                        collectSelectedPortfolios()
                        val args = Bundle()
                        args.putSerializable("BuyInLive", buyInPortfolios)
                        navigator.openBuyInLive(this@PracticeFragment.context!!, args)
                    }
                }
            }

            override fun onItemToggled(itemType: Int, isActivated: Boolean) {
                if (itemType == 5) {
                    viewModel.privateAllPortfolio(selectedPortfolioIds,isActivated)
                }
            }

            override fun onItemRemoved(itemType: Int) {
                if (itemType == 5 && portfolioUpdated ) {
                    resetSelectedPortfolios()
                    updateSelectionState()
                    portfolioUpdated = false
                }

            }
        }).show(this@PracticeFragment.fragmentManager!!, "bottom_dialog")
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Delete or Cancel. The button colours
     * are set in the show listener because the dialog's buttons exist only once it is shown.
     * Delete sends every id in selectedPortfolioIds.
     */
    private fun showDeleteConfirmation() {
        val alertbox1 = AlertDialog.Builder(context)
        alertbox1.setMessage("Are you sure you want to delete selected portfolios?")
            .setCancelable(false).setTitle("Practice Folio").setPositiveButton(
                "Delete"
            ) { dialog, which ->
                dialog.dismiss()
                viewModel.deleteAllPortfolio(selectedPortfolioIds)
            }
            .setNegativeButton("Cancel") { dialog, which ->
                dialog.dismiss()
            }
        val alert = alertbox1.create()
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorViewAll,
                        null
                    )
                )
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorViewAll,
                        null
                    )
                )
        }
        alert.show()
    }


}
