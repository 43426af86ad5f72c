/*
 * Creates an UploadPdfUseCase for Koin by resolving AnalyticsRepository without a qualifier and
 * passing it to createUploadPdfUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.auth.UploadPdfUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadPdfUseCaseDefinition : Function2<Scope, DefinitionParameters, UploadPdfUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): UploadPdfUseCase {
        return createUploadPdfUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

/**
 * Plain constructor call, callable without Koin when an AnalyticsRepository is already available.
 */
internal fun createUploadPdfUseCase(oroRepository: AnalyticsRepository): UploadPdfUseCase = UploadPdfUseCase(oroRepository)
