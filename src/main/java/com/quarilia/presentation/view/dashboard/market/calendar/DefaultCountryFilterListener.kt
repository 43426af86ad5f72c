/*
 * An ObjectDialogListener whose two callbacks do nothing, ignoring both the selected object and
 * the sheet passed to them.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class DefaultCountryFilterListener : ObjectDialogListener {
    override fun onObjectSelected(position: Int, data: Any)
    = Unit

    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment)
    = Unit
}
