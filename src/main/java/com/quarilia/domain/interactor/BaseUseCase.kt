package com.quarilia.domain.interactor

import com.quarilia.domain.usecase.RequestUseCase

/**
 * The use case a view model disposes of when it is cleared.
 */
typealias BaseUseCase<T, Param> = RequestUseCase<T, Param>
