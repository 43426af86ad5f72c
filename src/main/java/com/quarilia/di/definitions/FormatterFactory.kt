/*
 * Supplies a BankAccountUseCase: invoke looks up an AnalyticsRepository in the Koin scope and
 * createBankAccountUseCase passes it to the constructor unchanged.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FormatterFactory : Function2<Scope, DefinitionParameters, BankAccountUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BankAccountUseCase {
        val analyticsRepository = scope.get<AnalyticsRepository>()
        return createBankAccountUseCase(analyticsRepository)
    }
}

/**
 * Callable directly with any AnalyticsRepository, which skips the scope lookup.
 */
internal fun createBankAccountUseCase(oroRepository: AnalyticsRepository): BankAccountUseCase = BankAccountUseCase(oroRepository)
