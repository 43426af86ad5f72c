package com.quarilia.di.definitions

import com.quarilia.presentation.view.stocks.details.companyprofile.StockDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the company-profile StockDetailsViewModel. Each argument is a lookup by type that throws
 * if that type is unregistered.
 */
object StockDetailsFactory3 : (Scope, ParametersHolder) -> StockDetailsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): StockDetailsViewModel {
        return StockDetailsViewModel(
            companyProfileUseCase = p1.get(),
            corporateActionUseCase = p1.get(),
            eventHeadLinesUseCase = p1.get(),
        )
    }
}
