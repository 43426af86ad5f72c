package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves AnalyticsRepository from the scope; parameters play no part here.
 */
internal val TokenStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUploadKycDocumentsUseCase(scope.get<AnalyticsRepository>())
}
