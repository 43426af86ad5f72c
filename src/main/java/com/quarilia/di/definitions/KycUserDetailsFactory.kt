/*
 * Builds a SavedKycFormViewModel3 whose single constructor argument is resolved from the Koin
 * scope by its declared type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel3
import org.koin.core.scope.Scope

internal object KycUserDetailsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SavedKycFormViewModel3>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SavedKycFormViewModel3
    {
        // If that type has no definition, get throws before construction.
        return SavedKycFormViewModel3(
            p1.get(),
        )
    }
}
