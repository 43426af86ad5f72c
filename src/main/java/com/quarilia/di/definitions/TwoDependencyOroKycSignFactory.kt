/*
 * Builds an ESignViewModel for Koin from two use cases imported from the d.f.r6.kyc package.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.GetOroRewardPointsUseCase
import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.ESignViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds an [ESignViewModel] from the dependencies held by the given scope.
 */
internal object TwoDependencyOroKycSignFactory : Lambda<ESignViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ESignViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): ESignViewModel {
    // KycIsESigningDroppedOffUseCase is resolved first and GetOroRewardPointsUseCase second,
    // matching the constructor order; if either has no definition in the scope, Koin's get throws
    // and no view model is built.
    return ESignViewModel(receiver.get(KycIsESigningDroppedOffUseCase::class, null, null) as KycIsESigningDroppedOffUseCase, receiver.get(GetOroRewardPointsUseCase::class, null, null) as GetOroRewardPointsUseCase)
    }
}
