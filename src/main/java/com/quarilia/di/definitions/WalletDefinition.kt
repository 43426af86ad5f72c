/*
 * Provides NotificationSettingUseCase to Koin. invoke resolves GenieApi from the scope, and
 * provideNotificationSettingUseCase constructs the use case with it as the sole argument.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.NotificationSettingUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object WalletDefinition : Lambda<NotificationSettingUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotificationSettingUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotificationSettingUseCase {
        // If GenieApi is not bound without a qualifier, get throws and nothing is built;
        // parameters is unused.
        return provideNotificationSettingUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideNotificationSettingUseCase(userRepository: GenieApi): NotificationSettingUseCase = NotificationSettingUseCase(userRepository)
