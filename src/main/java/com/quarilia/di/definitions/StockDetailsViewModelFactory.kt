/*
 * Builds the StockDetailsViewModel of the companyprofile package, not the charts one, from three
 * Koin-resolved dependencies: the company profile, corporate action and event headline use cases.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.companyprofile.StockDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StockDetailsViewModelFactory : (Scope, DefinitionParameters) -> StockDetailsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StockDetailsViewModel {
        return StockDetailsViewModel(
            mStockCompanyProfileUC = p1.get(),
            mStockCorporateActionUC = p1.get(),
            eventHeadlinesUC = p1.get(),
        )
    }
}
