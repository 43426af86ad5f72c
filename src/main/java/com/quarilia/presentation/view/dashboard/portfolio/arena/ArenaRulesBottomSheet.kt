/*
 * Shows the arena rules in a bottom sheet that opens at full height and cannot be dragged, and
 * reports FAQ taps to the caller. Instances come from create, which stores the listener before the
 * fragment is shown. Once the view exists, a show listener fixes the sheet's height. Both tappable
 * views dismiss the sheet and then report the same selection. The listener is cleared on detach,
 * so no callback reaches a detached caller.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel

class ArenaRulesBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null

    /**
     * Runs when the dialog appears, after the sheet frame has been measured. Setting the peek
     * height to the frame's height opens the sheet fully, and turning off dragging keeps it there.
     * The !! and casts assume the standard Material bottom sheet dialog layout.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val sheetDialog = di as BottomSheetDialog
            val parentLayout: FrameLayout = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent: CoordinatorLayout = parentLayout.parent as CoordinatorLayout
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parentLayout)
            bottomSheetBehavior.peekHeight = parentLayout.height
            bottomSheetBehavior.isDraggable = false
            parent.parent.requestLayout()
        }
    }

    /**
     * Must run after the dialog exists; calling it from onViewCreated works because a dialog
     * fragment creates its dialog before its view.
     */
    private fun setupShowListener() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.arena_games_view_rules_bottom_layout, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShowListener()

        view.findViewById<AppCompatImageView>(R.id.iv_right).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.text_more_faqs).setOnClickListener(this)
    }

    /**
     * Both views give the same result: the sheet is dismissed first, then the listener is notified
     * with index 0 and "FAQ". Any other id does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when {
            id == R.id.iv_right -> {
                dismiss()
                listener?.onObjectSelected(0, "FAQ")
            }
            id == R.id.text_more_faqs -> {
                dismiss()
                listener?.onObjectSelected(0, "FAQ")
            }
        }
    }

    // The game types are accepted but not kept.
    fun setGameTypes(gameTypes: ArrayList<GamesTypeModel>) {
    }

    companion object {
        fun create(
            listener: ObjectDialogListener,
            gameTypes: ArrayList<GamesTypeModel>,
        ): ArenaRulesBottomSheet {
            val rules = ArenaRulesBottomSheet()
            rules.listener = listener
            rules.setGameTypes(gameTypes)
            return rules
        }
    }
}
