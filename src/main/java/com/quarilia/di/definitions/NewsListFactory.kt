package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.news.latest.TrendingNewsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal object NewsListFactory : Function2<Scope, p.b.c.j.a, TrendingNewsViewModel>
{
    /**
     * All state lives in each new TrendingNewsViewModel returned; this object keeps none between
     * calls.
     */
    override fun invoke(p1: Scope, p2: p.b.c.j.a): TrendingNewsViewModel
    {
        return TrendingNewsViewModel(
            p1.get(),
            p1.get(),
        )
    }
}
