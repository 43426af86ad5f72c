/*
 * Creates MultiFlowPortfolioViewModel for Koin by resolving fifteen use cases from the scope. It
 * takes the same user-portfolio, KYC, folio, cart, save and bank-account use cases as
 * MultiflowStateFactory, plus CreatePortfolioUseCase, UpdatePriroViaTransactionUseCase,
 * PriroViaHoldingStatusUseCase, BrokerOrderUseCase and InvestModeGeniePfUseCase. Each is an
 * unqualified lookup, and the parameters argument is never read.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowPortfolioViewModel
import kotlin.jvm.internal.Lambda

internal object MultiflowViewModelFactory : Lambda<MultiFlowPortfolioViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MultiFlowPortfolioViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): MultiFlowPortfolioViewModel {
        // GetUserPortfolioUseCase is first. Slots two to five hold CreatePortfolioUseCase,
        // UpdatePriroViaTransactionUseCase, PriroViaHoldingStatusUseCase and BrokerOrderUseCase.
        // The shared block from KycUserProfileUseCase to BankAccountUseCase fills six to fourteen,
        // and InvestModeGeniePfUseCase is last. Unlike MultiflowStateFactory, no
        // GetPortfolioDetailUseCase is passed.
        return MultiFlowPortfolioViewModel(
            p1.get(GetUserPortfolioUseCase::class, null, null), p1.get(CreatePortfolioUseCase::class, null, null), p1.get(UpdatePriroViaTransactionUseCase::class, null, null),
            p1.get(PriroViaHoldingStatusUseCase::class, null, null), p1.get(BrokerOrderUseCase::class, null, null), p1.get(KycUserProfileUseCase::class, null, null), p1.get(FolioWiseBatchUseCase::class, null, null),
            p1.get(CartInsertListUseCase::class, null, null), p1.get(ApplyNewCanUseCase::class, null, null), p1.get(KycGetCodeAmcListUseCase::class, null, null), p1.get(KycUserDocStatusUseCase::class, null, null),
            p1.get(SaveUserDetailsUseCase::class, null, null), p1.get(SaveUserTokenUseCase::class, null, null), p1.get(BankAccountUseCase::class, null, null), p1.get(InvestModeGeniePfUseCase::class, null, null)
        )
    }
}
