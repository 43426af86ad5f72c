/*
 * Logs the value carried by a registration result when it succeeds or fails, and ignores results
 * without data; the shared instance serves as the observer.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.registration.StringHolder

internal class RegistrationResultObserver : Observer<ResponseWrapper<StringHolder>> {

    override fun onChanged(value: ResponseWrapper<StringHolder>) {
        handleRegistrationResult(value)
    }

    private fun handleRegistrationResult(response: ResponseWrapper<StringHolder>) {
        // A result with null data is dropped whatever its status, so a failure with no payload
        // prints nothing.
        if (response.data != null) {
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    println("Response "+ response.data?.value)
                }
                ResourceStatus.ERROR -> {
                    println("Response "+ response.data?.value)
                }
                else -> {}
            }
        }
    }

    companion object {
        val instance = RegistrationResultObserver()
    }
}
