/*
 * Runs a bulk mutual-fund order flow: each public method passes a request to one use case and
 * publishes the result into its own MutableLiveData as a ResponseWrapper for the screen to
 * observe. Single-request methods use a StatefulObserver subclass whose onNext maps the entity to
 * a UI model and posts success, and whose onError usually posts an error wrapper. The three batch
 * methods build one request per selected scheme and pass a success Consumer, an error-logging
 * Consumer and a mapper that unpacks the combined array result. All results go through postValue,
 * so they can be delivered from background threads. bulkCartInsert takes the same scheme model
 * type that fetchKycAmcCodes publishes.
 */
package com.quarilia.presentation.view.geniecollections.bulkexecute

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.properties.Delegates

/**
 * Each injected use case backs exactly one public method below; the one named for clearing carts
 * is driven with a BankRequest.
 */
class BulkOrderViewModel(
    private var getUserPortfolioUseCase: GetUserPortfolioUseCase,
    private val kycUserProfileUseCase: KycUserProfileUseCase,
    private var oroGetPortfolioUseCase: FolioWiseBatchUseCase,
    private var cartInsertUseCase: CartInsertListUseCase,
    private var applyNewCanUseCase: ApplyNewCanUseCase,
    private var getAmcCodeUseCase: KycGetCodeAmcListUseCase,
    private var userDocStatusUseCase: KycUserDocStatusUseCase,
    private var saveOroUserDetailsUseCase: SaveUserDetailsUseCase,
    private var saveOroWealthTokenUseCase: SaveUserTokenUseCase,
    private var clearAllCartsUseCase: BankAccountUseCase
) : BaseViewModel() {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is assigned, so
     * init gives it a value straight away.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    /**
     * Each field holds the latest outcome of one method: success carries the mapped model, while
     * error carries null data and, in most handlers, the throwable's message.
     */
    var buySellResultLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    var mfDetailResultLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    var schemeListResultLiveData = MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    var mfHoldingResultLiveData = MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()
    var mfTransactionResultLiveData = MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    var applyNewCanResultLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    var docStatusResultLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    var saveUserDetailsResultLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    var clearCartResultLiveData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
    var saveWealthTokenResultLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()

    private val coroutineScope6 = CoroutineScope(Dispatchers.IO)



    init {
        autoRefresh = true
    }

    /**
     * Posts the mapped ApplyNewCanModel on success; on failure the base observer handles the error
     * first, then an error wrapper with e.message is posted.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest){
        applyNewCanUseCase.execute(
            object : StatefulObserver<ApplyNewCanEntity>(this) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    applyNewCanResultLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onNext(t: ApplyNewCanEntity) {
                    t.toViewModel()
                    applyNewCanResultLiveData.postValue(ResponseWrapper.success(t.toViewModel()))
                }
            },
            panCheckRequest
        )
    }

    /**
     * Builds one CartInsertRequest per scheme, all sharing the same access token and folio number,
     * and sends them as one batch; the per-scheme amount is looked up in the map by the scheme's
     * AMFI code.
     */
    fun bulkCartInsert(
        requestDataList: List<KycGetAmcCodeModel>, accessToken: String, folioNumber: String, amount: LinkedHashMap<String, String>
    ) {
        val requestList = ArrayList<CartInsertRequest>()
        requestDataList.forEach { scheme ->
            val request = CartInsertRequest().apply {
                this.accessToken = accessToken
                this.amount = amount[scheme.codeAMFI].toString().toDouble().toInt()
                // Schedule fields are sent blank or zero for every scheme; only the amount, folio
                // number and scheme identifiers differ between requests.
                frequency = ""
                instaDay = 0
                numInsta =0
                startDate = ""
                endDate = ""
                dname = scheme.nameFUND
                folio = ""
                this.folioNumber = folioNumber
                nameAMC = scheme.nameAMC
                codeFUND = scheme.codeFUND
                codeAMC = scheme.codeAMC
                nameRTA = scheme.nameFUND
                codeAMFI = scheme.codeAMFI
                nameFUND = scheme.nameFUND
                sipAllowed = scheme.sipAllowed
                Div_Opt = scheme.div_Opt
                userMsg = true

            }
            requestList.add(request)
        }
        // The use case receives, in order, the success Consumer, the error Consumer, the mapper
        // that turns its raw combined result into entities, and the request list.
        val mapper = CartInsertMapper
        val errorLogger = CartErrorLogger

        cartInsertUseCase.execute(
            Consumer {
                // Each entity is mapped to a CartInsertModel and the whole list is posted as one
                // success; failures reach only CartErrorLogger, so this LiveData never receives an
                // error wrapper from this method.
                mfTransactionResultLiveData.postValue(ResponseWrapper.success(it.map { m -> m.toMfCartModel() }))
                Logger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(it))

            },
            errorLogger, mapper,
            requestList
        )

    }

    /**
     * Sends one folio lookup per allocation item, each carrying the shared access token, the
     * item's AMFI code and the isAjax flag as the string "true".
     */
    fun fetchFolioWiseBulk(requestDataList: List<RecommendationModel.AllocationItem>, accessToken: String) {
        val requestList = ArrayList<FolioWiseRequest>()

        requestDataList.forEach { scheme ->
            val request = FolioWiseRequest().apply {
                this.accessToken = accessToken
                codeAMFI = scheme.codeAMFI
                this.isAjax = "true"
            }
            requestList.add(request)
        }

        val mapper = FolioWiseMapper
        val errorLogger = FolioErrorLogger

        oroGetPortfolioUseCase.execute(
            Consumer {
                // The mapped folio list is posted in one success wrapper; batch failures are only
                // logged by FolioErrorLogger and leave mfHoldingResultLiveData unchanged.
                mfHoldingResultLiveData.postValue(ResponseWrapper.success(it.map { f -> f.toRequest() }))
                Logger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(it))

            },
            errorLogger, mapper,
            requestList
        )

    }

    /**
     * Requests AMC code details for each allocation item; the resulting scheme models are the
     * input type bulkCartInsert expects.
     */
    fun fetchKycAmcCodes(requestDataList: List<RecommendationModel.AllocationItem>, accessToken: String) {
        val requestList = ArrayList<KYCGetCodeAmcRequest>()

        requestDataList.forEach { scheme ->
            val request = KYCGetCodeAmcRequest().apply {
                this.accessToken = accessToken
                // toString() means a null code would be sent as the text "null" rather than
                // failing here.
                codeAMFI = scheme.codeAMFI.toString()
            }
            requestList.add(request)
        }

        val mapper = KycAmcCodeMapper
        val errorLogger = KycErrorLogger

        getAmcCodeUseCase.execute(
            Consumer {
                // As with the other batches, only success is posted; errors go to KycErrorLogger
                // alone.
                schemeListResultLiveData.postValue(ResponseWrapper.success(it.map { f -> f.toKycEntity() }))
                Logger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(it))

            },
            errorLogger, mapper,
            requestList
        )

    }


    /**
     * Posts the mapped clear-cart model on success, or an error wrapper with e.message after the
     * base observer's error handling.
     */
    fun clearAllCarts(request : BankRequest){
        clearAllCartsUseCase.execute(
            object : StatefulObserver<ClearAllCartsEntity>(this) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    clearCartResultLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onNext(t: ClearAllCartsEntity) {
                    t.toMfClearModel()
                    clearCartResultLiveData.postValue(ResponseWrapper.success(t.toMfClearModel()))
                }
            },
            request
        )
    }


    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        // onError here skips super.onError, logs the message and posts an error wrapper without a
        // message.
        getUserPortfolioUseCase.execute(object : StatefulObserver<OrderListEntity>(this, true) {
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                buySellResultLiveData.postValue(ResponseWrapper.error(null))
            }

            override fun onNext(t: OrderListEntity) {
                t.toBuySell().let {
                    // Only a non-empty portfolio list is posted; a null or empty list, e.g. zero
                    // portfolios, leaves buySellResultLiveData unchanged, so observers receive
                    // neither success nor error.
                    if (it.portfolios != null && it.portfolios!!.size > 0) {
                        buySellResultLiveData.postValue(ResponseWrapper.success(it))
                    }
                }
            }
        }, emptyRequest)
    }

    fun fetchKycUserProfile(emptyRequest: KYCUserProfileRequest) {
        // No onError override, so failures are left to StatefulObserver's default handling and
        // mfDetailResultLiveData never receives an error wrapper.
        kycUserProfileUseCase.execute(object : StatefulObserver<KycUserProfileEntity>(this){
            override fun onNext(t: KycUserProfileEntity) {
                t.toModel().let {
                    mfDetailResultLiveData.postValue(ResponseWrapper.success(it))
                }
            }
        }, emptyRequest)
    }

    /**
     * Follows the same pattern as applyNewCan: base error handling, then an error wrapper carrying
     * e.message, or the mapped MessageResponse2 on success.
     */
    fun saveOroUserDetails(request: SaveOroWealthUserDetailsRequest){
        saveOroUserDetailsUseCase.execute(object : StatefulObserver<OroSetupTokenEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                saveUserDetailsResultLiveData.postValue(
                    ResponseWrapper.error(
                        null, e.message
                    )
                )
            }

            override fun onNext(t: OroSetupTokenEntity) {
                t.toModel()
                saveUserDetailsResultLiveData.postValue(
                    ResponseWrapper.success(
                        t.toModel()
                    )
                )
            }

        }, request)
    }

    /**
     * Posts the mapped token model on success; on failure the base observer runs first and then an
     * error wrapper with e.message is posted.
     */
    fun saveOroWealthToken(emptyRequest: SaveOroWealthUserTokenRequest){
        saveOroWealthTokenUseCase.execute(
            object : StatefulObserver<SaveOroWealthUserTokenEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                saveWealthTokenResultLiveData.postValue(
                    ResponseWrapper.error(
                        null, e.message
                    )
                )
            }
            override fun onNext(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                saveWealthTokenResultLiveData.postValue(
                    ResponseWrapper.success(
                        t.toModel()
                    )
                )
            }
        }, emptyRequest)
    }

    /**
     * Publishes the KYC document status mapped through toEntity, or an error wrapper with
     * e.message after the base observer's handling.
     */
    fun fetchUserDocStatus(request: KYCUserDocStatusRequest){
        userDocStatusUseCase.execute(object : StatefulObserver<KycUserDocStatusEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                docStatusResultLiveData.postValue(
                    ResponseWrapper.error(
                        null, e.message
                    )
                )
            }
            override fun onNext(t: KycUserDocStatusEntity) {
                t.toEntity()
                docStatusResultLiveData.postValue(
                    ResponseWrapper.success(
                        t.toEntity()
                    )
                )
            }

        }, request)
    }

    /**
     * Logs only the throwable's message as JSON, e.g. a message Timeout is logged as "Timeout" in
     * quotes and a null message as null; the stack trace is not logged.
     */
    private object CartErrorLogger : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            Logger.logDebug("bulk_exe_sqoff_error: " + Gson().toJson(t.message))
        }
    }

    // The batch response arrives as an Object[] of the individual results
    private object CartInsertMapper: (Any) -> List<CartInsertEntity>{
        /**
         * The cast to Array<*> throws ClassCastException if the result is not an array, while the
         * unchecked List cast does not check element types, so a wrong element would only fail
         * later where it is used as a CartInsertEntity, such as in toMfCartModel.
         */
        override fun invoke(p1: Any): List<CartInsertEntity> {
            Logger.logDebug("bulk_exe_sqoff_data: " + Gson().toJson(p1))
            val responses = mutableListOf<CartInsertEntity>()
            @Suppress("UNCHECKED_CAST")
            val data = (p1 as Array<*>).toList() as List<CartInsertEntity>
            // Copies the elements into a new mutable list, so the returned list does not wrap the
            // incoming array.
            responses.addAll(data)
            return responses
        }
    }
    /**
     * Same message-only logging as CartErrorLogger, used for the folio batch.
     */
    private object FolioErrorLogger : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            Logger.logDebug("bulk_exe_sqoff_error: " + Gson().toJson(t.message))
        }
    }

    private object FolioWiseMapper: (Any) -> List<FolioWiseEntity>{
        /**
         * Unpacks the folio batch result the same way as CartInsertMapper: a non-array input
         * throws ClassCastException, and element types are only checked when each item is used as
         * a FolioWiseEntity.
         */
        override fun invoke(p1: Any): List<FolioWiseEntity> {
            Logger.logDebug("bulk_exe_sqoff_data: " + Gson().toJson(p1))
            val responses = mutableListOf<FolioWiseEntity>()
            @Suppress("UNCHECKED_CAST")
            val data = (p1 as Array<*>).toList() as List<FolioWiseEntity>
            responses.addAll(data)
            return responses
        }
    }

    /**
     * Same message-only logging, used for the AMC code batch.
     */
    private object KycErrorLogger : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            Logger.logDebug("bulk_exe_sqoff_error: " + Gson().toJson(t.message))
        }
    }

    private object KycAmcCodeMapper: (Any) -> List<KYCGetAMCCodeEntity>{
        /**
         * Unpacks the AMC code batch result like the other mappers; element types are only checked
         * when toKycEntity is called on each item.
         */
        override fun invoke(p1: Any): List<KYCGetAMCCodeEntity> {
            Logger.logDebug("bulk_exe_sqoff_data: " + Gson().toJson(p1))
            val responses = mutableListOf<KYCGetAMCCodeEntity>()
            @Suppress("UNCHECKED_CAST")
            val data = (p1 as Array<*>).toList() as List<KYCGetAMCCodeEntity>
            responses.addAll(data)
            return responses
        }
    }
}
