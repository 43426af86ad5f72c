/*
 * Takes a loaded list of risk tolerances, stores it on the owning activity and selects the entry
 * matching the chosen or saved risk profile. For SUCCESS with a non-empty list, each match is
 * flagged, customPortfolio is cleared, a sector list is requested with that entry's investment and
 * the activity's current horizon, and the profile description is applied; the adapter gets the
 * list afterwards so it shows the flags. A later pass scrolls to each match. Any other status or
 * empty data changes nothing.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.profile.dto.RiskToleranceModel
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RiskToleranceObserver<T>(
    private val owner: GeniePortfolioRiskProfileActivity
) : Observer<ResponseWrapper<List<RiskToleranceModel>>> {

    override fun onChanged(model: ResponseWrapper<List<RiskToleranceModel>>?) =
        onRiskToleranceLoaded(model!!)

    fun onRiskToleranceLoaded(model: ResponseWrapper<List<RiskToleranceModel>>) {

        when (model.status) {
            ResourceStatus.SUCCESS -> {
                if (model.data != null && model.data.isNotEmpty()) {
                    // The list must be an ArrayList at runtime, because it is cast to one before
                    // being stored.
                    owner.riskProfileItems = model.data as ArrayList<RiskToleranceModel>
                    owner.riskProfileItems.forEach {
                        if (owner.selectedRiskProfile == it.investment || owner.preferenceHelper
                                .savedRiskProfile().toString() == it.investment
                        ) {
                            it.isSelected = true
                            owner.customPortfolio = false
                            owner.invokeRequestSectorList(
                                it.investment.toString(),
                                owner.selectedHorizon.toString(),
                                owner.portfolioType.toString()
                            )
                            owner.invokeApplyProfileDescription(it.investment.toString())
                        }
                    }
                    owner.riskProfileAdapter.updateItems(owner.riskProfileItems)
                    owner.riskProfileItems.forEachIndexed { index, it ->
                        if (owner.selectedRiskProfile == it.investment || owner.preferenceHelper
                                .savedRiskProfile().toString() == it.investment
                        ) {
                            // Runs on the activity's lifecycle scope after a 200 ms wait, so a
                            // destroyed activity cancels the scroll.
                            owner.lifecycleScope.launch {
                                delay(200)
                                owner.findViewById<RecyclerView>(R.id.rvRiskPortfolio).smoothScrollToPosition(
                                    index
                                )
                            }

                        }
                    }

                }

            }
            else -> {}
        }
    }
}
