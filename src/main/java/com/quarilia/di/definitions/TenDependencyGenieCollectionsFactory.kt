/*
 * Resolves ten use cases from a Koin scope and builds a GenieCollectionsViewModel with them. Two
 * pairs share simple names across packages: GetPortfolioDetailUseCase and GetPortfolioListUseCase
 * exist both in domain.usecase, which is imported, and in domain.usecase.geniepoints, which is
 * written out in full. Each call constructs a new view model.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioOrderUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.geniepoints.GetGeniePointsHistoryUseCase
import com.quarilia.presentation.view.geniecollections.GenieCollectionsViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [GenieCollectionsViewModel] from the dependencies held by the given scope.
 */
internal object TenDependencyGenieCollectionsFactory : Lambda<GenieCollectionsViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GenieCollectionsViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): GenieCollectionsViewModel {
    // The imported domain.usecase variants fill the third and fifth slots, and the geniepoints
    // variants fill the eighth and tenth. Because each pair is two different classes, every get
    // resolves its own definition, and the constructor's parameter order decides which slot each
    // must fill.
    return GenieCollectionsViewModel(receiver.get(AddCashInHandUseCase::class, null, null) as AddCashInHandUseCase, receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase, receiver.get(GetPortfolioListUseCase::class, null, null) as GetPortfolioListUseCase, receiver.get(PortfolioStockSummaryUseCase::class, null, null) as PortfolioStockSummaryUseCase, receiver.get(GetPortfolioDetailUseCase::class, null, null) as GetPortfolioDetailUseCase, receiver.get(PortfolioOrderUseCase::class, null, null) as PortfolioOrderUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(com.quarilia.domain.usecase.geniepoints.GetPortfolioDetailUseCase::class, null, null) as com.quarilia.domain.usecase.geniepoints.GetPortfolioDetailUseCase, receiver.get(GetGeniePointsHistoryUseCase::class, null, null) as GetGeniePointsHistoryUseCase, receiver.get(com.quarilia.domain.usecase.geniepoints.GetPortfolioListUseCase::class, null, null) as com.quarilia.domain.usecase.geniepoints.GetPortfolioListUseCase)
    }
}
