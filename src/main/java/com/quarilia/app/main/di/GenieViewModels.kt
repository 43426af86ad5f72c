package com.quarilia.app.main.di

import com.quarilia.di.definitions.CreatePortfolioFactory
import com.quarilia.di.definitions.ExtendedProfileFactory
import com.quarilia.di.definitions.FiveDependencyGenieCollectionsFactory
import com.quarilia.di.definitions.GenieCollectionsDefinition
import com.quarilia.di.definitions.GenieCollectionsDetailFactory
import com.quarilia.di.definitions.GenieCollectionsFactory
import com.quarilia.di.definitions.GenieRecommendFactory
import com.quarilia.di.definitions.HybridAllocationFactory
import com.quarilia.di.definitions.RiskProfilesDefinition
import com.quarilia.di.definitions.SevenDependencyFactory
import com.quarilia.di.definitions.TenDependencyGenieCollectionsFactory
import com.quarilia.di.definitions.ThreeDependencyRecommendFactoryA
import com.quarilia.di.definitions.ThreeDependencyRecommendFactoryB
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.BulkExecViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the Genie recommendations and collections screens, each by the definition that builds it. */
internal fun Module.genieViewModels() {
    viewModel(definition = ExtendedProfileFactory) // BulkExecViewModel
    viewModel(definition = SevenDependencyFactory) // GeniePortfolioViewModel
    viewModel(definition = CreatePortfolioFactory) // CreatePortfolioViewModel
    viewModel(definition = RiskProfilesDefinition) // RiskProfileViewModel
    viewModel(definition = TenDependencyGenieCollectionsFactory) // GenieCollectionsViewModel
    viewModel(definition = GenieCollectionsFactory) // BulkOrderViewModel
    viewModel(definition = FiveDependencyGenieCollectionsFactory) // CollectionViewModel
    viewModel(definition = GenieCollectionsDefinition) // GenieCollectionsViewModel
    viewModel(definition = GenieCollectionsDetailFactory) // PriroViaHoldingsViewModel
    viewModel(definition = GenieRecommendFactory) // GenieRecommendViewModel
    viewModel(definition = ThreeDependencyRecommendFactoryA) // GenieAllocationViewModel
    viewModel(definition = ThreeDependencyRecommendFactoryB) // GenieBulkExecViewModel
    viewModel(definition = HybridAllocationFactory) // GeniePieChartSectorViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { BulkExecViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
