/*
 * Prints the registration response's value to standard output on SUCCESS or ERROR and ignores
 * other statuses. SplashActivity attaches it to registrationData.
 */
package com.quarilia.presentation.view.onboarding.splash

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.onboarding.registration.StringHolder

/**
 * Prints the registration response.
 */

object SplashObserver : Observer<ResponseWrapper<StringHolder?>> {
    override fun onChanged(response: ResponseWrapper<StringHolder?>) {
        // A null data field skips both branches, so nothing is printed for it.
        response.data?.let {
            when (response.status) {
                Status.SUCCESS -> {
                    System.out.println("Response ${response.data?.value}")
                }
                Status.ERROR -> {
                    System.out.println("Response ${response.data?.value}")
                }
                else -> {
                }
            }
        }
    }
}
