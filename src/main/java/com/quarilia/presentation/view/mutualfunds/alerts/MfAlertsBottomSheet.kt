/*
 * Bottom sheet that offers mutual fund alert options. When it attaches, it logs a screen view. It
 * inflates its layout with the app's bottom-sheet theme and routes clicks on one row to its own
 * onClick. A click on that row first reports the choice to the MessageDialogListener given to
 * newInstance, then passes the sheet itself to that listener. The listener is held only in a
 * field, so it has to be supplied through newInstance, and it is cleared on detach; while it is
 * null, clicks do nothing.
 */
package com.quarilia.presentation.view.mutualfunds.alerts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import org.koin.android.ext.android.get

class MfAlertsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null

    // Resolved lazily from the Koin container
    private val tracker: AnalyticsTracker by lazy { get() }


    companion object {

        fun newInstance(listener: MessageDialogListener): MfAlertsBottomSheet {
            val fragment = MfAlertsBottomSheet()
            fragment.listener = listener
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        tracker.logScreenView(
            tracker.marketsMfAlerts,
            MfAlertsBottomSheet::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built, or the theme does
        // not apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mf_alert, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.navAlertLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Only the id R.id.ll_nav_alert triggers a callback; a null view or any other id falls
        // through silently.
        when (v?.id) {
            R.id.ll_nav_alert -> {
                listener?.let {
                    it.onMessageSelected("choose_nav_alert")
                    it.onSheetShown(this)
                }
            }
        }

    }
}
