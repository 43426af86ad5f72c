/*
 * Builds the mutual fund passbook view model from one scope lookup and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MutualFundUnitPassbookUseCase
import com.quarilia.presentation.view.portfolio.stockdetail.MutualFundPassbookViewModel
import org.koin.core.definition.Definition

/**
 * MutualFundUnitPassbookUseCase goes to the mStockHoldingsPassbookUC argument, so the constructor
 * takes that type there.
 */
val MutualFundPassbookFactory: Definition<MutualFundPassbookViewModel> =
{ _ ->
    val mutualFundUnitPassbookUseCase = get<MutualFundUnitPassbookUseCase>()
    MutualFundPassbookViewModel(mStockHoldingsPassbookUC = mutualFundUnitPassbookUseCase)
}
