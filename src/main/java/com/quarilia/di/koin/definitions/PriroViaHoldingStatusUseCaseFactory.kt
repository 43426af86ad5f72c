package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The API is resolved unqualified from the scope; injection parameters play no part.
 */
internal val PriroViaHoldingStatusUseCaseFactory: (Scope, ParametersHolder) -> PriroViaHoldingStatusUseCase =
    { scope, _ ->
        createPriroViaHoldingStatusUseCase(
            genieApi = scope.get()
        )
    }
