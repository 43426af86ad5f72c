/*
 * Koin definition that builds the argument-free ProfileViewModel of the profile package, a
 * different class from the three-argument one.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.profile.ProfileViewModel
import org.koin.core.scope.Scope

object ProfileFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ProfileViewModel {
        return ProfileViewModel()
    }
}
