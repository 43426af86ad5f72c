/*
 * Creates an ImportPortfolioViewModel from two dependencies looked up in the given Koin scope,
 * each chosen by the type of its constructor slot.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.importportfolio.ImportPortfolioViewModel
import org.koin.core.scope.Scope

internal object ImportPortfolioFactory :
        Function2<Scope, org.koin.core.parameter.DefinitionParameters, ImportPortfolioViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ImportPortfolioViewModel
    {
        return ImportPortfolioViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
