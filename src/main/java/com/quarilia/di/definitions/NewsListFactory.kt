/*
 * Creates a TrendingNewsViewModel from two dependencies looked up in the supplied Koin scope, in
 * constructor parameter order.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.news.latest.TrendingNewsViewModel
import org.koin.core.scope.Scope

internal object NewsListFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TrendingNewsViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): TrendingNewsViewModel
    {
        // If either type is undefined in the scope, get throws.
        return TrendingNewsViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
