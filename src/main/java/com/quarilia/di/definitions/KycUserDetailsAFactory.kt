/*
 * Builds SavedKycFormViewModel from one scope lookup and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel
import org.koin.core.definition.Definition

/**
 * Creation throws if GetSavedKycFormUseCase has no binding in the scope.
 */
val KycUserDetailsAFactory: Definition<SavedKycFormViewModel> =
{ _ ->
    val getSavedKycFormUseCase = get<GetSavedKycFormUseCase>()
    SavedKycFormViewModel(getSavedKYCorm = getSavedKycFormUseCase)
}
