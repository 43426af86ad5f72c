/*
 * Koin definition that builds a new AgeViewModel with no arguments, ignoring both the scope and
 * the passed parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.profile.age.AgeViewModel
import org.koin.core.scope.Scope

object AgeProfileFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AgeViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AgeViewModel {
        return AgeViewModel()
    }
}
