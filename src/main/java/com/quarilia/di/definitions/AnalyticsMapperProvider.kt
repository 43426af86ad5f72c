package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs StockNewsRepository registered; Koin throws when the binding is missing.
 */
internal val AnalyticsMapperProvider = { scope: Scope, _: DefinitionParameters ->
    provideNewsBookmarkListUseCase(scope.get<StockNewsRepository>())
}
