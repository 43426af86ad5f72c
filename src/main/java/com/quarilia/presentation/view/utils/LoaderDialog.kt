/*
 * Builds a plain dialog from a layout, defaulting to the loader layout, for use as a blocking
 * progress overlay.
 */
package com.quarilia.presentation.view.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.quarilia.R

class LoaderDialog {

    companion object {
        /**
         * Holds the most recently created dialog, and each createDialog call replaces it.
         */
        private var dialog: Dialog? = null

        fun createDialog(
            context: Context,
            layoutId: Int = R.layout.dialog_loader,
            cancelable: Boolean = false,
            fullScreen: Boolean = false
        ):Dialog{
            dialog = Dialog(context)
            dialog?.setContentView(layoutId)
            dialog?.setCancelable(cancelable)
            if (fullScreen)
                // Full screen here means stretching the window to match its parent in both
                // directions.
                dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The transparent window background leaves only the layout's own views visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog as Dialog
        }
    }
}
