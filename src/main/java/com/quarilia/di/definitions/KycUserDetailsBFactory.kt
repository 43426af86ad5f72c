/*
 * Builds SavedKycFormViewModel2 from the same single GetSavedKycFormUseCase lookup as
 * SavedKycFormViewModel and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel2
import org.koin.core.definition.Definition

/**
 * A missing binding makes creation throw.
 */
val KycUserDetailsBFactory: Definition<SavedKycFormViewModel2> =
{ _ ->
    val getSavedKycFormUseCase = get<GetSavedKycFormUseCase>()
    SavedKycFormViewModel2(getSavedKYCorm = getSavedKycFormUseCase)
}
