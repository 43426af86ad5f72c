/*
 * Shows the user's recommended risk profile and investment horizon, then offers four ways on: a
 * new custom portfolio, an imported portfolio, the recommended Genie portfolio, or the dashboard.
 * initView starts two view-model fetches when a user id is stored, and registers observers that
 * fill the two lateinit model fields. The template result also drives applyRecommendation, which
 * records analytics and switches which labels are visible. onClick sends each tap by view id into
 * a chain of bottom sheets, where each MessageDialogListener callback passes the user's choice to
 * the next step. A successful create result then opens the add-holdings screen.
 */
package com.quarilia.presentation.view.new_onboarding

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper as Resource
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.new_onboarding.risk.sheet.RiskBottomSheet
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.portfolio.importportfolio.BrokerConnectFragment
import com.quarilia.presentation.view.portfolio.importportfolio.ImportPortfolioFragment as ImportPortfolioBottomSheet

class NewPortfolioRecommendationActivity : BaseActivity<PortfolioViewModel>(),
    View.OnClickListener {
    /**
     * Set only by the recommendation-result observer on SUCCESS. The layout_portfolio branch reads
     * it and passes it on as a Parcelable.
     */
    private lateinit var recommendationModel: RecommendationModel
    /**
     * Set by the template observer on SUCCESS, before applyRecommendation runs. The
     * layout_portfolio branch passes it to the Genie screen as a Serializable.
     */
    private lateinit var userRecommendationModel: ShortSellDetails
    /**
     * Holds the template's symbol field, which applyRecommendation sets and then matches against
     * the risk words.
     */
    private var riskProfile: String? = null
    /**
     * Keeps the text returned by the cash sheet until the portfolio-name sheet answers. It is
     * parsed as a Double only at that point.
     */
    private var cashInHand = ""
    override fun initView() {
        hideActionBar()

        val unknwonText: String = getString(R.string.text_portfolio_nav_user_intro_one)
        val exploreText: String = getString(R.string.text_portfolio_nav_user_intro_three)
        val heading: String = "$unknwonText $exploreText"

        val isLightTheme = preferenceHelper.getThemeName() != "DarkTheme"
        findViewById<AppCompatImageView>(R.id.img_help).setOnClickListener {
            onBackPressed()
        }
        // Taps on the info text go through onClick, which opens the risk explanation sheet.
        findViewById<AppCompatTextView>(R.id.text_info).setOnClickListener(this)

        // An empty stored id skips both fetches, so neither model is ever set and the screen keeps
        // its layout defaults. The id is parsed to Int for the template request and to Long for
        // the Genie request.
        if (preferenceHelper.userId != "") {
            viewModel.fetchPortfolioTemplate(GetPortfolioTemplateRequest(preferenceHelper.userId.toInt()))
            viewModel.fetchGenieRecommendation(GenieRecommendationRequest(preferenceHelper.userId.toLong()))
        }
        // The observers are attached after the fetches start. LiveData hands the latest stored
        // value to an observer once the activity is active, so a result that arrives early still
        // reaches it.
        observeRecommendations()
        observeCreateNavigation()
    }

    private fun observeRecommendations() {
        // Only SUCCESS is acted on, and other statuses leave the screen unchanged. On success the
        // model is stored first, then its quantity is saved and the fetch is marked done, and last
        // the labels are updated.
        viewModel.getTemplateLiveData().observe(this) { resource: Resource<ShortSellDetails> ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    userRecommendationModel = resource.data!!
                    preferenceHelper.saveQuantity(resource.data?.quantity!!)
                    preferenceHelper.markRecommendationFetched()
                    applyRecommendation(userRecommendationModel)
                }
                else -> {}
            }
        }
        // The Genie portfolio entry (layout_portfolio) hands this recommendation on.
        viewModel.getRecommendationResult().observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) recommendationModel = resource.data!!
        }
    }

    private fun observeCreateNavigation() {
        // The emitted value is never inspected, so any emission opens add holdings with From set
        // to "Recommendation".
        viewModel.getCreatePortfolioResult().observe(this) {
            val args = bundleOf(
                "From" to "Recommendation"
            )
            navigator.openAddHoldings(this, args)
        }
    }

    /**
     * The sheet gets a listener that only dismisses it, so the risk explanation is shown for
     * reading alone.
     */
    private fun showIntroDialog() {
        val riskSheet =
            RiskBottomSheet.newInstance(NoOpSheetListener(), "")
        riskSheet.show(supportFragmentManager, "")
    }

    /**
     * Views are matched by id. A null view or an id not listed here falls through with no effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_info -> {
                showIntroDialog()
            }
            // The new-portfolio flow uses two sheets in order. The first returns cash in hand and
            // the second returns the portfolio name. A request goes out only when the cash parses
            // above zero: "500" becomes 500.0 and sends a Custom request with type id 2 and empty
            // fund and stock lists, while "0" shows the snackbar instead.
            R.id.layout_new_portfolio -> {
                utilsViewModel.logEvent(utilsViewModel.createNewPortfolio,null)
                CashInHandSheet.create(this,
                    object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            cashInHand = data
                            CreatePortfolioBottomDialogFragment.newInstance(
                                object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        if (cashInHand.toDouble() > 0) {
                                            viewModel.createPortfolio(
                                                createPortfolioRequest(
                                                    cashInHand,
                                                    data,
                                                    "Custom",
                                                    preferenceHelper.userId.toInt(),
                                                    2,
                                                    ArrayList(),
                                                    ArrayList()
                                                )
                                            )
                                        }else
                                            showErrorSnackbar("Cash in hand can not be 0", bgView)
                                    }

                                }).show(supportFragmentManager, "create_portfolio_dialog")
                        }
                    }
                ).show(supportFragmentManager, "bottom_dialog")
            }

            // The import sheet returns one of three labels, and any other label does nothing. For
            // "Connect Broker" the string chosen in the broker sheet is ignored; any selection
            // there opens broker import with From set to "BrokerImport".
            R.id.layout_import_portfolio -> {
                utilsViewModel.logEvent(utilsViewModel.importPortfolio,null)
                val importPortfolios =
                    ImportPortfolioBottomSheet.newInstance(
                        object : MessageDialogListener {
                            override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                when (data) {
                                    "Connect Broker" -> {
                                        BrokerConnectFragment.create(object :
                                            MessageDialogListener {
                                            override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                                                bottmSheet.dismiss()
                                            }

                                            override fun onMessageSelected(data: String) {
                                                val args = bundleOf(
                                                    "From" to "BrokerImport"

                                                )
                                                navigator.openBrokerImport(context(), args)
                                            }
                                        }
                                        ).show(supportFragmentManager, "")
                                    }
                                    "Upload CSV" -> {
                                        // The activity is named explicitly because inside the
                                        // anonymous listener this refers to the listener itself.
                                        navigator.openCsvUpload(this@NewPortfolioRecommendationActivity)
                                    }
                                    "Manual Import" -> {
                                        val args = bundleOf(
                                            "From" to "reco_manual_import"
                                        )
                                        navigator.openAddHoldings(
                                            this@NewPortfolioRecommendationActivity,
                                            args
                                        )
                                    }
                                }
                            }

                        }
                    )
                importPortfolios.show(
                    supportFragmentManager,
                    "ImportPortfolioTag"
                )
            }

            // Finishing after the dashboard opens takes this screen off the back stack.
            R.id.text_later -> {
                val args = bundleOf(
                    "From" to ""
                )
                navigator.openDashboard(this, args)
                finish()
            }

            R.id.layout_portfolio -> {
                // Both models are lateinit; this check keeps the bundle puts from throwing
                // UninitializedPropertyAccessException and shows a retry message instead.
                if (::recommendationModel.isInitialized && ::userRecommendationModel.isInitialized) {
                    // The event is logged only once both models exist. The bundle keys "genie" and
                    // "genie_recommended" are the names the receiving screen must read them under.
                    utilsViewModel.logEvent(utilsViewModel.geniePortfolioEvent,null)

                    val bundle = Bundle()
                    bundle.putParcelable("genie", recommendationModel)
                    bundle.putSerializable("genie_recommended", userRecommendationModel)
                    navigator.openGeniePortfolio(context(), bundle)
                    finish()
                } else
                    showErrorSnackbar(
                        "We are unable to proceed further. Please try again",
                        bgView
                    )
            }
        }
    }

    /**
     * Reads symbol as the risk profile and orderType as the horizon. Each value is stored as a
     * user property and logged as an event under the same key, and only then is the view changed.
     * Each risk check shows its own label and hides the other four.
     */
    fun applyRecommendation(recommendationModel: ShortSellDetails) {
        riskProfile = recommendationModel.symbol
        val horizon = recommendationModel.orderType

        utilsViewModel.setUserProperty(utilsViewModel.userRisk, riskProfile!!)
        utilsViewModel.setUserProperty(utilsViewModel.userHorizon, horizon!!)
        utilsViewModel.logEvent(utilsViewModel.userRisk, bundleOf(utilsViewModel.userRisk to riskProfile))
        utilsViewModel.logEvent(utilsViewModel.userHorizon, bundleOf(utilsViewModel.userHorizon to horizon))


        //Apply Risk Profile: only the matching label stays visible
        if (riskProfile!!.contains("Growth")) {
            (findViewById<View>(R.id.growth1) as AppCompatTextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.balanced1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.moderate1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.conservative1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.aggressive1) as AppCompatTextView).visibility =
                View.INVISIBLE
        }
        // The checks use contains, not equality, and all of them run. When a symbol holds several
        // words the last matching check wins: "Growth Aggressive" first shows growth1, then this
        // block switches to aggressive1. If no word matches, all five labels keep their layout
        // visibility.
        if (riskProfile!!.contains("Aggressive")) {
            (findViewById<View>(R.id.growth1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.balanced1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.moderate1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.conservative1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.aggressive1) as AppCompatTextView).visibility =
                View.VISIBLE
        }
        if (riskProfile!!.contains("Conservative")) {
            (findViewById<View>(R.id.growth1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.balanced1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.moderate1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.conservative1) as AppCompatTextView).visibility =
                View.VISIBLE
            (findViewById<View>(R.id.aggressive1) as AppCompatTextView).visibility =
                View.INVISIBLE
        }
        if (riskProfile!!.contains("Balanced")) {
            (findViewById<View>(R.id.growth1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.balanced1) as AppCompatTextView).visibility =
                View.VISIBLE
            (findViewById<View>(R.id.moderate1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.conservative1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.aggressive1) as AppCompatTextView).visibility =
                View.INVISIBLE
        }
        if (riskProfile!!.contains("Moderate")) {
            (findViewById<View>(R.id.growth1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.balanced1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.moderate1) as AppCompatTextView).visibility =
                View.VISIBLE
            (findViewById<View>(R.id.conservative1) as AppCompatTextView).visibility =
                View.INVISIBLE
            (findViewById<View>(R.id.aggressive1) as AppCompatTextView).visibility =
                View.INVISIBLE
        }


        //Apply Horizon
        if (horizon == "Long") {
            (findViewById<View>(R.id.shortTerm) as AppCompatTextView).visibility = View.INVISIBLE
            (findViewById<View>(R.id.mediumTerm) as AppCompatTextView).visibility = View.INVISIBLE
            (findViewById<View>(R.id.longTerm) as AppCompatTextView).visibility = View.VISIBLE
        }
        // Horizon matching is exact and case-sensitive, unlike the risk checks. A value such as
        // "long" or "LONG" leaves all three horizon labels as the layout set them.
        if (horizon == "Short") {
            (findViewById<View>(R.id.shortTerm) as AppCompatTextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.mediumTerm) as AppCompatTextView).visibility = View.INVISIBLE
            (findViewById<View>(R.id.longTerm) as AppCompatTextView).visibility = View.INVISIBLE
        }
        if (horizon == "Medium") {
            (findViewById<View>(R.id.shortTerm) as AppCompatTextView).visibility = View.INVISIBLE
            (findViewById<View>(R.id.mediumTerm) as AppCompatTextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.longTerm) as AppCompatTextView).visibility = View.INVISIBLE
        }
    }

    /**
     * Fills a fresh request through apply. The caller supplies the type enum, type id and lists;
     * the gaming mode comes from preferences.
     */
    private fun createPortfolioRequest(
        cashInHand: String,
        portfolioName: String,
        portfolioTypeEnum: String,
        userId: Int,
        portfolioTypeId: Int,
        mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ) = CreatePortfolioRequest().apply {
        this.userId = userId
        this.cashInHand = cashInHand
        // True only when the stored gaming mode is exactly "Play"; any other value, including an
        // empty one, gives false.
        this.currentGamingMode = preferenceHelper.getGamingMode() == "Play"
        this.portfolioTypeId = portfolioTypeId
        this.portfolioTypeEnum = portfolioTypeEnum
        this.portfolioName = portfolioName
        this.mutual_funds = mutualFunds
        this.stocks = stocks
    }

    override fun getLayoutId(): Int = R.layout.activity_new_portfolio_recommendation
}
