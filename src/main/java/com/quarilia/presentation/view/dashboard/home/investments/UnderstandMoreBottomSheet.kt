/*
 * Shows a bottom sheet with one start button that reports "handle_new_investemnt", and then the
 * sheet itself, to a MessageDialogListener supplied through create. onViewCreated wires the button
 * and installs a show listener. Once the dialog appears, that listener sets the peek height to the
 * sheet's measured height so the content opens at full size. onDetach drops the listener.
 */
package com.quarilia.presentation.view.dashboard.home.investments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener

class UnderstandMoreBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Stays null for a sheet not built through create, including one the system recreates, so
     * clicks then do nothing.
     */
    private var listener: MessageDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.understand_more_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(ViewIds.button_start_now).setOnClickListener(this)
        configureDialog()
    }

    private object UnderstandSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {

            // Throws if the dialog is not a BottomSheetDialog or has no design_bottom_sheet view.
            val d = di as BottomSheetDialog

            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val windowHeight = bottomSheet.height

            behavior.setPeekHeight(windowHeight)
            // Re-lays out the coordinator's parent so the new peek height applies.
            parent.parent.requestLayout()
        }
    }


    private fun configureDialog() {
        // Needs a non-null dialog, which exists here only when the fragment shows as a dialog.
        dialog!!.setOnShowListener(UnderstandSheetShowListener)
    }

    companion object UnderstandMoreFactory {
        fun create(listener: MessageDialogListener): UnderstandMoreBottomSheet {
            val fragment = UnderstandMoreBottomSheet()
            fragment.listener = listener

            return fragment
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_start_now -> {
                // The message key is sent before onSheetShown, so the listener learns the choice
                // first.
                listener?.onMessageSelected("handle_new_investemnt")
                listener?.onSheetShown(this@UnderstandMoreBottomSheet)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
