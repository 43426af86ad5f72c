/*
 * Builds MultiFlowPortfolioViewModel2 for Koin by resolving eleven dependencies from the scope.
 * They cover portfolio lookups, KYC checks, folio batching, cart inserts, saved user details and
 * tokens, and bank accounts. Every lookup uses the default binding, with no qualifier or
 * parameters, and the second argument of invoke is ignored.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowPortfolioViewModel2
import kotlin.jvm.internal.Lambda

internal object MultiflowStateFactory : Lambda<MultiFlowPortfolioViewModel2>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MultiFlowPortfolioViewModel2> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): MultiFlowPortfolioViewModel2 {
        // The user-portfolio and portfolio-detail use cases come first. Next come nine use cases,
        // from KycUserProfileUseCase to BankAccountUseCase, in the same relative order
        // MultiflowViewModelFactory uses. There they sit sixth to fourteenth instead of third to
        // eleventh, so the two argument lists cannot be copied across slot for slot.
        return MultiFlowPortfolioViewModel2(
            p1.get(GetUserPortfolioUseCase::class, null, null), p1.get(GetPortfolioDetailUseCase::class, null, null), p1.get(KycUserProfileUseCase::class, null, null),
            p1.get(FolioWiseBatchUseCase::class, null, null), p1.get(CartInsertListUseCase::class, null, null), p1.get(ApplyNewCanUseCase::class, null, null), p1.get(KycGetCodeAmcListUseCase::class, null, null),
            p1.get(KycUserDocStatusUseCase::class, null, null), p1.get(SaveUserDetailsUseCase::class, null, null), p1.get(SaveUserTokenUseCase::class, null, null), p1.get(BankAccountUseCase::class, null, null)
        )
    }
}
