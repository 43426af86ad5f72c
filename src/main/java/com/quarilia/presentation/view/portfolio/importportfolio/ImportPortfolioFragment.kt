/*
 * Shows a bottom sheet with a single broker-connection row and reports a tap on it to the
 * MessageDialogListener passed to newInstance. A tap sends the fixed text "Connect Broker" through
 * onMessageSelected, then passes the sheet itself to onSheetShown, in that order. The listener
 * lives only in a field that newInstance sets and onDetach clears, so a tap while it is null does
 * nothing.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class ImportPortfolioFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private val preferenceHelper by inject<PreferenceHelper>()

    val analyticsHelper by inject<AnalyticsTracker>()

    private var listener: MessageDialogListener? = null

    /**
     * Logs the screen view on every attach, before the superclass call, with the class's simple
     * name as the screen class.
     */
    override fun onAttach(context: Context) {
        context.apply {
            analyticsHelper.logScreenView(
                analyticsHelper.manualImportPortfolio,
                ImportPortfolioFragment::class.java.simpleName
            )
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or the bottom sheet theme is
        // not applied.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_import_portfolio_bottom, container, false)
    }

    override fun onDetach() {
        // Dropping the reference keeps a detached sheet from holding on to its host.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set click listener
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_connect_broker).apply {
            setOnClickListener(this@ImportPortfolioFragment)
        }
    }

    /**
     * A null view or any other id falls through without action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_connect_broker -> {
                listener?.onMessageSelected("Connect Broker")
                listener?.onSheetShown(this)
            }
        }
    }

    companion object {
        fun newInstance(listener: MessageDialogListener): ImportPortfolioFragment {
            return ImportPortfolioFragment().apply {
                this.listener = listener
            }
        }
    }
}
