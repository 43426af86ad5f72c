/*
 * Turns callbacks from the transactions list into screen changes. Each call carries a count, a
 * PortfolioItem and an integer action code, and a when block dispatches on that code. Depending on
 * the code, the item is added to or removed from the fragment's pendingOrders, a delete
 * confirmation or a bottom sheet is shown, an edit screen is opened, or the cancel bar on the host
 * activity is toggled. State is shared through the fragment's pendingOrders list, the activity's
 * isCancelTransactionVisible flag and its view tree. Each listener object receives this handler
 * along with the action, item and count.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.getViewById
import com.quarilia.presentation.view.portfolio.cancel.TransactionMoreSheet
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

/**
 * Implementing the function type lets an instance be passed wherever a (Int?, PortfolioItem, Int)
 * -> Unit callback is expected and called like a lambda.
 */
internal class OrderActionHandler(
    private val recyclerView: RecyclerView,
    private val fragment: PortfolioTransactionsFragment
) : (Int?, PortfolioItem, Int) -> Unit {

    override fun invoke(count: Int?, item: PortfolioItem, action: Int) {
        // With no portfolioActivity the call returns here, so neither pendingOrders nor any view
        // is touched.
        val activity = fragment.portfolioActivity ?: return

        when (action) {

            // The item joins pendingOrders before the dialog opens, so it is in the list whether
            // or not deletion is confirmed. The theme key picks the dialog style, and any value
            // other than the two named themes falls to the Game style.
            6 -> {
                fragment.pendingOrders.add(item)
                val themeResId = when (fragment.sessionPreferences.getKeyThemeApp()) {
                    "DarkTheme" -> R.style.AlertDialogStyleDark
                    "LightTheme" -> R.style.AlertDialogStyleLight
                    else -> R.style.AlertDialogStyleGame
                }

                DialogUtils.showAlertDialog(
                    fragment.requireContext(),
                    themeResId,
                    message = "Are you sure you want to delete it?",
                    positiveButtonText = "Delete",
                    negativeButtonText = "Cancel",
                    callback = DeleteItemListener(activity, this, action, item, count)
                )
            }

            2 -> {
                fragment.pendingOrders.add(item)
                // The count is inserted as given, so a null count renders as "Cancel null Pending
                // Orders".
                activity.getViewById<AppCompatTextView>(ViewIds.button_cancel_transaction_message).text = "Cancel $count Pending Orders"
                // Posting to the main looper defers the redraw until after the current main-thread
                // work, rather than notifying the adapter inside the call that triggered this
                // handler.
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            8 -> {
                // Removes the first equal entry only, and does nothing if the item is absent.
                fragment.pendingOrders.remove(item)
                activity.getViewById<AppCompatTextView>(ViewIds.button_cancel_transaction_message).text = "Cancel $count Pending Orders"
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            9 -> {
                // Codes 9 and 5 both empty the selection and redraw without touching any view.
                fragment.pendingOrders.clear()
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            5 -> {
                fragment.pendingOrders.clear()
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            // Leaves selection mode by undoing what code 1 sets. It clears pendingOrders, restores
            // the header buttons, hides the three cancel and square-off bars and resets the
            // visibility flag. The notification button comes back only when fromSource equals
            // "TagArenaPortfolio".
            4 -> {
                fragment.pendingOrders.clear()
                if (activity.fromSource == "TagArenaPortfolio") {
                    activity.getViewById<RelativeLayout>(ViewIds.rl_choose_pf).makeViewsVisible(
                        activity.getViewById<AppCompatTextView>(ViewIds.button_notification_new),
                        activity.getViewById<RelativeLayout>(ViewIds.button_add_new)
                    )
                } else {
                    activity.getViewById<RelativeLayout>(ViewIds.rl_choose_pf).makeViewsVisible(
                        activity.getViewById<RelativeLayout>(ViewIds.button_add_new)
                    )
                }
                activity.getViewById<LinearLayoutCompat>(ViewIds.button_cancel_transaction).makeViewsGone(
                    activity.getViewById<LinearLayoutCompat>(ViewIds.button_cancel_sip),
                    activity.getViewById<LinearLayoutCompat>(ViewIds.button_square_off)
                )
                activity.isCancelTransactionVisible = false
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            // Enters selection mode: the header controls are hidden, the cancel bar is shown and
            // the flag is set before its label is updated with the count.
            1 -> {
                fragment.pendingOrders.add(item)
                activity.getViewById<RelativeLayout>(ViewIds.rl_choose_pf).makeViewsGone(
                    activity.getViewById<AppCompatTextView>(ViewIds.button_notification_new),
                    activity.getViewById<RelativeLayout>(ViewIds.button_add_new)
                )
                activity.getViewById<LinearLayoutCompat>(ViewIds.button_cancel_transaction).makeViewsVisible()
                activity.isCancelTransactionVisible = true
                activity.getViewById<AppCompatTextView>(ViewIds.button_cancel_transaction_message).text = "Cancel $count Pending Orders"
                Handler(Looper.getMainLooper()).post {
                    fragment.transactionAdapter.notifyDataSetChanged()
                }
            }

            // Opens the more-options sheet for a stock order, passing an empty string, the list's
            // context and a stock-order listener.
            21 -> {
                TransactionMoreSheet.newInstance(
                    "", recyclerView.context, StockOrderMoreSheetListener(activity, this, action, item, count)
                ).apply {
                    show(fragment.activity!!.supportFragmentManager, "login_dialog")
                }
            }

            99 -> {
                // Editing goes through the fragment's current portfolioDetail, and pendingOrders
                // is left unchanged.
                fragment.openEditStockPriceFor(fragment.portfolioDetail, item)
            }

            22 -> {
                // Same sheet as code 21, but it logs first and wires a mutual-fund listener
                // instead.
                Logger.logInfo("TRANS_MORE_MF_ITEM")
                TransactionMoreSheet.newInstance(
                    "", recyclerView.context, MutualFundOrderMoreSheetListener(activity, this, action, item, count)
                ).apply {
                    show(
                        fragment.activity!!.supportFragmentManager, "login_dialog"
                    )
                }
            }

            // Behaves exactly like code 6: the item is added first, then the themed confirmation
            // dialog is shown with this action code.
            101 -> {
                fragment.pendingOrders.add(item)
                val themeResId = when (fragment.sessionPreferences.getKeyThemeApp()) {
                    "DarkTheme" -> R.style.AlertDialogStyleDark
                    "LightTheme" -> R.style.AlertDialogStyleLight
                    else -> R.style.AlertDialogStyleGame
                }

                DialogUtils.showAlertDialog(
                    fragment.requireContext(),
                    themeResId,
                    message = "Are you sure you want to delete it?",
                    positiveButtonText = "Delete",
                    negativeButtonText = "Cancel",
                    callback = DeleteItemListener(activity, this, action, item, count)
                )
            }

            10 -> {
                // The mutual-fund counterpart of code 99, again leaving pendingOrders unchanged.
                fragment.openEditMfPriceFor(fragment.portfolioDetail, item)
            }
        }
    }
}

/**
 * T is taken from the call site's type argument, so callers name the view class they expect.
 */
private fun <T : View> Activity.getViewById(id: Int): T = findViewById(id)
