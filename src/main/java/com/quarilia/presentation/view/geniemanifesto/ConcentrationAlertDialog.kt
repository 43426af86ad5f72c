/*
 * Shows a bottom sheet that cannot be cancelled. Its body is an HTML message from a notification
 * payload, and its header greets the user by the stored name. Callers build it through
 * Factory.create, which sets the listener, preferences, type and payload on the instance before it
 * is shown; onViewCreated then reads the preferences and the payload. Pressing OK reports the
 * sheet to the listener through onSheetShown. Any dismissal reports -1 with the payload through
 * onObjectSelected, until onDetach clears the listener.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.PreferenceHelper

class ConcentrationAlertDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    private var type: String? = null
    private var alertData: PortfolioNotification.NotificationPayload? = null
    /**
     * lateinit and set only by create, so reading it in onViewCreated throws if the dialog was
     * built any other way.
     */
    private lateinit var preferences: PreferenceHelper

    companion object Factory {
        fun create(
            listener: ObjectDialogListener, mSP: PreferenceHelper,
            type: String, notificationPayload: PortfolioNotification.NotificationPayload?
        ): ConcentrationAlertDialog {
            val dialog = ConcentrationAlertDialog()
            dialog.listener = listener
            dialog.preferences = mSP
            dialog.type = type
            dialog.alertData = notificationPayload
            return dialog
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        initDialog()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_manifesto_sector_concentration_alert,
            container,
            false
        )
    }
    override fun onDetach() {
        listener = null
        super.onDetach()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The greeting replaces the layout's default label only when the stored name has text;
        // otherwise the label stays as inflated.
        if (preferences.getUserName().toString().isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_genie_label).text =
                "Hello ${preferences.getUserName().toString()}! How Can I help you?"
        }
        bindAlertContent()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val m_dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // With both flags off, back presses and outside taps do not close the sheet, so it leaves
        // only when dismissed in code.
        m_dialog.setCancelable(false)
        m_dialog.setCanceledOnTouchOutside(false)
        return m_dialog
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            else -> {
            }
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal. The payload falls back to a fresh PortfolioNotification so the
        // listener always receives an object, with -1 passed as the index.
        listener?.onObjectSelected(
            -1,
            alertData ?: PortfolioNotification()
        )
        super.onDismiss(dialog)
    }

    fun initDialog() {
    }

    private fun bindAlertContent() {
        val messageView = requireView().findViewById<AppCompatTextView>(ViewIds.text_alert_title)
        // API 24 and up take the mode flag; older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.text = Html.fromHtml(alertData?.message!!, Html.FROM_HTML_MODE_LEGACY)
        } else {
            messageView.text = Html.fromHtml(alertData?.message!!)
        }
        val ok_button = requireView().findViewById<AppCompatButton>(ViewIds.button_ok)
        // The button only notifies the listener; it does not dismiss the sheet itself.
        ok_button.setOnClickListener {
            listener?.onSheetShown(this)
        }

    }
}
