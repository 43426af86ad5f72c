package com.quarilia.presentation.view.geniemanifesto

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import org.koin.android.ext.android.inject

/**
 * Genie sheet shown on a genie tap while unread genie alerts are waiting. It greets the user, tells
 * how many alerts are unread and opens the alerts inbox; "Skip" reports "SKIP" so the host goes on
 * to the genie options. The sheet dismisses itself; the listener's onSheetShown is not called.
 */
class AlertsBottomSheet : BottomSheetDialogFragment() {
    private var listener: MessageDialogListener? = null
    private var name: String = ""
    private var navigator: ActivityNavigator? = null
    private val preferenceHelper: PreferenceHelper by inject()

    companion object {
        /**
         * Listener, name and navigator are kept in fields, not arguments, so build the sheet here.
         */
        fun create(
            listener: MessageDialogListener,
            name: String,
            navigator: ActivityNavigator
        ): AlertsBottomSheet {
            val sheet = AlertsBottomSheet()
            sheet.listener = listener
            sheet.name = name
            sheet.navigator = navigator
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_genie_alerts_bottom, container, false)

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!TextUtils.isEmpty(name)) {
            view.findViewById<QuariLiaLayout>(R.id.layout_mint_genie).setTitleText("Hi " + name.trim() + "!")
        }
        val count = preferenceHelper.getGenieCount()
        view.findViewById<AppCompatTextView>(R.id.text_label).text =
            if (count == 1) "You have 1 new genie alert" else "You have $count new genie alerts"
        view.findViewById<AppCompatButton>(R.id.btn_view_alerts).setOnClickListener {
            navigator?.openUserAlerts(activity)
            dismiss()
        }
        view.findViewById<AppCompatButton>(R.id.btn_skip).setOnClickListener {
            listener?.onMessageSelected("SKIP")
            dismiss()
        }
    }
}
