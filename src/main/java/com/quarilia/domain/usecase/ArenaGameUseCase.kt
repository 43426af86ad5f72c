package com.quarilia.domain.usecase

/**
 * The arena game rules use case that ArenaViewModel takes as arenaAdminGameRuleUC.
 */
typealias ArenaGameUseCase = ArenaUseCase
