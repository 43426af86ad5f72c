package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.StockAlertNotificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds StockAlertNotificationViewModel from ten scope lookups.
 */
object DashboardDrawerFactory : (Scope, DefinitionParameters) -> StockAlertNotificationViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StockAlertNotificationViewModel {
        // Named arguments make the lookups independent of order. Each get() takes its type from
        // the parameter, so changing a parameter's type changes what is resolved.
        return StockAlertNotificationViewModel(
            getStockAlertUseCase = p1.get(),
            stockDetailUseCase = p1.get(),
            toggleStockAlertStatusUseCase = p1.get(),
            userLookupUseCase2 = p1.get(),
            getMarkAllReadUseCase = p1.get(),
            toggleStockAlertUseCase = p1.get(),
            userIdUseCase = p1.get(),
            notificationDetailUseCase = p1.get(),
            alertListUseCase = p1.get(),
            notificationSettingUseCase = p1.get(),
        )
    }
}
