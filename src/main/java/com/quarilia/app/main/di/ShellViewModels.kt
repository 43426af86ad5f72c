package com.quarilia.app.main.di

import com.quarilia.di.definitions.BaseViewFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the app shell screens, each by the definition that builds it. */
internal fun Module.shellViewModels() {
    viewModel(definition = BaseViewFactory) // BaseViewModel
}
