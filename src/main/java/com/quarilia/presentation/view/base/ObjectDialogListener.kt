package com.quarilia.presentation.view.base

interface ObjectDialogListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment)
    /**
     * obj is the selected value; every sheet passes a non-null one.
     */
    fun onObjectSelected(position: Int, obj: Any)
}
