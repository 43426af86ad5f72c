/*
 * Builds a CalendarHeadlinesViewModel for Koin by pulling its economic-calendar and event-headline
 * use cases out of the scope it is handed.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import com.quarilia.presentation.view.dashboard.market.calendar.CalendarHeadlinesViewModel
import kotlin.jvm.internal.Lambda

internal object CalendarFactory : Lambda<CalendarHeadlinesViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CalendarHeadlinesViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): CalendarHeadlinesViewModel {
        // Both lookups pass no qualifier and no parameters, so each takes the scope's default
        // binding for its class. The calendar use case goes first to match the constructor's
        // order.
        return CalendarHeadlinesViewModel(
            p1.get(GetEconomicCalendarUseCase::class, null, null),
            p1.get(EventHeadLinesUseCase::class, null, null)
        )
    }
}
