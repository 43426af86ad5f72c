/*
 * Builds a GeniePieChartSectorViewModel whose one dependency, the pie chart sector use case, comes
 * from the Koin scope; Koin throws if it is not registered.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.GeniePieChartSectorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HybridAllocationFactory : (Scope, DefinitionParameters) -> GeniePieChartSectorViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GeniePieChartSectorViewModel {
        return GeniePieChartSectorViewModel(
            geniePieChartSectorUC = p1.get(),
        )
    }
}
