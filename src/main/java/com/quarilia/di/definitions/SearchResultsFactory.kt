package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.domain.usecase.mf.MfSearchUseCase
import com.quarilia.presentation.view.search.viewmodel.SearchMutualFundVM
import kotlin.jvm.internal.Lambda

internal object SearchResultsFactory : Lambda<SearchMutualFundVM>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SearchMutualFundVM> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): SearchMutualFundVM {
        // There are four positional arguments, with the dynamic watchlist data first and the
        // watchlist add last. Their order must match SearchMutualFundVM's constructor. p2
        // is not read.
        return SearchMutualFundVM(
          p1.get(AddDynamicWatchlistDataUseCase::class, null, null),  p1.get(MfSearchUseCase::class, null, null),  p1.get(MfMarketAllUseCase::class, null, null),  p1.get(AddToWatchListUseCase::class, null, null)
        )
    }
}
