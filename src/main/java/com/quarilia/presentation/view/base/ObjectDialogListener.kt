package com.quarilia.presentation.view.base

interface ObjectDialogListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment)
    /**
     * obj can be null, so implementations must handle that case.
     */
    fun onObjectSelected(position: Int, obj: Any?)
}
