/*
 * Assembles a GenieCollectionsViewModel from eleven dependencies resolved out of a Koin scope,
 * drawing portfolio, KYC, folio batch, cart, user-saving and bank account use cases from several
 * packages. Nothing is cached here, so the dependencies are looked up again on every call.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.presentation.view.geniecollections.bulkexecute.GenieCollectionsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * As a Function2 over Scope and DefinitionParameters, the object can stand in for a
 * Scope.(DefinitionParameters) -> GenieCollectionsViewModel lambda.
 */
internal object GenieCollectionsDefinition : Function2<Scope, DefinitionParameters, GenieCollectionsViewModel> {
    /**
     * The parameters are ignored, so call-site arguments cannot change which instances are
     * injected.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GenieCollectionsViewModel {
        // Arguments are evaluated left to right, so if a type has no definition, the first such
        // get throws and no later lookup runs.
        return GenieCollectionsViewModel(
            scope.get<GetUserPortfolioUseCase>(),
            scope.get<GetPortfolioDetailUseCase>(),
            scope.get<KycUserProfileUseCase>(),
            scope.get<FolioWiseBatchUseCase>(),
            scope.get<CartInsertListUseCase>(),
            scope.get<ApplyNewCanUseCase>(),
            scope.get<KycGetCodeAmcListUseCase>(),
            scope.get<KycUserDocStatusUseCase>(),
            scope.get<SaveUserDetailsUseCase>(),
            scope.get<SaveUserTokenUseCase>(),
            scope.get<BankAccountUseCase>()
        )
    }
}
