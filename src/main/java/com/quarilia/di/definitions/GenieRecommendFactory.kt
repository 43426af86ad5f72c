/*
 * Supplies Koin with a GenieRecommendViewModel whose eight constructor arguments all come from the
 * calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object GenieRecommendFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, GenieRecommendViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): GenieRecommendViewModel {
        // Arguments are resolved left to right, each by the type inferred for its position. Adding
        // a constructor parameter means adding a matching get() here.
        return GenieRecommendViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
