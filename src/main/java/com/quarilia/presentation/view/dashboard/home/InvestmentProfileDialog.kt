/*
 * Shows a bottom sheet that summarises a user's investment profile and passes the continue tap
 * back to a caller. newInstance stores the listener, the risk and horizon codes, their display
 * texts and the imported-portfolio flag in fields. onCreate applies the theme and onCreateView
 * inflates the layout. onViewCreated then closes the sheet if no listener is set; otherwise it
 * expands the sheet, wires the button and fills the views. updateProfileViews picks the imported
 * or same-profile layout, then calls the term and risk helpers, each of which leaves one matching
 * label visible.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject

class InvestmentProfileDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Receives the continue tap. It is null before newInstance, after onDetach and in a sheet
     * recreated by the system, and onViewCreated closes the sheet when it is null.
     */
    private var listener: ObjectDialogListener? = null
    /**
     * Display text written to tv_horizon_type, but only when a portfolio was imported.
     */
    private var horizonText: String? = null
    /**
     * Horizon code, compared case-sensitively with Long, Short and Medium. Any other value leaves
     * the three term labels as the layout declares them.
     */
    private var termHorizon: String? = null
    /**
     * Display text written to tv_risk_type, but only in the imported-portfolio case.
     */
    private var riskText: String? = null
    /**
     * Risk code, compared case-sensitively with Growth, Aggressive, Conservative, Balanced and
     * Moderate.
     */
    private var riskProfile: String? = null
    /**
     * Chooses between the updated-profile layout, which includes the old profile block, and the
     * same-profile layout, which omits it.
     */
    private var hasImportedPortfolio: Boolean = false

    private val preferenceHelper: PreferenceHelper by inject()

    companion object {
        // Values are set straight into fields before the fragment is shown. None is passed through
        // arguments, so a sheet built any other way closes.
        fun newInstance(
            listener: ObjectDialogListener, riskProfile: String?, termHorizon: String?,
            riskText: String?, horizonText: String?, hasImportedPortfolio: Boolean
        ): InvestmentProfileDialog {
            val fragment = InvestmentProfileDialog()
            fragment.listener = listener
            fragment.riskProfile = riskProfile
            fragment.riskText = riskText
            fragment.termHorizon = termHorizon
            fragment.horizonText = horizonText
            fragment.hasImportedPortfolio = hasImportedPortfolio
            return fragment
        }
    }

    /**
     * Sets the peek height to the sheet's own height and turns hiding off. The sheet therefore
     * opens at full height and cannot be dragged away. dialog!! requires the dialog to exist,
     * which holds when this is called from onViewCreated.
     */
    private fun configureBottomSheet() {
        // The height is read when the dialog is shown, so it is the height the sheet has on
        // screen.
        dialog!!.setOnShowListener {
            val dialogInner = it as BottomSheetDialog
            // Looks up the Material container by its id. The !! makes a missing container throw at
            // show time.
            val bottomSheet: FrameLayout = dialogInner.findViewById(R.id.design_bottom_sheet)!!
            val coordinatorLayout: CoordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.setPeekHeight(bottomSheet.height)
            bottomSheetBehavior.setHideable(false)
            // Asks the coordinator's parent to lay out again so the new peek height takes effect.
            coordinatorLayout.parent.requestLayout()
        }
    }

    /**
     * Shows one of the short, medium and long labels and hides the other two with INVISIBLE, so
     * they keep their space. For example, Medium gives short invisible, medium visible and long
     * invisible. A lowercase medium matches no branch and changes nothing.
     */
    private fun updateTermVisibility() {

        // The null-safe String?.equals returns false for null, so no branch throws.
        if (termHorizon.equals("Long")) {

            requireView().findViewById<AppCompatTextView>(ViewIds.shortTerm).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.mediumTerm).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.longTerm).visibility =
                View.VISIBLE
        }

        if (termHorizon.equals("Short")) {

            requireView().findViewById<AppCompatTextView>(ViewIds.shortTerm).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.mediumTerm).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.longTerm).visibility =
                View.INVISIBLE
        }

        if (termHorizon.equals("Medium")) {

            requireView().findViewById<AppCompatTextView>(ViewIds.shortTerm).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.mediumTerm).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.longTerm).visibility =
                View.INVISIBLE
        }

    }

    /**
     * Uses the same pattern over five risk labels: the label for the matching code is visible and
     * the other four are invisible. Balanced, for instance, shows only balanced1. Every lookup
     * goes through requireView, which throws if the view does not exist.
     */
    private fun updateRiskVisibility() {
        if (riskProfile.equals("Growth")) {
            requireView().findViewById<AppCompatTextView>(ViewIds.growth1).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.balanced1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.moderate1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.conservative1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.aggressive1).visibility =
                View.INVISIBLE
        }
        if (riskProfile.equals("Aggressive")) {
            requireView().findViewById<AppCompatTextView>(ViewIds.growth1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.balanced1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.moderate1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.conservative1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.aggressive1).visibility =
                View.VISIBLE
        }
        if (riskProfile.equals("Conservative")) {
            requireView().findViewById<AppCompatTextView>(ViewIds.growth1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.balanced1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.moderate1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.conservative1).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.aggressive1).visibility =
                View.INVISIBLE
        }
        if (riskProfile.equals("Balanced")) {
            requireView().findViewById<AppCompatTextView>(ViewIds.growth1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.balanced1).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.moderate1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.conservative1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.aggressive1).visibility =
                View.INVISIBLE
        }
        if (riskProfile.equals("Moderate")) {
            requireView().findViewById<AppCompatTextView>(ViewIds.growth1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.balanced1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.moderate1).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.conservative1).visibility =
                View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.aggressive1).visibility =
                View.INVISIBLE
        }
    }

    /**
     * With an imported portfolio, this reveals the header, the old-profile block and the
     * separator, writes riskText and horizonText, and uses the updated title and message.
     * Otherwise it hides those three views with GONE, so they take no space, and uses the
     * same-profile strings.
     */
    private fun updateProfileViews() {
        if (hasImportedPortfolio) {
            ViewUtils.makeViewsVisible(
                requireView().findViewById<AppCompatTextView>(
                    ViewIds.tv_import_portfolio_header
                )
            )
            ViewUtils.makeViewsVisible(
                requireView().findViewById<RelativeLayout>(
                    ViewIds.rl_old_profile
                )
            )
            ViewUtils.makeViewsVisible(
                requireView().findViewById<View>(
                    ViewIds.view_separator2
                )
            )
            // A null riskText or horizonText leaves that text empty.
            requireView().findViewById<TextView>(ViewIds.tv_risk_type).text = riskText
            requireView().findViewById<TextView>(ViewIds.tv_horizon_type).text = horizonText
            requireView().findViewById<TextView>(ViewIds.tv_more_quest).text =
                getString(R.string.updated_investment_profile)
            requireView().findViewById<TextView>(ViewIds.ll_more_question).text =
                getString(R.string.text_investment_profile_updated)
        } else {
            ViewUtils.makeViewsGone(
                requireView().findViewById<AppCompatTextView>(
                    ViewIds.tv_import_portfolio_header
                )
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<RelativeLayout>(
                    ViewIds.rl_old_profile
                )
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<View>(
                    ViewIds.view_separator2
                )
            )
            requireView().findViewById<TextView>(ViewIds.tv_more_quest).text =
                getString(R.string.your_investment_profile)
            requireView().findViewById<TextView>(ViewIds.ll_more_question).text =
                getString(R.string.text_investment_profile_same)

        }

        // The term and risk labels change only when a code was supplied. With null, the layout's
        // own visibility stands.
        if (termHorizon != null) {
            updateTermVisibility()

        }

        if (riskProfile != null) {
            updateRiskVisibility()
        }
    }


    /**
     * setStyle must come before the dialog is created, which happens after onCreate; otherwise the
     * theme is not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.dialog_investment_profile_bottom, container, false)
    }

    /**
     * Clearing the listener stops the sheet from holding on to the caller after detach. Any later
     * tap reaches no one through listener?.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or profile, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // Only a sheet built through newInstance gets past the early return and reaches this
        // setup.
        configureBottomSheet()

        requireView().findViewById<AppCompatButton>(ViewIds.btn_continue_investment)
            .setOnClickListener(this)

        updateProfileViews()
    }

    /**
     * Only the continue button is wired to this handler. It passes the sheet itself to the
     * listener and does not dismiss it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_continue_investment -> {
                listener?.onSheetShown(this)
            }
        }
    }
}
