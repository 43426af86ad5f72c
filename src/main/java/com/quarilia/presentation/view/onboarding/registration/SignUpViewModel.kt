/*
 * Runs the sign-up use case and publishes its result as LiveData for the fragment. submitSignUp
 * passes the request with a StatefulObserver tied to this view model. Each onNext converts the
 * RegistrationBuilder through toModel and sets it as a success ResponseWrapper. signUpResultState
 * returns the same LiveData instance.
 */
package com.quarilia.presentation.view.onboarding.registration

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.data.entity.RegistrationBuilder
import com.quarilia.domain.usecase.SignUpUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.AppLogger

class SignUpViewModel(
    private val signUpUC: SignUpUseCase
) : BaseViewModel() {

    var signUpResult = MutableLiveData<ResponseWrapper<SignUpResultData>>()
        private set

    val signUpResultState: MutableLiveData<ResponseWrapper<SignUpResultData>>
        get() = signUpResult

    init {
        AppLogger.logDebug("vm_debug_tag: ${SignUpViewModel::class.java.simpleName}")
    }

    fun submitSignUp(signUpRequest: SignUpRequest) {
        signUpUC.execute(object : StatefulObserver<RegistrationBuilder>(this) {
            public override fun onNext(t: RegistrationBuilder) {
                // setValue must be called on the main thread, so this relies on onNext being
                // delivered there.
                signUpResult.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, signUpRequest)
    }
}
