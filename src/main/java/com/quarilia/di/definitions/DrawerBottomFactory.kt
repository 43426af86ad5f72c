/*
 * Builds a FavouriteArticleListViewModel for Koin from two dependencies resolved through the given
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteArticleListViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object DrawerBottomFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, FavouriteArticleListViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): FavouriteArticleListViewModel {
        // Each argument's lookup type comes from the matching constructor parameter.
        return FavouriteArticleListViewModel(p1.get(), p1.get())
    }
}
