package com.quarilia.features.common.addcash.ui

import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Listener of the cash-in-hand sheet for a user who has no portfolio yet: the amount the sheet
 * reports goes to ontClick as the cash of a new custom portfolio, and the shown sheet is dismissed.
 */
interface PortfolioHandlerCallback : MessageDialogListener {
    fun onFragmentOpen(alertDialog: AlertDialog, cashInHand: String, practiceAmount: String, wallet: String)

    fun ontClick(portfolioType: String, amount: String)

    override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

    override fun onMessageSelected(message: String) = ontClick("Custom", message)
}
