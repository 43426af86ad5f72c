/*
 * Reacts to a loaded list of investment horizons by storing it on the owning risk-profile
 * activity, marking the matching horizon selected and driving the activity's follow-up calls. On
 * SUCCESS with a non-empty list, a first pass flags each match, clears customPortfolio, requests
 * the sector list and applies the horizon text; only then is the adapter given the list, so it
 * sees the flags. A second pass scrolls the horizon list to each match. Other statuses, null data
 * and empty lists leave the activity unchanged.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.profile.dto.InvestmentHorizonModel
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InvestmentHorizonObserver<T>(
    private val owner: GeniePortfolioRiskProfileActivity
) : Observer<ResponseWrapper<List<InvestmentHorizonModel>>> {

    /**
     * The wrapper is force-unwrapped, so a null emission throws instead of being skipped.
     */
    override fun onChanged(model: ResponseWrapper<List<InvestmentHorizonModel>>?) =
        onInvestmentHorizonLoaded(model!!)

    fun onInvestmentHorizonLoaded(model: ResponseWrapper<List<InvestmentHorizonModel>>) {

        when (model.status) {
            ResourceStatus.SUCCESS -> {
                if (model.data != null && model.data.isNotEmpty()) {
                    owner.horizonItems = model.data as ArrayList<InvestmentHorizonModel>
                    owner.horizonItems.forEach {
                        // An item matches when its column equals the selected profile value or the
                        // saved horizon as text; every match triggers its own sector request and
                        // text update.
                        if (owner.selectedRiskProfile == it.investmentHorizonCol || owner.preferenceHelper
                                .savedInvestmentHorizon().toString() == it.investmentHorizonCol
                        ) {
                            it.isSelected = true
                            owner.customPortfolio = false
                            owner.invokeRequestSectorList(
                                owner.selectedRiskProfile.toString(),
                                it.investmentHorizonCol.toString(),
                                owner.portfolioType.toString()
                            )
                            owner.invokeApplyHorizonText(it.investmentHorizonCol.toString())
                        }
                    }
                    owner.investmentHorizonAdapter.setItems(owner.horizonItems)
                    owner.horizonItems.forEachIndexed { index, it ->
                        if (owner.selectedRiskProfile == it.investmentHorizonCol || owner.preferenceHelper
                                .savedInvestmentHorizon().toString() == it.investmentHorizonCol
                        ) {
                            // Launched on the activity's lifecycle scope, so the 200 ms wait and
                            // the scroll are cancelled if the activity is destroyed first.
                            owner.lifecycleScope.launch {
                                delay(200)
                                owner.findViewById<RecyclerView>(R.id.rvHorizon).smoothScrollToPosition(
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
