/*
 * Fetches the user's favourite module list through one use case and posts it to moduleResult. The
 * Summary is converted with toApi into a ModuleListResponse and wrapped as a success.
 * getModuleList returns that same LiveData.
 */
package com.quarilia.presentation.view.dashboard.drawer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.mapping2.Summary
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserModuleListUseCase
import com.quarilia.gateway.client.model.api.ModuleListResponse
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

/**
 * FavouriteModuleViewModel will to process List Favourite Modules, then post result to UI.
 */
class FavouriteModuleViewModel : BaseViewModel {

    private val favouriteModuleUseCase: UserModuleListUseCase

    /**
     * Live data to handle get api to display list of favourite modules.
     */
    val moduleResult = MutableLiveData<ResponseWrapper<ModuleListResponse>>()

    constructor(
            favouriteModuleUC: UserModuleListUseCase
    ) : super() {
        this.favouriteModuleUseCase = favouriteModuleUC
    }

    /**
     * Only the success callback is overridden here, so this code sends moduleResult only success
     * wrappers. setValue requires onSuccess to run on the main thread. Each call replaces the
     * previous value rather than adding to it.
     */
    fun loadFavouriteModules(getModuleListRequest: GetModuleListRequest) {
        favouriteModuleUseCase.execute(object : StatefulObserver<Summary>(this) {
            override fun onSuccess(data: Summary) {
                val response = data.toApi()
                moduleResult.setValue(ResponseWrapper.success(data.toApi()))
            }
        }, getModuleListRequest)
    }

    fun getModuleList(): MutableLiveData<ResponseWrapper<ModuleListResponse>> = moduleResult
}
