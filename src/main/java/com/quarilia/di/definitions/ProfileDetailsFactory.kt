/*
 * Koin definition that builds the ProfileViewModel from the profile.profile package, resolving its
 * three constructor arguments from the scope by type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.profile.profile.ProfileViewModel
import org.koin.core.scope.Scope

object ProfileDetailsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ProfileViewModel {
        return ProfileViewModel(p1.get(),p1.get(),p1.get())
    }
}
