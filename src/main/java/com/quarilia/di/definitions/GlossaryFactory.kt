/*
 * Builds a GlossaryViewModel from two dependencies resolved from the Koin scope: the glossary
 * search list use case and a recommendation use case.
 */
package com.quarilia.di.definitions

import com.quarilia.e.c.d.a.viewmodel.GlossaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GlossaryFactory : (Scope, DefinitionParameters) -> GlossaryViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GlossaryViewModel {
        return GlossaryViewModel(
            getGlossarySearchListUC = p1.get(),
            genieRecommendationUC = p1.get(),
        )
    }
}
