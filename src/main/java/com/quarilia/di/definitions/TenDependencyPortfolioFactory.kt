/*
 * Builds a PortfolioTransactionViewModel for Koin by resolving ten use cases from the scope and
 * passing them by position. The dependencies come from four packages, domain, domain.usecase,
 * domain.usecase.mf and oro.requests, so the scope has to reach definitions from each. No state is
 * kept between calls.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.CancelMFUseCase
import com.quarilia.domain.usecase.CancelOrderUseCase
import com.quarilia.domain.usecase.CancelOrdersUseCase
import com.quarilia.domain.usecase.PortfolioTransactionUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.mf.CancelMfUseCase
import com.quarilia.oro.requests.FetchHoldingsStatusAltUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.oro.requests.UpdateHoldingsAltUseCase
import com.quarilia.presentation.view.portfolio.transactions.PortfolioTransactionViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [PortfolioTransactionViewModel] from the dependencies held by the given scope.
 */
internal object TenDependencyPortfolioFactory : Lambda<PortfolioTransactionViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PortfolioTransactionViewModel> {
    /**
     * The receiver is the scope used for all ten lookups, and the Lambda arity of 2 matches this
     * signature.
     */
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): PortfolioTransactionViewModel {
    // Two pairs of near-identical names are distinct classes. StockLivePriceUseCase2 goes second
    // and StockLivePriceUseCase third, while CancelMfUseCase from domain.usecase.mf goes fifth and
    // CancelMFUseCase from domain goes seventh. Each get resolves its own definition, and lookups
    // stop at the first one that throws.
    return PortfolioTransactionViewModel(receiver.get(PortfolioTransactionUseCase::class, null, null) as PortfolioTransactionUseCase, receiver.get(StockLivePriceUseCase2::class, null, null) as StockLivePriceUseCase2, receiver.get(StockLivePriceUseCase::class, null, null) as StockLivePriceUseCase, receiver.get(CancelOrderUseCase::class, null, null) as CancelOrderUseCase, receiver.get(CancelMfUseCase::class, null, null) as CancelMfUseCase, receiver.get(CancelOrdersUseCase::class, null, null) as CancelOrdersUseCase, receiver.get(CancelMFUseCase::class, null, null) as CancelMFUseCase, receiver.get(FetchHoldingsStatusAltUseCase::class, null, null) as FetchHoldingsStatusAltUseCase, receiver.get(SaveUserTokenUseCase::class, null, null) as SaveUserTokenUseCase, receiver.get(UpdateHoldingsAltUseCase::class, null, null) as UpdateHoldingsAltUseCase)
    }
}
