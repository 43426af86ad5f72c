/*
 * Builds a StockAlertNotificationViewModel by resolving all ten of its constructor arguments from
 * the Koin scope passed to invoke.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.StockAlertNotificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DashboardDrawerFactory : (Scope, DefinitionParameters) -> StockAlertNotificationViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StockAlertNotificationViewModel {
        // Each p1.get() takes its type from the constructor parameter it fills. If any of the ten
        // types has no registration in the scope, Koin throws and no view model is created.
        return StockAlertNotificationViewModel(
            getStockAlert = p1.get(),
            deleteStockAlertUC = p1.get(),
            toggleStockAlertUC = p1.get(),
            updateAlertUC = p1.get(),
            markAllReadUC = p1.get(),
            toggleAllAlertUC = p1.get(),
            userAlertUC = p1.get(),
            userAlertDetailUC = p1.get(),
            settingsAlertUC = p1.get(),
            setSettingAlertUC = p1.get(),
        )
    }
}
