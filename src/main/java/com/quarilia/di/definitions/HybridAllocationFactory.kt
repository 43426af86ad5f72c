package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.GeniePieChartSectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds GeniePieChartSectorViewModel. Its single parameter is just useCase, so only the
 * constructor's declared type fixes what is resolved.
 */
object HybridAllocationFactory : (Scope, ParametersHolder) -> GeniePieChartSectorViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): GeniePieChartSectorViewModel {
        return GeniePieChartSectorViewModel(
            useCase = p1.get(),
        )
    }
}
