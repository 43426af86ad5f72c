package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import com.quarilia.presentation.view.utils.text.setHtmlString

/**
 * Genie sheet for a portfolio report alert (transaction cost, too many trades). It shows the
 * payload's title, message and description. The report button reports 1 with the payload, so the
 * host opens that portfolio's reports; every dismiss then reports -1.
 */
class PortfolioReportAlertSheet : BottomSheetDialogFragment() {
    private var listener: ObjectDialogListener? = null
    private var notification: PortfolioNotification.NotificationPayload? = null

    companion object {
        /**
         * Listener and payload are kept in fields, not arguments, so build the sheet here.
         */
        fun create(
            listener: ObjectDialogListener,
            notification: PortfolioNotification.NotificationPayload?
        ): PortfolioReportAlertSheet {
            val sheet = PortfolioReportAlertSheet()
            sheet.listener = listener
            sheet.notification = notification
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_portfolio_report_alert, container, false)

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notification?.title?.let {
            view.findViewById<QuariLiaLayout>(R.id.layout_mint_genie).setTitleText(it)
        }
        view.findViewById<AppCompatTextView>(R.id.text_label).setHtmlString(notification?.message ?: "")
        view.findViewById<AppCompatTextView>(R.id.text_description).setHtmlString(notification?.description ?: "")
        view.findViewById<AppCompatButton>(R.id.btn_view_report).setOnClickListener {
            listener?.onObjectSelected(1, notification ?: PortfolioNotification.NotificationPayload())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onObjectSelected(-1, notification ?: PortfolioNotification.NotificationPayload())
        super.onDismiss(dialog)
    }
}
