package com.quarilia.presentation.view.onboarding.login.email.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Confirms a successful password reset. Its login button reports "Success" to the listener, which
 * then leads back to sign-in, and hands the sheet over to be dismissed.
 */
class ResetPasswordDialogFragment : BottomSheetDialogFragment() {

    companion object FACTORY {
        fun create(listener: MessageDialogListener): ResetPasswordDialogFragment {
            val dialogFragment = ResetPasswordDialogFragment()
            dialogFragment.listener = listener
            return dialogFragment
        }
    }

    private var listener: MessageDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetSSODialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.button_reset_password_login).setOnClickListener {
            listener?.let {
                it.onMessageSelected("Success")
                it.onSheetShown(this)
            }
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
