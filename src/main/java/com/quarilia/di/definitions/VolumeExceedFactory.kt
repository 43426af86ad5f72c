/*
 * Builds the volume exceed view model from one GetStockSummaryUseCase lookup and ignores its
 * parameters; a missing binding makes creation throw.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.presentation.view.stocks.alert.VolumeExceedViewModel
import org.koin.core.definition.Definition

val VolumeExceedFactory: Definition<VolumeExceedViewModel> =
{ _ ->
    val getStockSummaryUseCase = get<GetStockSummaryUseCase>()
    VolumeExceedViewModel(stockSummaryUC = getStockSummaryUseCase)
}
