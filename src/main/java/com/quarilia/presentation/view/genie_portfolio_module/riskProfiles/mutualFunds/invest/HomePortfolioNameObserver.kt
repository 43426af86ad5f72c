/*
 * Logs the name of a Rank response on SUCCESS and ignores every other status. A success with null
 * data logs the text "null", because the safe call passes null to toString.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import androidx.lifecycle.Observer
import com.quarilia.profile.dto.Rank
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus.SUCCESS
import com.quarilia.presentation.view.utils.Logger

internal object HomePortfolioNameObserver : Observer<ResponseWrapper<Rank>> {
    override fun onChanged(response: ResponseWrapper<Rank>) {
        when (response.status) {
            SUCCESS -> {
                Logger.logInfo("Portfolio name ${response.data?.name.toString()}")
            }
            else -> {}
        }
    }
}
