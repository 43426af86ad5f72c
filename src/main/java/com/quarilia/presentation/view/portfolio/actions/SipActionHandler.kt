/*
 * Reacts to SIP row actions in two ways. Selection actions keep the fragment's sipListings in step
 * with the host activity's cancel-SIP bar, toggling views and the cancel-SIP and notification
 * flags, and the bar label uses the count i given by the caller. Action 6 confirms a single
 * cancellation instead: its themed dialog's Delete button sends the request through the fragment's
 * view model and updates both adapters.
 */
package com.quarilia.presentation.view.portfolio.actions

import android.content.DialogInterface
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class SipActionHandler(
    private val recyclerView: RecyclerView, private val fragment: PortfolioMutualFundsFragment
) {
    // actionPayload: 1 starts the selection, 2 adds to it, 8 removes from it,
    // 4 and 5 clear it, 6 asks before cancelling a single SIP
    fun onSipAction(i: Int, item: PortfolioHolding, actionPayload: Int) {
        // Without a PortfolioActivity host, every action is dropped, including the list changes.
        val activity = fragment.getPortfolioActivity()
        if (activity != null) {
            when (actionPayload) {
                1 -> {
                    // The label text comes from i, not from the list size; with i = 3 it reads
                    // "Cancel 3 SIPs".
                    fragment.sipListings.add(item)
                    activity.findViewById<RelativeLayout>(R.id.rl_choose_pf).makeViewsGone(
                        activity.findViewById<AppCompatTextView>(R.id.button_notification_new),
                        activity.findViewById<RelativeLayout>(R.id.button_add_new)
                    )
                    activity.findViewById<LinearLayoutCompat>(R.id.button_cancel_sip).makeViewsVisible()
                    activity.setCancelSipVisible(true)
                    activity.findViewById<AppCompatTextView>(R.id.button_cancel_sip_message)
                        .setText("Cancel " + i + " SIPs")
                    activity.setAllowNotification(true)
                }
                2 -> {
                    // Adding to an open selection only updates the list and label, leaving view
                    // visibility as case 1 set it.
                    fragment.sipListings.add(item)
                    activity.findViewById<AppCompatTextView>(R.id.button_cancel_sip_message).setText(
                        "Cancel " + i + " SIPs"
                    )
                }
                8 -> {
                    // remove drops one equal entry and does nothing if the holding is not in the
                    // list.
                    fragment.sipListings.remove(item)
                    activity.findViewById<AppCompatTextView>(R.id.button_cancel_sip_message)
                        .setText("Cancel " + i + " SIPs")
                }
                4 -> {
                    // Clearing reverses case 1 and also passes the cancel-transaction and
                    // square-off buttons to makeViewsGone.
                    fragment.sipListings.clear()
                    activity.findViewById<RelativeLayout>(R.id.rl_choose_pf).makeViewsVisible(
                        activity.findViewById<AppCompatTextView>(R.id.button_notification_new),
                        activity.findViewById<RelativeLayout>(R.id.button_add_new)
                    )
                    activity.findViewById<LinearLayoutCompat>(R.id.button_cancel_sip).makeViewsGone(
                        activity.findViewById<LinearLayoutCompat>(R.id.button_cancel_transaction),
                        activity.findViewById<LinearLayoutCompat>(R.id.button_square_off)
                    )
                    activity.setCancelSipVisible(false)
                    activity.setAllowNotification(false)
                }
                5 -> {
                    // Unlike case 4, this clears the selection and the notification flag but
                    // leaves every view's visibility as it is.
                    fragment.sipListings.clear()
                    activity.setAllowNotification(false)
                }
                6 -> {
                    // Any theme name other than DarkTheme or LightTheme gets the Game dialog
                    // style.
                    val alertDialogBuilder = if (fragment.getPreferenceHelper().getThemeName() == "DarkTheme") {
                        AlertDialog.Builder(
                            recyclerView.getContext(),
                            R.style.AlertDialogStyleDark
                        )
                    } else if (fragment.getPreferenceHelper().getThemeName() == "LightTheme") {
                        AlertDialog.Builder(
                            recyclerView.getContext(),
                            R.style.AlertDialogStyleLight
                        )
                    } else {
                        AlertDialog.Builder(
                            recyclerView.getContext(),
                            R.style.AlertDialogStyleGame
                        )
                    }
                    alertDialogBuilder.setMessage("Are you sure you want to cancel this Sip?")
                    // The negative button, labelled Delete, cancels the SIP; the positive Cancel
                    // button only redraws row i.
                    alertDialogBuilder
                        .setNegativeButton("Delete",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    // selectedIndex already holds the row number when cancelSip
                                    // starts.
                                    fragment.selectedIndex = item.rowNumber
                                    // The request carries the row number, the currency as text and
                                    // the total.
                                    fragment.viewModel.cancelSip(
                                        CancelSIPOrderRequest(
                                            item.rowNumber,
                                            item.currency.toString(),
                                            item.total
                                        )
                                    )
                                    // Row i is notified as removed in the running-SIPs list and as
                                    // changed in sipAdapter at once, before any result of the
                                    // request arrives. requireView throws if the fragment has no
                                    // view.
                                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_mf_running_sips).getAdapter()
                                        ?.notifyItemRemoved(i)
                                    fragment.sipAdapter.notifyItemChanged(i)
                                }
                            })
                    alertDialogBuilder
                        .setPositiveButton("Cancel",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    fragment.sipAdapter.notifyItemChanged(i)
                                }
                            })
                    val alertDialog = alertDialogBuilder.create()
                    // With both flags off, neither an outside touch nor back closes the dialog, so
                    // the user must press one of the two buttons.
                    alertDialog.setCanceledOnTouchOutside(false)
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                }
                else -> {
                }
            }
        }
    }
}
