/*
 * Holds the state for a transaction flow and connects screens to the gateway repository. The
 * getters hand out UI config sections and the current broker and transaction id. The setters pass
 * broker name, auth token and signup flag straight to the repository. buildWarmupUri turns the
 * mutable baseUrl into a warmup link. pollTransactionStatus runs one status request in scope and
 * posts the result to one of four LiveData streams, picked by PollType, so screens polling for
 * different purposes each see only their own result.
 */
package com.prirovia.gateway.di.factory.transaction

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.LoginFailed
import com.prirovia.gateway.data.models.OrderflowWaiting
import com.prirovia.gateway.data.models.PostConnect
import com.prirovia.gateway.data.models.PostImportHoldings
import com.prirovia.gateway.data.models.PreConnect
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.network.BaseViewModel
import com.prirovia.gateway.di.factory.environment.GatewayRepository
import com.prirovia.gateway.network.Resource
import com.prirovia.gateway.network.Result
import com.prirovia.gateway.types.PollType
import kotlinx.coroutines.launch

class TransactionViewModel constructor(
    private val configRepository: ConfigRepository,
    private val gateWayRepo: GatewayRepository
) : BaseViewModel(configRepository, gateWayRepo) {

    /**
     * Each stream has a private mutable holder that only this class posts to; lazy defers creating
     * it until first use by a poll or an observer.
     */
    private val statusData by lazy { MutableLiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>>() }
    private val pollingData by lazy { MutableLiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>>() }
    private val sessionData by lazy { MutableLiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>>() }
    private val transactionData by lazy { MutableLiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>>() }
    private val signupData by lazy { MutableLiveData<Resource<BaseReponseDataModel<Boolean>>>() }

    /**
     * The public read-only views return the same instances as the private holders, so observers
     * receive what pollTransactionStatus posts.
     */
    val statusLiveData: LiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>> by lazy { statusData }

    val pollingLiveData: LiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>> by lazy { pollingData }

    val sessionLiveData: LiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>> by lazy { sessionData }

    val transactionLiveData: LiveData<Resource<BaseReponseDataModel<TransactionPollStatusResponse>>> by lazy { transactionData }

    val signupLiveData: LiveData<Resource<BaseReponseDataModel<Boolean>>> by lazy { signupData }

    /**
     * Read by buildWarmupUri and parsed as given, so it must be set before that call.
     */
    var baseUrl: String = ""

    fun getCurrentTransactionId(): String = transactionId

    fun getLoginFailure(): LoginFailed = getUiConfig().loginFailed

    fun getOrderflowWaiting(): OrderflowWaiting = getUiConfig().orderflowWaiting

    fun getPostConnect(): PostConnect = getUiConfig().postConnect

    fun getPostImportHoldings(): PostImportHoldings = getUiConfig().postImportHoldings

    fun getPreConnect(): PreConnect = getUiConfig().preConnect

    fun getCurrentBrokerName(): String = gateWayRepo.getCurrentBrokerName()

    // Base URL with the warmup flag and any UTM parameters appended.
    fun buildWarmupUri(): Uri {
        // buildUpon keeps any query already in baseUrl, and the new parameters are added after it.
        val builder = Uri.parse(baseUrl).buildUpon()
        builder.appendQueryParameter("warmup", "true")

        val utmParams = gateWayRepo.getUtmParams()
        // With a null UTM map only the warmup flag is added. Otherwise each entry is added in map
        // order: a base query a=1 with {utm_source: x} becomes a=1&warmup=true&utm_source=x.
        utmParams?.let {
            it.forEach {
                builder.appendQueryParameter(it.key, it.value)
            }
        }

        return builder.build()
    }

    fun setBrokerName(broker: String) {
        gateWayRepo.setCurrentBrokerName(broker)
    }

    fun setAuthToken(priroviaAuthToken: String) {
        gateWayRepo.setPriroviaAuthToken(priroviaAuthToken)
    }

    fun setSignup(value: Boolean?) {
        gateWayRepo.setSignup(value)
    }

    fun pollTransactionStatus(type: PollType) {
        // Each call makes one request, and repeated polling means calling again.
        scope.launch {
            // The transaction id is read when the coroutine runs, so it uses whatever id is
            // current at that moment.
            when (val result = gateWayRepo.getTransactionPoolingStatus(getCurrentTransactionId())) {
                is Result.Success -> {
                    val data = result.data
                    when (type) {
                        // postValue is used because this may run off the main thread, and LiveData
                        // delivers the value on the main thread.
                        PollType.STATUS -> statusData.postValue(Resource.success(data))
                        PollType.POLLING -> pollingData.postValue(Resource.success(data))
                        PollType.SESSION -> sessionData.postValue(Resource.success(data))
                        PollType.TRANSACTION -> transactionData.postValue(Resource.success(data))
                    }
                }

                is Result.Failure -> {
                    val error = result.error
                    val code = result.code
                    // The shared error state is set before the failure is posted, so it is already
                    // set when observers react.
                    setInternalErrorOccurred()
                    when (type) {
                        // A null error message falls back to the generic default, so observers
                        // always get a non-null failure text.
                        PollType.STATUS -> statusData.postValue(Resource.failure(error.message ?: DefaultMessages.GENERIC_ERROR.message()))
                        PollType.POLLING -> pollingData.postValue(Resource.failure(error.message ?: DefaultMessages.GENERIC_ERROR.message()))
                        PollType.SESSION -> sessionData.postValue(Resource.failure(error.message ?: DefaultMessages.GENERIC_ERROR.message()))
                        PollType.TRANSACTION -> transactionData.postValue(Resource.failure(error.message ?: DefaultMessages.GENERIC_ERROR.message()))
                    }
                }
            }
        }
    }
}
