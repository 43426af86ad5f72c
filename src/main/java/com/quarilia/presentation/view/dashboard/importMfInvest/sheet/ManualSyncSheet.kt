/*
 * Shows a manual-sync bottom sheet that opens fully expanded and has a close icon. When the view
 * is created, the sheet attaches ExpandOnShowListener to its dialog and registers itself as the
 * close icon's click listener. A click on a view with id bottom_close calls the listener's
 * onSheetShown with this sheet. onCreate also paints the host activity's status bar white. That
 * change is made on the activity's window, so it outlives the sheet.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class ManualSyncSheet : BottomSheetDialogFragment(), View.OnClickListener {
  private var listener: ObjectDialogListener? = null
  private var viewCache: HashMap<Int, View?>? = null

  private fun configureDialog() {
    // The dialog already exists by onViewCreated, which is where this is called, and the listener
    // has to be in place before the dialog is shown.
    dialog!!.setOnShowListener(ExpandOnShowListener)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(0, R.style.TipsBottomDialogTheme)
    // requireActivity throws if the fragment is not yet attached.
    requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.manual_sync_bottom, container, false)
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureDialog()
    (getCachedView(ViewIds.closeIcon) as AppCompatImageView).setOnClickListener(this)
  }

  override fun onClick(view: View?) {
    // Any other view id, or a null view, is ignored.
    if (view?.id == R.id.bottom_close) {
      listener?.onSheetShown(this)
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache() {
    viewCache?.clear()
  }

  // Looks views up by id once and keeps them until the view is destroyed
  fun getCachedView(id: Int): View? {
    // The cache is created on first lookup and emptied in onDestroyView, so views from a destroyed
    // layout are not kept.
    if (viewCache == null) {
      viewCache = HashMap()
    }

    var view = viewCache!![id]
    if (view == null) {
      // Before onCreateView or after the view is destroyed, this returns null and caches nothing.
      val root = getView() ?: return null
      view = root.findViewById<View>(id)
      viewCache!![id] = view
    }

    return view
  }

  companion object ManualSyncSheetFactory {
    /**
     * The listener is set only here; a sheet built any other way reports no clicks.
     */
    fun newInstance(listener: ObjectDialogListener): ManualSyncSheet {
      val sheet = ManualSyncSheet()
      sheet.listener = listener
      return sheet
    }
  }
}
