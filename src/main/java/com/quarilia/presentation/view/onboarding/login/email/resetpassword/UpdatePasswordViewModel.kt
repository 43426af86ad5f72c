package com.quarilia.presentation.view.onboarding.login.email.resetpassword

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePasswordUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

/**
 * Sends the new password of the reset-password screen and posts the mapped result. Only success is
 * posted; failures go to StatefulObserver's own handling.
 */
class UpdatePasswordViewModel(private val updatePasswordUseCase: UpdatePasswordUseCase) : BaseViewModel() {

    val name: String = "update password view model"

    val updateResultLiveData = MutableLiveData<ResponseWrapper<UpdatePasswordResult>>()

    fun requestPasswordUpdate(updatePasswordRequest: UpdatePasswordRequest) {
        updatePasswordUseCase.execute(object : StatefulObserver<ResetPasswordMapper>(this) {
            override fun onSuccess(t: ResetPasswordMapper) {
                updateResultLiveData.setValue(ResponseWrapper.success(t.toResetPassword()))
            }
        }, updatePasswordRequest)
    }
}
