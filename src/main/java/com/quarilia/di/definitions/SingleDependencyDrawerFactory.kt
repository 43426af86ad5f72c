/*
 * Builds a FavouriteModuleViewModel for Koin from a single scope lookup.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserModuleListUseCase
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteModuleViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [FavouriteModuleViewModel] from the dependencies held by the given scope.
 */
internal object SingleDependencyDrawerFactory : Lambda<FavouriteModuleViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FavouriteModuleViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): FavouriteModuleViewModel {
    // UserModuleListUseCase is fetched with no qualifier or parameters and cast to its class; if
    // the scope has no definition for it, Koin's get throws and no view model is created.
    return FavouriteModuleViewModel(receiver.get(UserModuleListUseCase::class, null, null) as UserModuleListUseCase)
    }
}
