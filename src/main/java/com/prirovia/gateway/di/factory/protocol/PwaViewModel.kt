package com.prirovia.gateway.di.factory.protocol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.LeadAuthResponse
import com.prirovia.gateway.di.factory.environment.GatewayRepository
import com.prirovia.gateway.network.BaseViewModel
import com.prirovia.gateway.network.Resource
import kotlinx.coroutines.launch

/**
 * State of the partner sign-up page (PWA): the page to post to and the token it is opened with.
 */
class PwaViewModel(
    private val configRepository: ConfigRepository,
    private val gateWayRepo: GatewayRepository
) : BaseViewModel(configRepository, gateWayRepo) {

    private var email = ""
    private var pwaUrl = ""

    fun setEmail(email: String) {
        this.email = email
    }

    fun setPwaUrl(pwaUrl: String) {
        this.pwaUrl = pwaUrl
    }

    fun getPostUrl(): String = pwaUrl

    /**
     * Asks the gateway for the sign-up token of the email set before the first read.
     */
    val leadAuthLiveData: LiveData<Resource<BaseReponseDataModel<LeadAuthResponse>>> by lazy {
        val leadAuth = MutableLiveData<Resource<BaseReponseDataModel<LeadAuthResponse>>>()
        scope.launch {
            gateWayRepo.getLeadAuth(email).parse(onSuccess = {
                leadAuth.value = Resource.success(it)
            }, onFailure = { se, _ ->
                setInternalErrorOccurred()
                leadAuth.value = Resource.error(se?.message ?: DefaultMessages.errorMessage())
            })
        }
        leadAuth
    }
}
