package com.quarilia.app.main.di

import com.quarilia.di.definitions.NewsDefinition
import com.quarilia.di.definitions.NewsFactory
import com.quarilia.di.definitions.NewsListFactory
import com.quarilia.di.definitions.TwoDependencyNewsFactory
import com.quarilia.presentation.view.dashboard.news.latest.LatestNewsViewModel
import com.quarilia.presentation.view.dashboard.news2.MainNews2ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the news screens, each by the definition that builds it. */
internal fun Module.newsViewModels() {
    viewModel(definition = TwoDependencyNewsFactory) // CategoryNewsViewModel
    viewModel(definition = NewsDefinition) // MainNewsViewModel
    viewModel(definition = NewsFactory) // NewsViewModel
    viewModel(definition = NewsListFactory) // TrendingNewsViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { LatestNewsViewModel(get(), get()) }
    viewModel { MainNews2ViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
