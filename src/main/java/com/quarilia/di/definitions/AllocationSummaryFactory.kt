/*
 * Supplies Koin with a BubbleChartViewModel, resolving its one constructor dependency from the
 * calling scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.summary.allocation.BubbleChartViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object AllocationSummaryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BubbleChartViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BubbleChartViewModel {
        // get() takes the type it looks up from the constructor parameter it fills.
        return BubbleChartViewModel(p1.get())
    }
}
