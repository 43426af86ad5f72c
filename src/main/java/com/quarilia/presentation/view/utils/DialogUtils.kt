/*
 * Factory helpers for two kinds of dialog. createDialog builds, but does not show, a plain Dialog
 * from a layout resource, while showAlertDialog builds and immediately shows an AlertDialog with a
 * title, message and two buttons. Both buttons route to one caller-supplied callback through small
 * listener classes, so the callback tells them apart by its which argument. Full-screen sizing
 * goes through the dialog's window, which may be null, hence the safe calls.
 */
package com.quarilia.presentation.view.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

class DialogUtils {
    companion object DialogFactory {

        fun createDialog(
            context: Context,
            @LayoutRes layout: Int,
            isCancelable: Boolean,
            fullScreen: Boolean
        ): Dialog {
            val dialog: Dialog = Dialog(context);
            dialog.setContentView(layout);
            dialog.setCancelable(isCancelable);

            if (fullScreen) {
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            // A transparent window background lets only the inflated layout's own drawing show
            // around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

            return dialog;
        }

        fun showAlertDialog(
            context: Context,
            @StyleRes layout: Int,
            title: String = "",
            message: String = "",
            cancelable: Boolean = false,
            fullScreen: Boolean = false,
            positiveButtonText: String,
            negativeButtonText: String,
            callback: (DialogInterface, Int) -> Unit,
        ): AlertDialog {
            // The layout argument is used as a theme resource for the builder, matching its
            // @StyleRes annotation.
            val builder = AlertDialog.Builder(context, layout);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);

            builder.setPositiveButton(
                positiveButtonText, PositiveClickListener(
                    builder, title, message, cancelable, positiveButtonText, callback, negativeButtonText
                )
            );
            builder.setNegativeButton(
                negativeButtonText, NegativeClickListener(
                    builder, title, message, cancelable, positiveButtonText, callback, negativeButtonText
                )
            );

            // show() creates and displays the dialog, so the full-screen layout below is applied
            // to an already visible window.
            val dialog = builder.show();

            if (fullScreen) {
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            return dialog;
        }


        /**
         * onClick forwards the dialog and which straight to callback; which is
         * DialogInterface.BUTTON_POSITIVE for this button.
         */
        private class PositiveClickListener(
            private val builder: AlertDialog.Builder,
            title: String,
            message: String,
            cancelable: Boolean,
            positiveText: String,
            private val callback: (DialogInterface, Int) -> Unit,
            negativeText: String,
        ) :
            DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                callback.invoke(dialog, which)
            }
        }

        /**
         * Same forwarding as PositiveClickListener; which arrives as
         * DialogInterface.BUTTON_NEGATIVE here.
         */
        private class NegativeClickListener(
            private val builder: AlertDialog.Builder,
            title: String,
            message: String,
            cancelable: Boolean,
            positiveText: String,
            private val callback: (DialogInterface, Int) -> Unit,
            negativeText: String,
        ) :
            DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                callback.invoke(dialog, which);
            }

        }
    }
}
