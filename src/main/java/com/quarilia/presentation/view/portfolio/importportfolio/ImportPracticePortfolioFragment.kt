/*
 * Shows a bottom sheet with two import choices, uploading a CSV or entering holdings by hand, and
 * forwards the chosen one to the MessageDialogListener passed to newInstance. Each tap sends its
 * fixed text, "Upload CSV" or "Manual Import", through onMessageSelected and then hands this sheet
 * to onSheetShown. It follows the same lifecycle as the broker sheet: analytics on attach, theme
 * in onCreate, and the listener dropped in onDetach.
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

class ImportPracticePortfolioFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private val preferenceHelper by inject<PreferenceHelper>()

    val analyticsHelper by inject<AnalyticsTracker>()

    private var listener: MessageDialogListener? = null

    override fun onAttach(context: Context) {
        context.apply {
            // Logged under the same manualImportPortfolio screen key as the broker sheet; only the
            // class name passed with it differs.
            analyticsHelper.logScreenView(
                analyticsHelper.manualImportPortfolio,
                ImportPracticePortfolioFragment::class.java.simpleName
            )
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is why it sits in onCreate and not in a
        // later callback.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_import_practice_portfolio, container, false)
    }

    override fun onDetach() {
        // Cleared so that no tap after detach reaches the old host; the null-safe calls in onClick
        // then do nothing.
        listener = null
        super.onDetach()
    }

    /**
     * Both rows route to this fragment's onClick, which tells them apart by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set click listener
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_upload_csv).apply {
            setOnClickListener(this@ImportPracticePortfolioFragment)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_manual_import).apply {
            setOnClickListener(this@ImportPracticePortfolioFragment)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_upload_csv -> {
                listener?.onMessageSelected("Upload CSV")
                listener?.onSheetShown(this)
            }
            R.id.ll_manual_import -> {
                listener?.onMessageSelected("Manual Import")
                listener?.onSheetShown(this)
            }
        }
    }

    companion object {
        /**
         * The listener is kept only in a field, so a sheet that the framework recreates through
         * the no-argument constructor starts without one.
         */
        fun newInstance(listener: MessageDialogListener): ImportPracticePortfolioFragment {
            return ImportPracticePortfolioFragment().apply {
                this.listener = listener
            }
        }
    }
}
