/*
 * Shows a bottom sheet with a complete-setup button and reports the tap to a
 * MessageDialogListener. Callers build it with Factory.create, which stores the listener directly
 * on the instance rather than in fragment arguments. When the dialog appears, a shared show
 * listener sets the sheet's peek height to the sheet's full measured height. The listener is
 * cleared in onDestroy, and every callback uses a safe call, so a missing listener makes the tap
 * do nothing.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import kotlinx.android.synthetic.main.generate_mandate_otm.*

class MandateBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
  private var listener: MessageDialogListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle must run in onCreate, before the dialog is created, for the theme to apply to it.
    setStyle(
        STYLE_NORMAL,
        R.style.AppBottomSheetDialogTheme
    )
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.generate_mandate_otm, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  override fun onDestroy() {
    listener = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // dialog is non-null here for a fragment shown as a dialog; the !! throws if the fragment is
    // used as a plain embedded fragment.
    setupDialog()
    btn_complete_setup.setOnClickListener(this)
  }

  override fun onClick(view: View?) {
    when(view?.id) {
      R.id.btn_complete_setup -> {
        // Passes an empty message and then notifies the listener that the sheet was shown, in that
        // order, with this fragment as the argument.
        listener?.onMessageSelected("")
        listener?.onSheetShown(this)
      }

    }
  }


  private fun setupDialog() {
    val dialogSheet = dialog!!
    dialogSheet.setOnShowListener(BottomSheetShowListener)
  }



  // Stateless singleton, so one instance serves every sheet; all of its state comes from the
  // dialog passed to onShow.
  private object BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
      val d = dialog as BottomSheetDialog

      // Looks up the sheet's container inside the dialog; the !! throws if that view is absent.
      val bottomSheetBG = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
      val parent = bottomSheetBG.parent as CoordinatorLayout
      val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheetBG)

      // Uses the sheet's height at show time as the peek height, so the collapsed state already
      // shows the whole content.
      bottomSheetBehaviour.setPeekHeight(bottomSheetBG.height)
      // Asks for a new layout pass above the CoordinatorLayout so the new peek height is applied.
      parent.parent.requestLayout()
    }
  }

  companion object Factory {
    fun create(listenerData: MessageDialogListener): MandateBottomSheetFragment {
      val fragment = MandateBottomSheetFragment()
      fragment.listener = listenerData
      return fragment
    }
  }
}
