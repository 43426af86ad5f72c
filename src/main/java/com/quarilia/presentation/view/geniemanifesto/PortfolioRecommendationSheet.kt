/*
 * Shows a bottom sheet that asks PortfolioViewModel for a recommendation and a portfolio template
 * for the stored user, then fills its texts and risk icon from the two results. onViewCreated
 * wires the click handlers, starts both requests and then attaches one observer to each of the
 * view model's two result streams. The recommendation result sets the return texts and saves the
 * portfolio id. The template result picks the icon and the name lines. Each result is kept in a
 * lateinit field, and onClick hands them to the listener only once both exist.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sheet is its own click listener, so one onClick serves both the portfolio card and the back
 * arrow.
 */
class PortfolioRecommendationSheet : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Set only by a SUCCESS recommendation result, and read only in onClick after an isInitialized
     * check.
     */
    private lateinit var recommendationModel: RecommendationModel
    /**
     * Set by every template result that carries data.
     */
    private lateinit var userRecommendationModel : ShortSellDetails
    /**
     * Gets the selection and sheet callbacks. It is null after onDetach, and every call uses ?.,
     * so nothing is sent once the sheet is detached.
     */
    private var navigator: ObjectDialogListener? = null
    /**
     * A null or empty title falls back to the default heading in onViewCreated.
     */
    private var title : String? = null

    val  preferenceHelper : PreferenceHelper by inject()
    /**
     * Created through Koin's viewModel(), so the instance belongs to this fragment.
     */
    val portfolioViewModel: PortfolioViewModel by viewModel()

    companion object{
        // The listener and title are kept in fields, not in the arguments Bundle; a sheet built
        // any other way closes.
        fun newInstance(listener: ObjectDialogListener, title : String): PortfolioRecommendationSheet {
            val fragment = PortfolioRecommendationSheet()
            fragment.navigator = listener
            fragment.title = title
            return fragment
        }
    }

    /**
     * The fragment itself, not its view lifecycle, owns both observers. Both handlers call
     * requireView(), which throws if a result arrives while no view exists.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun observeViewModel() {

        portfolioViewModel.getRecommendationResult().observe(this@PortfolioRecommendationSheet, Observer { it ->

            when (it.status) {
                // The percentage is the value with "%" appended, so a returnPercentage of 12.5
                // shows "12.5%".
                ResourceStatus.SUCCESS -> {
                    hideProgress()

                    requireView().findViewById<TextView>(R.id.tv_portfolio_percentage).text = "${it.data?.portfolio?.returnPercentage}%"
                    // A SUCCESS result must carry non-null data here, or the !! throws.
                    recommendationModel = it.data!!

                    showAnnualReturn(it.data?.portfolio?.inceptionDate.toString())

                    // The portfolio id is saved as an Int only when present, but
                    // updatePortfolioStatus runs on every success.
                    it.data?.portfolio?.portfolioId?.let { id ->
                        preferenceHelper.savePortfolioId(id.toInt())
                    }
                    preferenceHelper.updatePortfolioStatus()
                }
                // An error only stops the spinner and leaves the texts and fields as they were.
                ResourceStatus.ERROR -> {
                    hideProgress()
                }
                else -> {}
            }
        })

        // Template results with null data are ignored.
        portfolioViewModel.getTemplateLiveData().observe(this@PortfolioRecommendationSheet, Observer {
            it.data?.let { portfolioDetails ->
                showRiskProfileIcon(portfolioDetails)

                userRecommendationModel = portfolioDetails

                // For example, a symbol of "Growth" and an orderType of "Long" show "Growth Long
                // duration".
                requireView().findViewById<TextView>(R.id.tv_portfolio_name).text =
                    "${portfolioDetails.symbol} ${portfolioDetails.orderType} duration"

                makeViewsVisible(requireView().findViewById<TextView>(R.id.text_with))

                // Gets the symbol plus a trailing space, or an empty text when there is no symbol.
                // The next line always starts with a space.
                requireView().findViewById<TextView>(R.id.text_risk_profile).text = portfolioDetails.symbol?.let { "$it " }.orEmpty()
                requireView().findViewById<TextView>(R.id.text_long_term).text = " ${portfolioDetails.orderType.orEmpty()} Term Horizon"
            }
        })
    }

    private fun hideProgress() {
        // Does nothing when the sheet has no view.
        view?.findViewById<ProgressBar>(R.id.x24Progressbar)?.visibility = View.GONE
    }

    private fun loadRecommendation() {
        // With an empty user id, no spinner is shown and neither request is sent. The same id is
        // parsed as a Long for one request and as an Int for the other, so a non-numeric id throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            showProgress()
            val startDate = preferenceHelper.userId.toLong()
            portfolioViewModel.fetchGenieRecommendation(GenieRecommendationRequest(startDate))
            portfolioViewModel.fetchPortfolioTemplate(GetPortfolioTemplateRequest(preferenceHelper.userId.toInt()))
        }
    }

    private fun showAnnualReturn(fromDate: String?) {
        // The \n puts "since" and the date on a second line of the caption.
        requireView().findViewById<TextView>(R.id.tv_portfolio_return).text = "Avg. annual return \nsince ${fromDate}"
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.x24Progressbar)?.visibility = View.VISIBLE

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    /**
     * Each word found shows its own icon and hides the other four. The checks run as Growth,
     * Aggressive, Conservative, Balanced, Moderate, so when several words match the last one wins;
     * "Balanced Growth" ends with balanced shown. Matching is case-sensitive, and a symbol with
     * none of the words leaves the icons as the layout set them.
     */
    fun showRiskProfileIcon(recommendationModel : ShortSellDetails){
        val title = recommendationModel.symbol.orEmpty()

        if (title.contains("Growth")) {
            requireView().findViewById<ImageView>(R.id.growth).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.aggressive).visibility = View.INVISIBLE
        }

        if (title.contains("Aggressive")) {
            requireView().findViewById<ImageView>(R.id.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.aggressive).visibility = View.VISIBLE
        }

        if (title.contains("Conservative")) {
            requireView().findViewById<ImageView>(R.id.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.conservative).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.aggressive).visibility = View.INVISIBLE
        }

        if (title.contains("Balanced")) {
            requireView().findViewById<ImageView>(R.id.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.balanced).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.aggressive).visibility = View.INVISIBLE
        }

        if (title.contains("Moderate")) {
            requireView().findViewById<ImageView>(R.id.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.moderate).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.aggressive).visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the view itself.
        return inflater.inflate(R.layout.fragment_manifesto_investor_recomendation_portfolio, container, false)
    }

    override fun onDetach() {
        // Drops the reference to the host's listener before the sheet loses its host.
        navigator = null
        super.onDetach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A sheet recreated by the system has no listener or title, so it closes.
        if (navigator == null) {
            dismiss()
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_portfolio).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener(this)
        // A title that is null or empty uses the default heading.
        requireView().findViewById<QuariLiaLayout>(R.id.mlGoal).setTitleText(title.takeUnless { it.isNullOrEmpty() } ?: "I Recommend this Portfolio")

        // Requests start before the observers attach.
        loadRecommendation()

        observeViewModel()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        // Taps on any other id are ignored.
        when(v?.id){
            R.id.layout_portfolio -> {
                // recommendationModel is set only by a SUCCESS recommendation result. Before that,
                // or before a template result, a tap sends an empty RecommendationModel instead of
                // the map keyed "1" and "2".
                if (this::recommendationModel.isInitialized && this::userRecommendationModel.isInitialized) {
                    // Code 1 with the recommendation under "1" and the template under "2". Both
                    // branches report the selection first and then call onSheetShown with this
                    // sheet.
                    navigator?.onObjectSelected(
                        1,
                        mapOf("1" to recommendationModel, "2" to userRecommendationModel)
                    )
                    navigator?.onSheetShown(this)
                } else {
                    navigator?.onObjectSelected(1, RecommendationModel())
                    navigator?.onSheetShown(this)
                }
            }

            R.id.iv_back_arrow -> {
                // The back arrow calls only onSheetShown, with no selection.
                navigator?.onSheetShown(this)
            }
        }
    }
}
