package com.quarilia.presentation.view.dashboard.portfolio

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Bottom sheet that shows the leaderboard calculation details.
 */
class CalculationBottomSheet : BottomSheetDialogFragment() {

    /** Listener passed in when the sheet is created. */
    private var listener: MessageDialogListener? = null

    /** Status bar colour of the host activity before the sheet recoloured it. */
    private var originalStatusBarColor = 0

    /** Called once the fragment has been created in order to initialize its user interface. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_leaderboard_calculation, container, false)
    }

    companion object {

        /** Creates a new instance of this dialog fragment and sets its listener as well. */
        fun create(listener: MessageDialogListener): CalculationBottomSheet {
            val bottomSheet = CalculationBottomSheet()
            bottomSheet.listener = listener
            return bottomSheet
        }
    }

    /** Called immediately after [.onCreateView] has returned, but before any saved state has been restored in to the view. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShowListener()
    }

    /** Called when the fragment is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, so it has to run here
        // and not in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.GenieBottomDialogTheme)
        val window = requireActivity().window
        // This recolours the host activity's window, not the dialog's, and onDestroy sets it back
        // when the sheet closes.
        originalStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    /** Restores the host activity's status bar colour. */
    override fun onDestroy() {
        activity?.window?.statusBarColor = originalStatusBarColor
        super.onDestroy()
    }

    private fun setupShowListener() {
        // dialog is non-null only when the fragment is shown as a dialog through show(); otherwise
        // the !! throws.
        dialog!!.setOnShowListener(ExpandOnShowListener)
    }

    /** Sets the peek height to the full height of the sheet once the dialog is shown. */
    object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The sheet's height is only measured once it is shown, so this cannot run earlier.
            // Making the peek height equal to that height lets the collapsed state show the whole
            // sheet.
            behavior.peekHeight = bottomSheet.height
            // A new layout pass is needed for the changed peek height to take effect.
            parent.parent.requestLayout()
        }
    }

}
