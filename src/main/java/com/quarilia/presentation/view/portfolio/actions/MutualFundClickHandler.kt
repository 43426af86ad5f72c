/*
 * Handles a tap on a mutual fund SIP row by asking the fragment to show its cancel-SIP dialog for
 * the row's registration id and position.
 */
package com.quarilia.presentation.view.portfolio.actions

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicModel
import com.quarilia.presentation.view.utils.text.showViewToast

class MutualFundClickHandler(
    private val recyclerView: RecyclerView, private val fragment: PortfolioMutualFundsFragment
) {
    fun onFundClick(item: SystematicModel, position: Int) {
        // When a token refresh is needed, the user sees a toast and the partner redirect starts
        // before the same cancel dialog is shown.
        if (fragment.authState?.needsTokenRefresh!!) {
            recyclerView.showViewToast(
                "You will be redirected to our partner site...."
            )
            fragment.launchPartnerRedirect()
            fragment.showCancelSipDialog(
                recyclerView.getContext(),
                item.sipRegistrationId.toString(),
                position
            )
            return
        }
        fragment.showCancelSipDialog(
            recyclerView.getContext(),
            item.sipRegistrationId.toString(),
            position
        )
    }
}
