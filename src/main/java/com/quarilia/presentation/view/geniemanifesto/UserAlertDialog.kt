/*
 * Shows a bottom sheet for a NotificationSettings alert, titled with the alert's endpoint and with
 * its label filled from the alert's code. Factory.create sets the listener and the alert on the
 * instance before it is shown. Cancelling is left at the BottomSheetDialogFragment default. Each
 * dismissal reports -1 with the alert to the listener, which onDetach clears.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.drawer.NotificationSettings
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout

class UserAlertDialog : BottomSheetDialogFragment() {
    private var listener: ObjectDialogListener? = null
    private var alert: NotificationSettings? = null
    companion object Factory {
        fun create(
            listener: ObjectDialogListener,
            alert: NotificationSettings?
        ): UserAlertDialog {
            val dialog = UserAlertDialog()
            dialog.listener = listener
            dialog.alert = alert
            return dialog
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_user_alert, container, false
        )
    }
    override fun onDetach() {
        // After detach, dismissals no longer reach the caller.
        listener = null
        super.onDetach()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null alert or a null endpoint falls back to the fixed title "User alert"; a null code
        // leaves the label empty.
        val title = alert?.endpoint ?: "User alert"
        requireView().findViewById<QuariLiaLayout>(ViewIds.layout_mint_genie).setTitleText(title)
        val textView = requireView().findViewById<AppCompatTextView>(ViewIds.text_label)
        textView.text = alert?.code
    }
    override fun onDismiss(dialog: DialogInterface) {
        // When alert is null the listener receives a fresh PortfolioNotification instead, so it
        // never gets null here.
        listener?.onObjectSelected(
            -1,
            alert ?: PortfolioNotification()
        )
        super.onDismiss(dialog)
    }
}
