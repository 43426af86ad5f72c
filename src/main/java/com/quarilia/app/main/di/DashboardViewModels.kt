package com.quarilia.app.main.di

import com.quarilia.di.definitions.DashboardDrawerFactory
import com.quarilia.di.definitions.DrawerBottomFactory
import com.quarilia.di.definitions.DrawerMenuFactory
import com.quarilia.di.definitions.DrawerTopFactory
import com.quarilia.di.definitions.FourteenDependencyPracticeFactory
import com.quarilia.di.definitions.NoDependencyDashboardFactory
import com.quarilia.di.definitions.SingleDependencyDrawerFactory
import com.quarilia.di.definitions.TwoDependencyDrawerFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the dashboard home and drawer screens, each by the definition that builds it. */
internal fun Module.dashboardViewModels() {
    viewModel(definition = NoDependencyDashboardFactory) // DashBoardViewModel
    viewModel(definition = DrawerMenuFactory) // AlertSettingsViewModel
    viewModel(definition = DashboardDrawerFactory) // StockAlertNotificationViewModel
    viewModel(definition = DrawerTopFactory) // AboutUsViewModel
    viewModel(definition = DrawerBottomFactory) // FavouriteArticleListViewModel
    viewModel(definition = TwoDependencyDrawerFactory) // FavouriteChapterViewModel
    viewModel(definition = SingleDependencyDrawerFactory) // FavouriteModuleViewModel
    viewModel(definition = FourteenDependencyPracticeFactory) // PracticeViewModel
}
