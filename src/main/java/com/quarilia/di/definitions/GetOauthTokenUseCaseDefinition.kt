/*
 * Builds a GetOauthTokenUseCase for Koin from the unqualified AnalyticsRepository, the same
 * binding the SendOtpUseCase and UploadPdfUseCase definitions resolve.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.auth.GetOauthTokenUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOauthTokenUseCaseDefinition : Function2<Scope, DefinitionParameters, GetOauthTokenUseCase> {
    /**
     * Ignores its DefinitionParameters; nothing passed at injection time reaches the use case.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetOauthTokenUseCase {
        return createGetOauthTokenUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

internal fun createGetOauthTokenUseCase(oroRepository: AnalyticsRepository): GetOauthTokenUseCase = GetOauthTokenUseCase(oroRepository)
