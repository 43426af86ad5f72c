package com.quarilia.app.main.di

import com.quarilia.di.definitions.MoreAccountFactory
import com.quarilia.di.definitions.MoreFactory
import com.quarilia.di.definitions.MoreSettingsFactory
import com.quarilia.di.definitions.OrderPairFactory
import com.quarilia.di.definitions.PortfolioAnalysisFactory
import com.quarilia.di.definitions.PortfolioOverviewFactory
import com.quarilia.di.definitions.GlossaryFactory
import com.quarilia.di.definitions.ServiceFactoryTriple
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the learn and tools screens, each by the definition that builds it. */
internal fun Module.learnViewModels() {
    viewModel(definition = PortfolioOverviewFactory) // ChapterViewModel
    viewModel(definition = GlossaryFactory) // GlossaryViewModel
    viewModel(definition = OrderPairFactory) // LessonViewModel
    viewModel(definition = ServiceFactoryTriple) // LibraryViewModel
    viewModel(definition = PortfolioAnalysisFactory) // QuizViewModel
    viewModel(definition = MoreFactory) // CalculatorViewModel
    viewModel(definition = MoreAccountFactory) // ProductRedirectViewModel
    viewModel(definition = MoreSettingsFactory) // RflAuthViewModel
}
