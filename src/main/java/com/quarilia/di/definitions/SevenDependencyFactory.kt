/*
 * Turns a Koin scope into a GeniePortfolioViewModel by resolving seven use cases and passing them,
 * in order, to its constructor. The view model class is imported from the orowealth.bulk package,
 * while every use case comes from domain.usecase.
 */
package com.quarilia.di.definitions

import com.quarilia.orowealth.bulk.GeniePortfolioViewModel
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetGeniePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import kotlin.jvm.internal.Lambda

/**
 * Builds a [GeniePortfolioViewModel] from the dependencies held by the given scope.
 */
internal object SevenDependencyFactory : Lambda<GeniePortfolioViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GeniePortfolioViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): GeniePortfolioViewModel {
    // GenieAllocationUseCase is resolved and passed first and BrokerOrderUseCase last, following
    // the constructor's parameter order; a missing definition makes Koin's get throw before the
    // constructor runs.
    return GeniePortfolioViewModel(receiver.get(GenieAllocationUseCase::class, null, null) as GenieAllocationUseCase, receiver.get(GetGeniePortfolioUseCase::class, null, null) as GetGeniePortfolioUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase, receiver.get(UpdatePriroViaTransactionUseCase::class, null, null) as UpdatePriroViaTransactionUseCase, receiver.get(PriroViaHoldingStatusUseCase::class, null, null) as PriroViaHoldingStatusUseCase, receiver.get(BrokerOrderUseCase::class, null, null) as BrokerOrderUseCase)
    }
}
