package com.quarilia.app.main.di

import com.quarilia.di.definitions.ThirteenDependencyArenaFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the play screens, each by the definition that builds it. */
internal fun Module.playViewModels() {
    viewModel(definition = ThirteenDependencyArenaFactory) // ArenaViewModel
}
