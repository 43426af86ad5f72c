package com.prirovia.gateway.helpers

import com.prirovia.gateway.di.injector.ServiceLocator

/**
 * Injects an SDK activity through the component's activity injectors.
 */
object InjectorUtils {
    fun inject(activity: Any) {
        ServiceLocator.instance.providerSupplier.inject(activity)
    }
}
