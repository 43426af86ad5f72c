package com.quarilia.presentation.view.portfolio.multiflow

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

/**
 * The sheet listener of the multi-flow allocation screen's KYC and bank sheets: onClose when the
 * sheet is shown (the screen dismisses it there), onResult with the sheet's result type and data.
 * It is an ObjectDialogListener, so the onboarding sheets take it as their listener.
 */
interface BottomSheetCallback : ObjectDialogListener {

    fun onClose(bottmSheet: BottomSheetDialogFragment)

    fun onResult(type: Int, data: Any)

    override fun onSheetShown(sheet: BottomSheetDialogFragment) = onClose(sheet)

    override fun onObjectSelected(position: Int, obj: Any) = onResult(position, obj)
}
