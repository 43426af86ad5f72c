/*
 * Shows a bottom sheet, inflated from the out-of-points layout in its own dialog theme, and
 * reports to an ObjectDialogListener when it is dismissed. The listener is set only through
 * create, so a sheet built with the plain constructor, or rebuilt by the framework, holds none and
 * reports nothing. Once the view exists the dialog receives BottomSheetShowListener, which sizes
 * the sheet when it appears, and onDestroy drops the listener reference.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints.outofpoints

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import org.koin.android.ext.android.inject

class OutOfPointsSheet: BottomSheetDialogFragment(), View.OnClickListener{

    private val viewModel: ActivityNavigator by inject()
    private var listener: ObjectDialogListener?=null

    // Cache of looked-up views, cleared when the view is destroyed
    private var viewCache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    companion object{
        /**
         * This is the only path that sets the listener.
         */
        fun create(listener: ObjectDialogListener): OutOfPointsSheet {
            val sheet =  OutOfPointsSheet()
            sheet.setListener(listener)
            return sheet
        }
    }
    private fun setListener(listener: ObjectDialogListener){
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
            = inflater.inflate(R.layout.fragment_out_of_points, container,false)
    override fun onDestroy() {
        // After this, onDismiss finds no listener and reports nothing.
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog()
    }

    private fun configureDialog() {
        // Throws if the fragment is not shown as a dialog, because dialog is then null.
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // On dismissal the listener's onSheetShown receives this sheet; nothing is called if no
        // listener is held.
        listener?.onSheetShown(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
