package com.quarilia.domain.usecase

/**
 * The main news feed: TwoDependencyNewsFactory hands CategoryNewsViewModel a LiveMintNewsUseCase here.
 */
typealias MainNewsUseCase = LiveMintNewsUseCase
