/*
 * Handles the first pick in the sell flow's portfolio step. It stores the chosen text as the
 * activity's selected folio, then opens a create-portfolio sheet whose answer goes to
 * SellOrderDialogCallback.
 */
package com.quarilia.presentation.view.mutualfunds.sell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.utils.Logger

class PortfolioDialogCallback(val activity: MFSellActivity ,val view: View) : MessageDialogListener {

    /**
     * Dismisses the sheet as soon as it reports being shown.
     */
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) = bottmSheet.dismiss()

    override fun onMessageSelected(data: String) {
        Logger.logInfo(data)

        MFSellActivity.setSelectedFolio(activity, data)
        // Passing this as parent lets the next callback reach activity and view.
        CreatePortfolioBottomDialogFragment.newInstance(SellOrderDialogCallback(this)).show(activity.supportFragmentManager, "create_portfolio_dialog")
    }
}
