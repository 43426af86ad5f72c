/*
 * Shows a bottom sheet that compares a portfolio's current deviation with the recommended one and
 * offers two follow-up actions. On view creation it starts a recommendation fetch through the view
 * model. The result of that fetch fills the risk icons and the horizon text. It also launches a
 * coroutine that moves a disabled indicator seek bar first to the recommended deviation and then
 * to the current one. Each progress change repositions two tooltips over the bar's thumb. The
 * caller learns of choices through ObjectDialogListener codes: 1 and 2 from the two cards, and -1
 * on dismissal.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PercentageUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also serves as the click listener for both action cards, so onClick tells them apart by view id.
 */
class PortfolioDeviationBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by newInstance and cleared in onDetach; while null, the sheet closes itself on view
     * creation and reports nothing.
     */
    private var listener: ObjectDialogListener? = null
    private var isAnimating = false
    /**
     * Assigned only on a successful fetch, so reading it before then throws.
     */
    private lateinit var recommendationModel: RecommendationModel
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Source of every name, price, deviation and text shown; every read here tolerates null.
     */
    private var deviationPortfolio: NotificationPayload? = null
    val recommendationViewModel: PortfolioViewModel by viewModel()
    /**
     * Percentage of tooltip one's measured width used as its left shift; it starts at 0 and is
     * only ever raised, to 60 or 80, by the recommended deviation.
     */
    private var tooltipPercent = 0
    /**
     * Held so onDestroyView can cancel the animation, because the scope that runs it is not tied
     * to the fragment's lifecycle.
     */
    private var deviationJob: Job? = null

    companion object Factory {
        /**
         * The listener and payload are set as fields, not arguments; a sheet built any other way
         * closes. A null payload falls back to "0" deviations and empty text.
         */
        fun newInstance(
            listener: ObjectDialogListener, portfolio: NotificationPayload?
        ): PortfolioDeviationBottomSheet {
            val fragment = PortfolioDeviationBottomSheet()
            fragment.listener = listener
            fragment.deviationPortfolio = portfolio
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_manifesto_portfolio_deviation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or payload, so it closes.
        if (listener == null) {
            dismiss()
            return
        }

        loadRecommendation()
        observeRecommendation()

        deviationPortfolio?.let {
            setTitleFromPortfolio(it)
        }


        val seekBar = requireView().findViewById<SeekBar>(ViewIds.seekbar_portfolio_indicator)
        // Disabled so the user cannot drag it; progress changes come only from the coroutine
        // below.
        seekBar.isEnabled = false

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Runs each time the coroutine changes the indicator's progress, so both animation
            // steps move the tooltips.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Stays at zeros if seekbar_portfolio is missing, and then x adds nothing.
                val location = IntArray(2)
                this@PortfolioDeviationBottomSheet.view
                    ?.findViewById<SeekBar>(ViewIds.seekbar_portfolio)
                    ?.getLocationOnScreen(location)
                val x = location[0]

                val bar2 = requireView().findViewById<SeekBar>(ViewIds.seekbar_portfolio_indicator)
                // Thumb centre within the bar; while it is 0, both position calls below leave the
                // tooltips untouched.
                val dist = bar2.thumb.bounds.exactCenterX()

                val parseColor = Color.parseColor("#FF6C7F")

                Logger.logDebug("port_comp: dist:$dist \t progress: $progress \t status:$isAnimating")

                // A null payload or value reads as 0; non-numeric text makes toFloat throw
                // NumberFormatException.
                val s1 = deviationPortfolio?.recommendedDeviation ?: "0"
                val f = s1.toFloat()
                // For example, a recommended deviation of 80 sets 60, 95 sets 80, and 50 keeps the
                // earlier value, which is 0 at first.
                if (f > 0 && f > 70) {
                    tooltipPercent = 60
                }
                if (f > 90) {
                    tooltipPercent = 80
                }

                val layout: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_two)
                val group: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_two)
                // Tooltip two always shifts left by 60% of its width: a width of 200, a thumb
                // centre of 150 and a bar at screen x 20 give 150 + 20 - 120 = 50.
                positionTooltipTwo(
                    layout, dist, parseColor, x, -((group.getMeasuredWidth() * 60 / 100).toFloat())
                )
                val layout2: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_one1)
                val group2: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_one1)
                // With the initial tooltipPercent of 0, tooltip one's left edge sits right on the
                // thumb.
                positionTooltipOne(
                    layout2, dist, parseColor, x, -((group2.getMeasuredWidth() * tooltipPercent / 100).toFloat())
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Called when the user first touches the SeekBar.
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Called when the user finishes touching the SeekBar.
            }
        })


        // Filled through the HTML helper; a missing payload gives an empty string.
        val view1 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_recommenation)
        val s1 = deviationPortfolio?.recommendationText ?: ""
        TextViewUtils.setHtmlString(view1, s1)

        // Runs on the main dispatcher but is not bound to the view lifecycle, so its requireView
        // calls rely on onDestroyView cancelling deviationJob.
        val scope = CoroutineScope(Dispatchers.Main)
        deviationJob = scope.launch {
            // Dispatchers.Main queues the body rather than running it in place, so this first wait
            // starts after onViewCreated has returned.
            delay(100)

            isAnimating = false
            val s2 = deviationPortfolio?.recommendedDeviation ?: "0"
            var f = s2.toFloat()


            // Maps the recommended deviation onto bar bands: -60 gives 25, 10 gives 60 and 120
            // gives 100. Values exactly on a band edge (such as 0, 25, -50 or 100) match no branch
            // and give 0, as do values at or below -100.
            val progressValue: Float =
                when {
                    f < -75f && f > -100f -> 15f
                    f < -50 && f > -75 -> 25f
                    f < -25 && f > -50 -> 35f
                    f < 0 && f > -25 -> 40f
                    f > 100f -> 100f
                    f > 75 && f < 100 -> 100f
                    f > 50 && f < 75 -> 85f
                    f > 25 && f < 50 -> 75f
                    f > 0 && f < 25 -> 60f
                    else -> 0f
                }

            // Only the 75, 85 and 100 bands exceed 70. In that case tooltip one gets the alternate
            // background and is constrained below the seek bar row, with its end on that row's
            // end.
            if (progressValue > 70) {
                val group: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_one)
                group.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_deviation_tooltip)
                val group1: ConstraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.cl_tooltip_one)
                val b2 = group1.layoutParams as ConstraintLayout.LayoutParams
                val group2: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_seekbar)
                b2.endToEnd = group2.id
                val group3: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_seekbar)
                b2.topToBottom = group3.id
                group1.requestLayout()
            }

            val bar = requireView().findViewById<SeekBar>(ViewIds.seekbar_portfolio_indicator)
            // Clamped to at least 8, so the first step never sets the bar below 8.
            val progress = PercentageUtils.calculateRelativePercent(100f, 1f, progressValue).toInt()
            bar.progress = if (progress < 8) 8 else progress

            // In the second step the same indicator bar moves to the current deviation, which
            // fires onProgressChanged again.
            delay(100)
            isAnimating = true
            // Parsed like the recommended value, so non-numeric text throws here too.
            val s3 = deviationPortfolio?.currentDeviation ?: "0"
            f = s3.toFloat()

            // Negative values fall back to 0, non-negative ones to 60
            val portfolioValue: Float =
                if (f < 0) {
                    // For example, a current deviation of -30 gives 35, while -50 and -120 give 0.
                    when {
                        f < -75f && f > -100f -> 15f
                        f < -50 && f > -75 -> 25f
                        f < -25 && f > -50 -> 35f
                        f < 0 && f > -25 -> 40f
                        else -> 0f
                    }
                } else {
                    // For example, 30 gives 75, and exactly 0 or 25 gives 60.
                    when {
                        f > 100f -> 100f
                        f > 75 && f < 100 -> 100f
                        f > 50 && f < 75 -> 85f
                        f > 25 && f < 50 -> 75f
                        f > 0 && f < 25 -> 60f
                        else -> 60f
                    }
                }

            val bar2 = requireView().findViewById<SeekBar>(ViewIds.seekbar_portfolio_indicator)
            val progress1 = PercentageUtils.calculateRelativePercent(100f, 1f, portfolioValue).toInt()
            // Capped at 92, so this step never sets the bar above 92.
            bar2.progress = if (progress1 > 92) 92 else progress1

        }

        requireView().findViewById<CardView>(ViewIds.ll_improve_profile).setOnClickListener(this)
        requireView().findViewById<CardView>(ViewIds.ll_view_genie_portfolio).setOnClickListener(this)

        // Must run before the dialog is shown, which DialogFragment does later, in onStart.
        setupDismissBehavior()


            // Both the one and one1 groups show the first portfolio, and the two group shows the
            // second; missing prices reach the formatter as null.
            val view2 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_name_two)
        view2.text = deviationPortfolio?.secondPortfolioName
        val view3 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_price_two)
        view3.text = NumberFormatUtils.formatRupeesOrZero(deviationPortfolio?.secondPortfolioPrice)
        val view4 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_name_one)
        view4.text = deviationPortfolio?.firstPortfolioName
        val view5 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_price)
        view5.text = NumberFormatUtils.formatRupeesOrZero(deviationPortfolio?.firstPortfolioPrice)
        val view6 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_name_one1)
        view6.text = deviationPortfolio?.firstPortfolioName
        val view7 = requireView().findViewById<AppCompatTextView>(ViewIds.text_portfolio_price1)
        view7.text = NumberFormatUtils.formatRupeesOrZero(deviationPortfolio?.firstPortfolioPrice)
    }

    /**
     * Places tooltip two at the thumb's screen x plus the offset and tints it, but only once the
     * thumb centre is positive. Before that the view stays as it was.
     */
    fun positionTooltipTwo(
        view: View,
        anchorX: Float,
        color: Int,
        screenX: Int,
        offset: Float
    ) {
        Logger.logDebug("offset_value: $offset")
        if (anchorX > 0) {
            ViewUtils.makeViewsVisible(view)
            view.x = (anchorX + screenX) + offset
            view.background.setTint(color)
        }

    }

    /**
     * Works like positionTooltipTwo, but also moves div_ref_view to the unshifted thumb x, so the
     * marker sits on the thumb while the tooltip is offset.
     */
    fun positionTooltipOne(
        view: View,
        anchorX: Float,
        color: Int,
        screenX: Int,
        offset: Float
    ) {
        Logger.logDebug("offset_value: $offset")
        if (anchorX > 0) {
            ViewUtils.makeViewsVisible(view)
            val thumbX = anchorX + screenX
            view.x = (thumbX) + offset
            view.background.setTint(color)
            val view1 = requireView().findViewById<View>(ViewIds.div_ref_view)
            view1.x = thumbX
        }

    }

    override fun onDestroyView() {
        // Cancelling here stops the coroutine before its requireView calls can reach a destroyed
        // view.
        deviationJob?.cancel()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Once cleared, later dismissals and clicks reach no listener.
        listener = null
        super.onDetach()
    }

    /**
     * Reports code -1 with the payload, or with an empty PortfolioNotification when there is none,
     * as long as the listener is still set.
     */
    override
    fun onDismiss(dialog: DialogInterface) {
        listener?.onObjectSelected(-1, deviationPortfolio
            ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    /**
     * Code 1 sends an empty string and code 2 sends genieRecomPortfolio; both then pass this sheet
     * to onSheetShown. Any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.ll_improve_profile -> {
                listener?.onObjectSelected(1, "")
                listener?.onSheetShown(this)
            }
            R.id.ll_view_genie_portfolio -> {
                listener?.onObjectSelected(2, "genieRecomPortfolio")
                listener?.onSheetShown(this)
            }
        }
    }

    /**
     * Needs a non-null dialog, so the fragment must be shown as a dialog; the shared listener
     * sizes the sheet when it shows.
     */
    private fun setupDismissBehavior() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    /**
     * Observes with the fragment as lifecycle owner. On success it hides the progress bar, keeps
     * the model, switches the risk icon, saves the score if present, marks the fetch done and
     * fills the profile and horizon text. On error it only hides the progress bar, and other
     * statuses are ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun observeRecommendation() {
        recommendationViewModel.getRecommendationResult().observe(
            this, Observer { response: ResponseWrapper<RecommendationModel> ->
                when (response.status) {
                    ResourceStatus.SUCCESS                         -> {
                        hideProgressBar()
                        // Throws if a success response carries no data.
                        recommendationModel = response.data!!
                        updateRiskIcons(recommendationModel)
                        response.data!!.data?.score?.let { preferenceHelper.saveScore(it) }
                        preferenceHelper.setRecommendationFetched()

                        val textRiskProfile = requireView().findViewById<AppCompatTextView>(ViewIds.text_risk_profile)
                        // A missing risk profile or name renders as a single space.
                        textRiskProfile.text = response.data?.data?.riskProfile
                            ?.name
                            ?.toString()
                            .orEmpty() + " "
                        // For example, a term of Long shows as " Long Term Horizon", and a missing
                        // term leaves two leading spaces.
                        val textLongTerm = requireView().findViewById<AppCompatTextView>(ViewIds.text_long_term)
                        textLongTerm.text = " ${
                            response.data?.data?.horizon
                                ?.term
                                ?.toString()
                                .orEmpty()} Term Horizon"
                    }

                    ResourceStatus.ERROR                           -> {
                        hideProgressBar()
                    }

                    else -> {
                    }
                }
            })
    }

    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    private fun loadRecommendation() {
        // A null or empty id skips the fetch and leaves the progress bar as the layout set it; a
        // non-numeric id makes toLong throw.
        val tickerId = preferenceHelper.getTickerId() ?: ""
        if (!TextUtils.isEmpty(tickerId)) {
            showProgressBar()
            recommendationViewModel.fetchGenieRecommendation(
                GenieRecommendationRequest(tickerId.toLong())
            )
        }
    }

    private fun setTitleFromPortfolio(portfolio: NotificationPayload) {
        val layout = requireView().findViewById<QuariLiaLayout>(ViewIds.mint_genie_layout)
        // Only called when a payload exists; it falls back to Portfolio Alert when that payload
        // has no title.
        layout.setTitleText(portfolio.title ?: "Portfolio Alert")
    }

    /**
     * Shows exactly one of the five risk icons, chosen by a case-sensitive match on the profile
     * name. A null or unmatched name leaves every icon as it was.
     */
    fun updateRiskIcons(recommendationModel: RecommendationModel) {
        val p =
            recommendationModel.data
                ?.riskProfile
                ?.name


        if (p.equals("Growth")) {
            requireView().findViewById<AppCompatImageView>(ViewIds.growth).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.aggressive).visibility = View.INVISIBLE

        }
        if (p.equals("Aggressive")) {
            requireView().findViewById<AppCompatImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.aggressive).visibility = View.VISIBLE

        }
        if (p.equals("Conservative")) {
            requireView().findViewById<AppCompatImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.conservative).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.aggressive).visibility = View.INVISIBLE

        }
        if (p.equals("Balanced")) {
            requireView().findViewById<AppCompatImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.balanced).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.aggressive).visibility = View.INVISIBLE

        }
        if (p.equals("Moderate")) {
            requireView().findViewById<AppCompatImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.moderate).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.aggressive).visibility = View.INVISIBLE

        }


    }
}
