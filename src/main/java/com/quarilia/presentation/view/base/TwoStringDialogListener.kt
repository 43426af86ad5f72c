/*
 * Receives the shown bottom sheet, then a type and identifier string pair selected in it.
 */
package com.quarilia.presentation.view.base

interface TwoStringDialogListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment)
    fun onTwoStringsSelected(type: String, identifier: String)
}
