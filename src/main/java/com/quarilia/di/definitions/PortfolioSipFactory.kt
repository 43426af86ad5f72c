/*
 * Builds a PortfolioSipViewModel for Koin, resolving its fifteen constructor arguments from the
 * calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.actions.PortfolioSipViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object PortfolioSipFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PortfolioSipViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): PortfolioSipViewModel {
        // Each get() resolves the type inferred for its argument position. Two parameters of the
        // same type receive whatever the one Koin definition for that type yields.
        return PortfolioSipViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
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
