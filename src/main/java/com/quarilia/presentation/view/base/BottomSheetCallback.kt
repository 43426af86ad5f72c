package com.quarilia.presentation.view.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * An ObjectDialogListener under the names the KYC and bank sheet chains implement: the sheet's
 * shown callback arrives as onClose, and its selection as onResult.
 */
interface BottomSheetCallback : ObjectDialogListener {
    fun onClose(sheet: BottomSheetDialogFragment)

    fun onResult(position: Int, data: Any)

    override fun onSheetShown(sheet: BottomSheetDialogFragment) = onClose(sheet)

    override fun onObjectSelected(position: Int, obj: Any) = onResult(position, obj)
}
