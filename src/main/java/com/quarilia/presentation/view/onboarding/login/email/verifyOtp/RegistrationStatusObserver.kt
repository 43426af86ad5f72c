/*
 * Prints the string value of user login log results: an emission with non-null data and a SUCCESS
 * or ERROR status writes "Response " plus the value to standard output, and any other emission is
 * ignored.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.registration.StringHolder

internal object RegistrationStatusObserver : Observer<ResponseWrapper<StringHolder>> {
    override fun onChanged(t: ResponseWrapper<StringHolder>) {
        val `object` = t.data
        if (`object` != null) {
            when (t.status) {
                ResourceStatus.SUCCESS -> {
                    println("Response " + `object`.value)
                }
                // ERROR prints the same line as SUCCESS, so the output does not show which status
                // arrived.
                ResourceStatus.ERROR -> {
                    println("Response " + `object`.value)
                }
                else -> {}
            }
        }
    }
}
