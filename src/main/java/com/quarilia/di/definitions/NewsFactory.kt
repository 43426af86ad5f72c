/*
 * Builds a NewsViewModel from one dependency that the given Koin scope resolves by the
 * constructor's parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.news.latest.NewsViewModel
import org.koin.core.scope.Scope

internal object NewsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, NewsViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): NewsViewModel
    {
        return NewsViewModel(
            p1.get(),
        )
    }
}
