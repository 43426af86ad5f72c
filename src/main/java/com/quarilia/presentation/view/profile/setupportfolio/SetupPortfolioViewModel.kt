/*
 * Creates a user through CreateUserUseCase and publishes the converted PortfolioUserData as a
 * success ResponseWrapper, which SetupPortfolioFragment observes before leaving the setup screen.
 */
package com.quarilia.presentation.view.profile.setupportfolio

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.domain.usecase.CreateUserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class SetupPortfolioViewModel(private val createUserUC: CreateUserUseCase) : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + SetupPortfolioViewModel::class.java.simpleName)
    }

    val viewModelName: String
        get() = "select age frag view model"

    /**
     * Only onSuccess is overridden: it ends loading and posts the toProfile result to
     * createUserState.
     */
    fun createUser(createUserRequest: CreateUserRequest) {
        createUserUC.execute(object :
            StatefulObserver<ProfileEntity>(this@SetupPortfolioViewModel) {
            override fun onSuccess(profileEntity: ProfileEntity) {
                profileEntity.toProfile()
                stopLoading()
                createUserState.setValue(ResponseWrapper.success(profileEntity.toProfile()))
            }
        }, createUserRequest)
    }

    /**
     * resultLiveData and createUserState return the same liveData instance, so the fragment
     * observing resultLiveData receives what createUser posts through createUserState.
     */
    val resultLiveData: MutableLiveData<ResponseWrapper<PortfolioUserData>>
        get() = liveData

    val createUserState: MutableLiveData<ResponseWrapper<PortfolioUserData>>
        get() = liveData

    private val liveData: MutableLiveData<ResponseWrapper<PortfolioUserData>> =
        MutableLiveData<ResponseWrapper<PortfolioUserData>>()
}
