/*
 * Builds a GetOroRewardPointsUseCase for Koin: invoke resolves an AnalyticsRepository from the
 * scope and hands it to createGetOroRewardPointsUseCase, which only calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.d.f.r6.kyc.GetOroRewardPointsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActionFactory : Function2<Scope, DefinitionParameters, GetOroRewardPointsUseCase> {
    /**
     * The definition parameters are never read, so values passed at injection time do not change
     * the result.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): GetOroRewardPointsUseCase {
        val analyticsRepository = scope.get<AnalyticsRepository>()
        return createGetOroRewardPointsUseCase(analyticsRepository)
    }
}

internal fun createGetOroRewardPointsUseCase(oroRepository: AnalyticsRepository): GetOroRewardPointsUseCase = GetOroRewardPointsUseCase(oroRepository)
