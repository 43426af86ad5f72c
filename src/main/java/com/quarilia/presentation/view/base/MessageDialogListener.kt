/*
 * Receives the shown bottom sheet, then the message string selected in it.
 */
package com.quarilia.presentation.view.base

interface MessageDialogListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment)
    fun onMessageSelected(message: String)
}
