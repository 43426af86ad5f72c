/*
 * A bottom-sheet dialog fragment that greets the stored user by name and opens at its full height.
 * Instances come from newInstance, which sets the listener, the notification payload and the type
 * directly on the fragment. When the sheet is dismissed, it reports index -1 with the payload, or
 * a new PortfolioNotification, to the listener. onDetach drops the listener first, so a dismissal
 * after detach reports nothing.
 */
package com.quarilia.presentation.view.dashboard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class HowToShortSellSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Resolved through Koin on first access, which happens in onViewCreated.
     */
    private val preferenceHelper: PreferenceHelper by inject()

    private var listener: ObjectDialogListener? = null
    private var selectedItem: PortfolioNotification.NotificationPayload? = null
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for the bottom-sheet
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_how_to_short_sell_bottom, container, false)
    }

    /**
     * Clearing the listener here keeps onDismiss from calling back into a host the fragment has
     * left.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog()
        // Replaces the label with a greeting built from the stored user name whenever the name's
        // string form is not empty.
        if (preferenceHelper.getUserName().toString().isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.text_label).text =
                "Hello " + preferenceHelper.getUserName() + "! How Can I help you?"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {

            }
        }
    }

    /**
     * The only way to build the sheet with a listener, payload and type, because none of them is
     * passed through arguments.
     */
    companion object LoginDialogFactory {

        fun newInstance(
            listener: ObjectDialogListener,
            notificationPayload: PortfolioNotification.NotificationPayload?,
            type: String
        ): HowToShortSellSheet {
            val selectedFragment = HowToShortSellSheet()
            selectedFragment.listener = listener
            selectedFragment.selectedItem = notificationPayload
            selectedFragment.type = type
            return selectedFragment
        }
    }

    /**
     * Reports -1 as the index; when no payload was given it passes a new, empty
     * PortfolioNotification, so the listener never receives null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onObjectSelected(-1, selectedItem ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs once the dialog is shown, when the sheet has been measured. It sets the peek height to
     * the sheet's full height so it opens fully expanded, then asks the coordinator's parent to
     * lay out again so the new height takes effect.
     */
    private fun configureDialog() {
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinatorLayout =
                bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

            // setting height of the bottom sheet
            bottomSheetBehavior.peekHeight = bottomSheet.height
            coordinatorLayout.parent.requestLayout()
        }
    }
}
