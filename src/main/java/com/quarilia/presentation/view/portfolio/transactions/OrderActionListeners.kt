package com.quarilia.presentation.view.portfolio.transactions

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.portfolio.PortfolioActivity

/**
 * The answer to "delete this order?" (stock or mutual fund): Delete cancels the picked orders the way the cancel
 * bar does, Cancel takes the order out of the selection again.
 */
internal class DeleteItemListener(
    private val activity: PortfolioActivity,
    private val handler: OrderActionHandler,
    private val action: Int,
    private val item: PortfolioItem,
    private val count: Int?
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            EventBus.post(NotifyEvent("cancel_transaction"))
        } else {
            handler(count, item, ACTION_UNSELECT)
        }
    }
}

/**
 * The more-actions sheet of a stock order: delete asks first, edit opens the price editor.
 */
internal class StockOrderMoreSheetListener(
    private val activity: PortfolioActivity,
    private val handler: OrderActionHandler,
    private val action: Int,
    private val item: PortfolioItem,
    private val count: Int?
) : MessageDialogListener {
    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
        sheet.dismiss()
    }

    override fun onMessageSelected(message: String) {
        when (message) {
            "TransactionDelete" -> handler(count, item, ACTION_DELETE_STOCK)
            "TransactionEdit" -> handler(count, item, ACTION_EDIT_STOCK)
        }
    }
}

/**
 * The more-actions sheet of a mutual-fund order.
 */
internal class MutualFundOrderMoreSheetListener(
    private val activity: PortfolioActivity,
    private val handler: OrderActionHandler,
    private val action: Int,
    private val item: PortfolioItem,
    private val count: Int?
) : MessageDialogListener {
    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
        sheet.dismiss()
    }

    override fun onMessageSelected(message: String) {
        when (message) {
            "TransactionDelete" -> handler(count, item, ACTION_DELETE_MF)
            "TransactionEdit" -> handler(count, item, ACTION_EDIT_MF)
        }
    }
}

// The action codes OrderActionHandler takes
private const val ACTION_UNSELECT = 8
private const val ACTION_DELETE_STOCK = 6
private const val ACTION_EDIT_STOCK = 99
private const val ACTION_DELETE_MF = 101
private const val ACTION_EDIT_MF = 10
