/*
 * Shows a bottom sheet with a portfolio template recommendation and reports the user's choices
 * through a MessageDialogListener. When the view is created, the sheet is set to open at full
 * height, the template fetch starts if a template id is stored, and the view model's template
 * LiveData is observed. A successful result fills the risk-profile and horizon texts, shows one
 * profile icon and saves the quantity in preferences. The label comes from the optional payload
 * passed to create. Clicks and dismissal are forwarded to the listener as string tags.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper as Resource
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GenieManifestoDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by create, so a dialog the system recreates through the no-argument constructor has
     * a null listener, and every listener call below is skipped.
     */
    private var listener: MessageDialogListener? = null
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Assigned only when the template observer receives SUCCESS, so reading it before then throws.
     */
    private lateinit var recommendationModel: ShortSellDetails
    private var manifestoModel: PortfolioNotification.NotificationPayload? = null
    /**
     * True after a successful template result, false after an error.
     */
    private var hasRecommendation = false
    val portfolioViewModel: PortfolioViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_genie_investor_dialog, container, false)
    }

    /**
     * Clears the listener so the fragment stops holding it after destruction.
     */
    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    /**
     * The show listener must be installed here, before the dialog is shown, or the full-height
     * peek is never applied. Observing after the fetch starts still delivers the result, because
     * LiveData hands the latest value to a new observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShowListener()
        loadPortfolioTemplate()
        observeRecommendations()
        manifestoModel?.also { showManifestoLabel(it) }
        requireView().findViewById<RelativeLayout>(ViewIds.layout_improve_profile).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
    }

    /**
     * The choice depends on text_risk_profile, which the SUCCESS branch fills with the symbol plus
     * a trailing space. An empty text therefore means no recommendation has loaded, or the symbol
     * was null. That sends onboardingQaTag, and any other text sends enableQaTag.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_improve_profile -> {

                listener?.let {
                    if (requireView().findViewById<AppCompatTextView>(ViewIds.text_risk_profile).text.toString()
                            .equals("") ||
                        TextUtils.isEmpty(
                            requireView().findViewById<AppCompatTextView>(ViewIds.text_risk_profile).text.toString()
                        )
                    ) {

                        it.onMessageSelected(onboardingQaTag)
                    } else {
                        it.onMessageSelected(enableQaTag)
                    }

                }

            }

            // The back icon reports through onSheetShown, passing this fragment rather than a tag.
            R.id.ic_back -> {
                listener?.onSheetShown(this)
            }

        }
    }

    /**
     * Every dismissal, whatever its cause, sends an empty string to the listener before the
     * default handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onMessageSelected("")
        super.onDismiss(dialog)
    }

    /**
     * dialog is non-null here because DialogFragment creates its dialog before the view.
     */
    private fun setupShowListener() {
        dialog!!.setOnShowListener(BottomSheetShowListener.instance)
    }

    private fun observeRecommendations() {
        portfolioViewModel.getTemplateLiveData().observe(this, Observer<Resource<ShortSellDetails>> {
            // Only SUCCESS and ERROR are handled. Any other status leaves the progress bar and
            // texts as they are.
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgressBar()
                    // SUCCESS is assumed to carry data, and a null would throw here.
                    recommendationModel = it.data!!
                    hasRecommendation = true
                    showRecommendationIcon(recommendationModel)
                    preferenceHelper.saveQuantity(it.data!!.quantity)
                    preferenceHelper.applyChanges()


                    requireView().findViewById<AppCompatTextView>(ViewIds.text_with)
                        .makeViewsVisible()
                    // For example, symbol "Balanced" becomes "Balanced ", and a null symbol
                    // becomes "". This empty case is the one onClick tests for.
                    requireView().findViewById<TextView>(ViewIds.text_risk_profile).text =
                        it.data?.symbol?.let { symbol -> "$symbol " }.orEmpty()
                    // For example, orderType "Long" gives " Long Term Horizon", and a null
                    // orderType gives "  Term Horizon" with two leading spaces.
                    requireView().findViewById<TextView>(ViewIds.text_long_term).text =
                        " ${it.data?.orderType.orEmpty()} Term Horizon"
                }
                ResourceStatus.ERROR -> {

                    hideProgressBar()
                    hasRecommendation = false
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_with).makeViewsGone()

                }
                else -> {

                }
            }
        })
    }

    /**
     * Uses the nullable view, so calling this after the view is destroyed does nothing instead of
     * throwing.
     */
    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    /**
     * No request is made when no template id is stored, so the spinner stays hidden and no
     * observer event follows. The stored id must parse as an Int, or toInt throws.
     */
    private fun loadPortfolioTemplate() {
        if (!TextUtils.isEmpty(preferenceHelper.portfolioTemplateId)) {
            showProgressBar()
            portfolioViewModel.fetchPortfolioTemplate(
                GetPortfolioTemplateRequest(
                    preferenceHelper.portfolioTemplateId.toInt()
                )
            )
        }
    }

    /**
     * Only the title of the payload is used.
     */
    private fun showManifestoLabel(
        it: PortfolioNotification.NotificationPayload
    ) {
        requireView().findViewById<TextView>(ViewIds.text_label).text = it.title
    }

    // Sets the sheet's peek height to its full height once the dialog is shown.
    private class BottomSheetShowListener private constructor() :
        DialogInterface.OnShowListener {
        /**
         * The cast only succeeds for a BottomSheetDialog. design_bottom_sheet is the material
         * library's sheet container, whose parent is a CoordinatorLayout. Setting the peek height
         * to the sheet's measured height makes it open fully expanded. The layout request on the
         * coordinator's parent applies the new height.
         */
        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            val coordinator = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            behavior.peekHeight = bottomSheet.height
            coordinator.parent.requestLayout()
        }

        companion object {
            /**
             * A single shared instance works because the listener holds no state.
             */
            val instance = BottomSheetShowListener()
        }
    }

    companion object GenieManifestoDialogFactory {
        val enableQaTag: String = "ENABLE_QA"
        val onboardingQaTag: String = "ONBOARDING_QA"

        /**
         * Setting the fields directly here means the listener and model are set before any
         * lifecycle callback reads them.
         */
        fun create(
            listener: MessageDialogListener,
            model: PortfolioNotification.NotificationPayload? = null
        ): GenieManifestoDialog {
            val dialog = GenieManifestoDialog()
            dialog.listener = listener
            dialog.manifestoModel = model
            return dialog
        }
    }

    /**
     * The five checks run in order and do not exclude each other, so the last matching word
     * decides which icon is visible. For example, "Aggressive Growth" first shows growth, then the
     * Aggressive block hides it and shows aggressive. If the symbol matches none of the words, no
     * icon's visibility changes. INVISIBLE keeps each hidden icon's space in the layout.
     */
    fun showRecommendationIcon(recommendationModel: ShortSellDetails) {
        val symbol = recommendationModel.symbol.orEmpty()

        if (symbol.contains("Growth")) {
            requireView().findViewById<ImageView>(ViewIds.growth).visibility = View.VISIBLE

            requireView().findViewById<ImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.aggressive).visibility = View.INVISIBLE
        }
        if (symbol.contains("Aggressive")) {
            requireView().findViewById<ImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.aggressive).visibility = View.VISIBLE
        }
        if (symbol.contains("Conservative")) {
            requireView().findViewById<ImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.conservative).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.aggressive).visibility = View.INVISIBLE
        }
        if (symbol.contains("Balanced")) {
            requireView().findViewById<ImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.balanced).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.moderate).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.aggressive).visibility = View.INVISIBLE
        }
        if (symbol.contains("Moderate")) {
            requireView().findViewById<ImageView>(ViewIds.growth).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.balanced).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.moderate).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.conservative).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.aggressive).visibility = View.INVISIBLE
        }
    }

}
