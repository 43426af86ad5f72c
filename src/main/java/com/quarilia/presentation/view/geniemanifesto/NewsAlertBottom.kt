/*
 * Shows a bottom-sheet dialog with a payload's title and message and a horizontal list built from
 * its tickerIds, and logs a screen view on attach. The companion create puts the listener and
 * payload on a new instance. onViewCreated closes any sheet lacking a listener. Otherwise it
 * attaches a show listener that sets the peek height to the sheet's full height, fills the texts
 * and wires the list. Results reach an ObjectDialogListener as codes: 1 with the tapped list item,
 * 2 with the payload for the button, and -1 with the payload on each dismissal. Either choice is
 * therefore followed by -1.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.adapters.NewsAlertAdapter
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class NewsAlertBottom : BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    private var newsAdapter: NewsAlertAdapter? = null
    private var notificationModel: PortfolioNotification.NotificationPayload? = null
    private val preferenceHelper: PreferenceHelper by inject()
    private val analytics: AnalyticsTracker by inject()
    /**
     * The screen view is logged before super.onAttach, once per attach.
     */
    override fun onAttach(context: Context) {
        analytics.logScreenView(
            analytics.genieNewsAlerts
            , NewsAlertBottom::class.java.simpleName
        )
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_news_alert_bottom, container, false)
    }

    override fun onDetach() {
        // Dropped here so a sheet outliving its host stops reporting; every callback uses a safe
        // call.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or payload, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        attachExpandOnShow()
        view.findViewById<AppCompatTextView>(ViewIds.tvFinancial).text =
                notificationModel?.message
        view.findViewById<AppCompatTextView>(ViewIds.textLabel).text = notificationModel?.title
        setupRecyclerView(view)
        view.findViewById<AppCompatButton>(ViewIds.btnNewsAlert).setOnClickListener {
            // Code 2 marks the button here and code 1 marks a list item tap, whereas
            // LearningTipsBottomSheet uses 1 for its button.
            listener?.onObjectSelected(2, notificationModel ?: PortfolioNotification())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal, including those started by dismiss after a button or item tap.
        listener?.onObjectSelected(-1, notificationModel ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    override fun onClick(v: View?) {}
    private fun attachExpandOnShow() {
        // Must run after the dialog exists; the object keeps no fragment state and reads
        // everything from the dialog passed to onShow.
        dialog!!.setOnShowListener(NewsAlertShowListener)
    }

    private fun setupRecyclerView(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_news_alert).apply {
            layoutManager = LinearLayoutManager(this@NewsAlertBottom.context, RecyclerView.HORIZONTAL, false)
            // Missing tickerIds fall back to an empty list; if the fragment has no context,
            // newsAdapter stays null and the list gets no adapter.
            newsAdapter = this@NewsAlertBottom.context?.let { fragmentContext ->
                NewsAlertAdapter(
                    notificationModel?.tickerIds
                        ?: mutableListOf(), fragmentContext
                ) { item ->
                    listener?.onObjectSelected(1, item)
                    // The item report carries the tapped item instead of the payload; closing
                    // afterwards adds the -1 report from onDismiss.
                    dismiss()
                }
            }
            adapter = newsAdapter
        }
    }

    // Sets the sheet's peek height to its full height once the dialog is shown.
    private object NewsAlertShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast fails on any dialog other than a BottomSheetDialog; design_bottom_sheet is
            // the Material library's frame around the sheet content.
            val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            val appbarParent = layout.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(layout)

            bottomSheetBehavior.run {
                // Peek height equal to the measured height makes the collapsed state show the
                // whole sheet; a 520 px sheet gets peekHeight 520.
                peekHeight = layout.height
            }
            // Requesting layout on the coordinator's parent applies the new peek height.
            appbarParent.parent.run { requestLayout(); }
        }
    }

    companion object {
        /**
         * Fields are set directly on the new instance, so use this rather than the constructor;
         * a sheet built any other way closes.
         */
        fun create(
            listener: ObjectDialogListener,
            model: PortfolioNotification.NotificationPayload?
        ): NewsAlertBottom {
            val bottomSheet = NewsAlertBottom()
            // Both fields live only in memory, and nothing here is written to the arguments
            // bundle.
            bottomSheet.listener = listener
            bottomSheet.notificationModel = model
            return bottomSheet
        }
    }
}

/** The push-payload sheets in BaseActivity open this sheet as NewsAlertBottomSheet. */
typealias NewsAlertBottomSheet = NewsAlertBottom
