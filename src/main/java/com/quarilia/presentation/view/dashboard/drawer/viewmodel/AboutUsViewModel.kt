/*
 * Loads the About Us content through a use case and publishes it, mapped to a drawer model, in
 * aboutUsLiveData for the screen to observe.
 */
package com.quarilia.presentation.view.dashboard.drawer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserInfoUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.model.AboutUsModel

/**
 * ViewModel for AboutUs screen.
 */
class AboutUsViewModel(private val aboutUsUc: UserInfoUseCase) : BaseViewModel() {
    // GENERIC OBSERVABLE FIELDS

    val aboutUsLiveData = MutableLiveData<ResponseWrapper<AboutUsModel>>()

    /**
     * Returns the same instance as the public aboutUsLiveData, so observing either gives the same
     * values.
     */
    fun getAboutUs(): MutableLiveData<ResponseWrapper<AboutUsModel>> = aboutUsLiveData

    /**
     * Loads the About Us content.
     */
    fun loadAboutUs() {
        // Runs the use case with an EmptyRequest. Only onSuccess is overridden here, so this code
        // writes only success wrappers of the mapped entity.
        aboutUsUc.execute(object : StatefulObserver<AboutUsEntity>(this) {
            override fun onSuccess(data: AboutUsEntity) {
                aboutUsLiveData.setValue(ResponseWrapper.success(data.toDrawerModel()))
            }
        }, EmptyRequest())
    }
}
