package com.quarilia.di.definitions

import com.quarilia.domain.usecase.NotificationSettingUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces NotificationSettingUseCase from GenieApi. Parameters is never read, so callers need
 * supply nothing there.
 */
internal object WalletDefinition : Lambda<NotificationSettingUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, NotificationSettingUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): NotificationSettingUseCase {
        return provideNotificationSettingUseCase(scope.e(GenieApi::class, null, null))
    }
}
