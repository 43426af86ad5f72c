package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.AlertSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds AlertSettingsViewModel from the user, notification-setting and SNS token delete use
 * cases, all resolved by type.
 */
object DrawerMenuFactory: (Scope, DefinitionParameters) -> AlertSettingsViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AlertSettingsViewModel {
        return AlertSettingsViewModel(
            userUseCase = p1.get(),
            notificationSettingUseCase = p1.get(),
            snsTokenDeleteUseCase = p1.get(),

        )
    }

}
