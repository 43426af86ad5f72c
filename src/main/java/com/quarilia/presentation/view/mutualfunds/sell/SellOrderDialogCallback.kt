/*
 * Takes the name entered in the create-portfolio sheet. It builds a create request from the stored
 * folio value only when that value is positive; otherwise it shows an error snackbar.
 */
package com.quarilia.presentation.view.mutualfunds.sell

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.Logger

class SellOrderDialogCallback(private val parent: PortfolioDialogCallback) : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) = bottmSheet.dismiss()

    override fun onMessageSelected(data: String) {
        Logger.logInfo(data)

        if (MFSellActivity.getSelectedFolio(parent.activity).toDouble() > 0){
            parent.activity.viewModel.createPortfolio(MFSellActivity.createPortfolioRequestStatic(parent.activity,
                MFSellActivity.getSelectedFolio(parent.activity), data, "Custom",
                MFSellActivity.getPreferences(parent.activity).getUserId().toInt(),2,ArrayList(), ArrayList()))
        }else{
            parent.activity.showErrorSnackbar("Cash in hand can not be 0", parent.view)
        }
    }
}
