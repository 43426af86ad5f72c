/*
 * Shows a bottom-sheet dialog with a payload's title and message, plus a horizontal list filled
 * from the payload's glossaryDetails, and reports the outcome to an ObjectDialogListener. The
 * companion create puts the listener and payload on a fresh instance. onViewCreated then fills the
 * views and attaches a show listener that stretches the peek height to the sheet's full height.
 * Pressing the button reports code 1 and dismisses. Every dismissal reports -1 while the listener
 * is set, so a button press yields 1 followed by -1.
 */
package com.quarilia.presentation.view.geniemanifesto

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
import com.quarilia.presentation.view.geniemanifesto.adapters.FinancialAlertAdapter
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class LearningTipsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by create and cleared in onDetach; each callback uses a safe call, so callbacks do
     * nothing after detach.
     */
    private var listener: ObjectDialogListener? = null
    private var glossaryAdapter: FinancialAlertAdapter? = null
    /**
     * Held in memory only, with create as its only writer; when null, the texts are cleared and
     * the listener receives an empty PortfolioNotification instead.
     */
    private var notificationModel: PortfolioNotification.NotificationPayload? = null
    private val preferenceHelper: PreferenceHelper by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_learning_tips_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
        view.findViewById<AppCompatTextView>(ViewIds.tvFinancial).text =
            notificationModel?.message
        view.findViewById<AppCompatTextView>(ViewIds.textLabel).text = notificationModel?.title
        // glossaryAdapter exists here only because setupRecyclerView ran first; in the other order
        // the safe call would skip the glossary silently.
        notificationModel?.glossaryDetails?.let { glossaryAdapter?.setAlerts(it) }
        view.findViewById<AppCompatButton>(ViewIds.btnLearningTips).setOnClickListener {
            // After this first report, dismiss runs onDismiss, which reports -1 with the same
            // payload.
            listener?.onObjectSelected(1, notificationModel ?: PortfolioNotification())
            dismiss()
        }
        attachExpandOnShow()
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when (id) {

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onObjectSelected(-1, notificationModel ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    private fun attachExpandOnShow() {
        // The show listener is an object with no fragment reference, so it works only from the
        // dialog handed to onShow.
        dialog!!.setOnShowListener(LearningTipsShowListener)
    }

    private fun setupRecyclerView(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_learning_tips).apply {
            // Horizontal and not reversed, so glossary entries scroll sideways from the start.
            layoutManager = LinearLayoutManager(this@LearningTipsBottomSheet.context, RecyclerView.HORIZONTAL, false)
            glossaryAdapter = FinancialAlertAdapter()
            adapter = glossaryAdapter
        }
    }

    // Sets the sheet's peek height to its full height once the dialog is shown.
    private object LearningTipsShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast fails if this listener is put on anything but a BottomSheetDialog;
            // design_bottom_sheet is the Material library's frame that holds the sheet content.
            val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            val appbarParent = layout.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(layout)

            bottomSheetBehavior.run {
                // Making peek height equal to the measured height lets the collapsed state show
                // the whole sheet; for a 640 px tall sheet, peekHeight becomes 640.
                peekHeight = layout.height
            }
            // The layout request on the coordinator's parent makes the new peek height take
            // effect.
            appbarParent.parent.run { requestLayout(); }
        }
    }

    companion object {
        fun create(
            listener: ObjectDialogListener,
            model: PortfolioNotification.NotificationPayload?
        ): LearningTipsBottomSheet {
            val bottomSheet = LearningTipsBottomSheet()
            // The fields are assigned directly instead of through arguments, so only a sheet built
            // here has a listener and payload.
            bottomSheet.listener = listener
            bottomSheet.notificationModel = model
            return bottomSheet
        }
    }
}
