/*
 * Shows a bottom sheet that greets the user by stored name and offers two choices: set a primary
 * portfolio or skip. Each choice is sent to the MessageDialogListener as a fixed string, followed
 * by onSheetShown. The listener arrives only through the create factory and is cleared in
 * onDestroy.
 */
package com.quarilia.presentation.view.dashboard.practice.portfolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

class PrimaryPopupDialog : BottomSheetDialogFragment(),
    View.OnClickListener {
    private var listener: MessageDialogListener? = null
    private val preferenceHelper by inject<PreferenceHelper>()

    companion object Factory {
        // A system-recreated instance does not get this listener, so its button taps call nothing.
        fun create(listener: MessageDialogListener): PrimaryPopupDialog {
            val dialog =
                PrimaryPopupDialog()
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_practice_primary_popup, container, false)

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the show listener here is enough, because a DialogFragment shows its dialog
        // in onStart, after onViewCreated has run.
        setPeekHeightOnShow()

        requireView().findViewById<AppCompatButton>(ViewIds.btn_primary_portfolio).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_skip).setOnClickListener(this)

        // The label keeps its layout text unless the stored name converts to a non-empty string.
        if (preferenceHelper.getUserName().toString().length > 0) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label).setText(
                "Hello " + preferenceHelper.getUserName() + "! How Can I help you?")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_skip -> {
                // Skip sends "Skip" and the primary button sends "SetPrimary". Both then pass this
                // sheet to onSheetShown.
                listener?.onMessageSelected("Skip")
                listener?.onSheetShown(this)
            }
            R.id.btn_primary_portfolio -> {
                listener?.onMessageSelected("SetPrimary")
                listener?.onSheetShown(this)
            }

        }
    }

    private fun setPeekHeightOnShow() {
        dialog!!.setOnShowListener(PrimaryPopupPeekListener)
    }
}
