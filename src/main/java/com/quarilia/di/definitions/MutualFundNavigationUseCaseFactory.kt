/*
 * Supplies a MutualFundNavigationUseCase to Koin: invoke resolves a MutualFundRepository from the
 * scope and createMutualFundNavigationUseCase passes it to the constructor; injection parameters
 * are ignored.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.mf.MutualFundNavigationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MutualFundNavigationUseCaseFactory : Function2<Scope, DefinitionParameters, MutualFundNavigationUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MutualFundNavigationUseCase {
        // Koin throws here if no MutualFundRepository definition is visible from this scope, and
        // nothing is built.
        val mutualFundRepo = scope.get<MutualFundRepository>()
        return createMutualFundNavigationUseCase(mutualFundRepo)
    }
}

internal fun createMutualFundNavigationUseCase(mutualFundRepository: MutualFundRepository): MutualFundNavigationUseCase = MutualFundNavigationUseCase(mutualFundRepository)
