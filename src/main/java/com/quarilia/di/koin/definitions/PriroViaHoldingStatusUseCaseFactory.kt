/*
 * Builds a PriroViaHoldingStatusUseCase for Koin around the scope's GenieApi; scope.get() throws
 * at resolution time if GenieApi has no definition.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val PriroViaHoldingStatusUseCaseFactory: (Scope, DefinitionParameters) -> PriroViaHoldingStatusUseCase =
    { scope, _ ->
        createPriroViaHoldingStatusUseCase(
            genieApi = scope.get()
        )
    }

/**
 * A direct constructor path that takes a GenieApi.
 */
internal fun createPriroViaHoldingStatusUseCase(genieApi: GenieApi): PriroViaHoldingStatusUseCase = PriroViaHoldingStatusUseCase(genieApi)
