/*
 * Builds an AlertSettingsViewModel from three dependencies, each resolved from the Koin scope by
 * the type of the constructor parameter it fills.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.AlertSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DrawerMenuFactory: (Scope, DefinitionParameters) -> AlertSettingsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AlertSettingsViewModel {
        // The arguments are resolved in the order written, and a missing registration stops
        // construction.
        return AlertSettingsViewModel(
            settingsAlertUseCase = p1.get(),
            setSettingAlertUseCase = p1.get(),
            deleteSnsTokenUseCase = p1.get(),

        )
    }

}
