/*
 * Shows a bottom sheet that greets the user by the stored user name and offers two actions. Each
 * action sends a fixed string and then the sheet itself to a listener given through newInstance.
 * The theme is applied in onCreate. A show listener installed in onViewCreated sets the sheet's
 * peek height to its laid-out height, so the sheet opens at its full height. The listener is
 * cleared in onDestroy, so later clicks reach nothing.
 */
package com.quarilia.presentation.view.dashboard.practice.portfolio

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
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlinx.android.synthetic.main.fragment_invest_primary_popup.*
import org.koin.android.ext.android.inject

class InvestPrimaryPopup : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * The listener is set directly on the field rather than passed through the fragment
         * arguments.
         */
        fun newInstance(listener: MessageDialogListener): InvestPrimaryPopup =
            InvestPrimaryPopup().apply { this.listener = listener }
    }

    private val preferenceHelper: PreferenceHelper by inject()


    private var listener: MessageDialogListener? = null

    /**
     * This runs from onViewCreated. DialogFragment has already built the dialog by then, while it
     * supplied the layout inflater, and the non-null assertion depends on that.
     */
    private fun setupDialog() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or the theme would not apply
        // to it.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invest_primary_popup, container, false)
    }

    override fun onDestroy() {
        // Dropping the reference means the fragment no longer holds the listener once it is
        // destroyed.
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog()
        btn_primary_portfolio.setOnClickListener(this)
        text_yes.setOnClickListener(this)
        // The greeting replaces the layout's own label text only when the stored name renders as a
        // non-empty string. Otherwise the label keeps its layout text.
        if (preferenceHelper.getUserName().toString().isNotEmpty()) {
            val userText: AppCompatTextView = text_label
            userText.text = "Hello ${preferenceHelper.getUserName()}! How Can I help you?"

        }
    }

    override fun onClick(v: View?) {
        // The primary button reports "Continue" and text_yes reports "Skip". In both cases the
        // sheet itself is handed over next through onSheetShown.
        when (v?.id) {
            R.id.btn_primary_portfolio -> {
                listener?.onMessageSelected("Continue")
                listener?.onSheetShown(this)
            }
            R.id.text_yes -> {
                listener?.onMessageSelected("Skip")
                listener?.onSheetShown(this)
            }
        }
    }

    /**
     * The object keeps no state, so one instance serves every popup and reaches the dialog only
     * through the onShow argument.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
            val dialog = di as BottomSheetDialog
            // This is the container view of the dialog with defined `id` attr in the theme
            val bottomSheetInternal =
                dialog.findViewById<FrameLayout>(com.quarilia.R.id.design_bottom_sheet)!!
            val parent = bottomSheetInternal.parent as CoordinatorLayout

            // Set to expanded, full screen view (can still scroll if there are overflow content)
            val behaviour = BottomSheetBehavior.from<FrameLayout?>(bottomSheetInternal)
            // The sheet is already laid out when it is shown. Setting the peek height to its full
            // height therefore makes the collapsed state show all of its content.
            behaviour.peekHeight = bottomSheetInternal.height
            // Asking the coordinator's parent to lay out again makes the new peek height take
            // effect at once.
            parent.parent.requestLayout()
        }
    }

}
