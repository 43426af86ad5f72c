/*
 * Receives the shown bottom sheet, then a selected action with an optional value.
 */
package com.quarilia.presentation.view.base

interface DialogDataListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment)
    fun onDataSelected(action: String, obj: Any?)
}
