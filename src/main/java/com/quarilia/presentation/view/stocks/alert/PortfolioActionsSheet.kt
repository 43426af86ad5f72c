/*
 * Bottom sheet offering four portfolio actions: view, follow or unfollow, reports, and share.
 * newInstance sets the listener, the following flag and the portfolio id before the sheet is
 * shown. onViewCreated then labels the follow row from the flag, and hides that row when the id
 * matches the stored selected portfolio id. Each tap may log an analytics event, then sends a
 * command string to the listener and calls onSheetShown with this sheet. The listener is cleared
 * in onDetach, and because every call on it uses a safe call, taps after that do nothing.
 */
package com.quarilia.presentation.view.stocks.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import org.koin.android.ext.android.inject

class PortfolioActionsSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Null until set by newInstance and again after onDetach.
     */
    private var listener: MessageDialogListener? = null
    private var following = false
    private var portfolioId = 0L

    protected val portfolioViewModel by inject<AnalyticsTracker>()
    val preferenceHelper by inject<PreferenceHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set here, before the dialog is built, so that the bottom sheet uses
        // the custom theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.fragment_action_leaderboard, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.ll_view_portfolio).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ll_follow_portfolio).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ll_view_reports).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ll_share_portfolio).setOnClickListener(this)

        // The label follows the flag given at creation, e.g. true gives "Un follow portfolio".
        if (following) {
            view.findViewById<AppCompatTextView>(R.id.text_follow_portfolio).text = "Un follow portfolio"
        } else {
            view.findViewById<AppCompatTextView>(R.id.text_follow_portfolio).text = "Follow portfolio"
        }
        // The follow option is hidden when the portfolio is the user's own
        if (portfolioId.toInt() == preferenceHelper.getSelectedPortfolioId().toString().toInt()){
            view.findViewById<ConstraintLayout>(R.id.ll_follow_portfolio).makeViewsGone(view.findViewById<View>(R.id.view_separator))
        }else{
            view.findViewById<ConstraintLayout>(R.id.ll_follow_portfolio).makeViewsVisible(view.findViewById<View>(R.id.view_separator))

        }

    }

    /**
     * Analytics are logged only for the view and follow rows. Every branch ends by passing this
     * sheet to onSheetShown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_view_portfolio ->
            {
                portfolioViewModel.logEvent(portfolioViewModel.showPortfolio, null)
                listener?.onMessageSelected("ShowPortfolio")
                listener?.onSheetShown(this)
            }
            R.id.ll_follow_portfolio -> {
                portfolioViewModel.logEvent(portfolioViewModel.followPortfolio, null)
                // The flag is not changed here, so the command sent always matches the label shown
                // in onViewCreated.
                if (following) {
                    listener?.onMessageSelected("UnFollowPortfolio")

                } else {
                    listener?.onMessageSelected("FollowPortfolio")
                }
                listener?.onSheetShown(this)
            }
            R.id.ll_view_reports -> {
                // The reports row sends "SetAlert", not a report command.
                listener?.onMessageSelected("SetAlert")
                listener?.onSheetShown(this)
            }
            R.id.ll_share_portfolio -> {
                listener?.onMessageSelected("portfolioShare")
                listener?.onSheetShown(this)
            }
        }
    }

    companion object Factory{
        /**
         * Creates a new instance of the portfolio actions sheet
         *
         * @return A new instance of fragment
         */
        fun newInstance(listener: MessageDialogListener, following: Boolean, portfolioID: Long): PortfolioActionsSheet {
            // Fills the three fields on the new instance, and onViewCreated later reads following
            // and portfolioId to build its rows.
            return PortfolioActionsSheet().apply {
                this.listener = listener
                this.following = following
                this.portfolioId = portfolioID

            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
