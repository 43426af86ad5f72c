/*
 * Supplies MutualFundPortfolioService to Koin: invoke fetches a Retrofit registered under
 * AppConstants.ServiceKeys.rmsService and createRmsService generates the interface implementation
 * with Retrofit.create.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.MutualFundPortfolioService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MutualFundPortfolioServiceDefinition : Function2<Scope, DefinitionParameters, MutualFundPortfolioService> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MutualFundPortfolioService {
        // The service takes on the base URL and client of the Retrofit registered under
        // rmsService; without that named registration Koin throws here.
        return createRmsService(
            retrofit = scope
                .get(Retrofit::class, named(AppConstants.ServiceKeys.rmsService), null)
        )
    }
}

internal fun createRmsService(retrofit: Retrofit): MutualFundPortfolioService = retrofit.create(MutualFundPortfolioService::class.java)
