/*
 * Authenticates by running rflAuthUC with the given request and publishing each SettingsMapper it
 * emits, mapped through toSettingsSection(), as a success on authResult. The observer is a
 * StatefulObserver bound to this view model, which handles every event other than onNext.
 */
package com.quarilia.presentation.view.more.rfl

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.RflAuthRequest
import com.quarilia.data.entity.SettingsMapper
import com.quarilia.domain.usecase.RflAuthUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class RflAuthViewModel(getLessonCountUC: GetLessonCountUseCase, private val rflAuthUC: RflAuthUseCase) :
    BaseViewModel() {


    val authResult = MutableLiveData<ResponseWrapper<MoreActions>>()

    fun authenticate(rflAuthRequest: RflAuthRequest) {

        rflAuthUC.execute(object : StatefulObserver<SettingsMapper>(this) {
            override fun onNext(value: SettingsMapper) {

                authResult.value = ResponseWrapper.success(value.toSettingsSection())
            }
        }, rflAuthRequest)
    }

    /**
     * Writes a debug line that reads "vm_debug_tag: more frag view model".
     */
    fun initialize() = Logger.logDebug("vm_debug_tag: " + getViewModelTag())

    fun getViewModelTag(): String {
        return "more frag view model"
    }

}
