/*
 * Builds the profile name view model with no lookups, so creation needs no bindings.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.profileName.UserProfileNameViewModel
import org.koin.core.definition.Definition

val ProfileNameFactory: Definition<UserProfileNameViewModel> =
{ _ ->
    UserProfileNameViewModel()
}
