/*
 * Backs a bulk fund-order screen: each public action builds requests from its arguments, runs one
 * injected use case, and posts a ResponseWrapper success or error into one of the private
 * MutableLiveData fields that the getters hand out. The list methods fetchFolioWise,
 * fetchKycAmcCodes and insertCarts build one request per input item and send them through
 * executeBatch. The other actions run a single request through execute with a StatefulObserver.
 * fetchKycAmcCodes posts lists of KycGetAmcCodeModel, the same element type insertCarts takes, so
 * its results can feed the cart insert. Most getters come in pairs that return the same LiveData
 * instance, so a value posted once reaches observers of either name.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.bulkexec

import com.google.gson.Gson
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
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
import com.quarilia.domain.entity.PortfolioListEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.executeBatch
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppLogger
import io.reactivex.functions.Consumer
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData

/**
 * All use cases arrive through the constructor. The LiveData fields are declared further down, but
 * Kotlin runs every property initializer during construction, so they exist before any method here
 * can be called.
 */
class BulkExecViewModel(
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    genieCollectionDetailUC: GetPortfolioDetailUseCase,
    private val kycUserProfileUC: KycUserProfileUseCase,
    private val oroGetPortfolioUC: FolioWiseBatchUseCase,
    private val cartInsertUC: CartInsertListUseCase,
    private val applyNewCanUC: ApplyNewCanUseCase,
    private val getAmcCodeUC: KycGetCodeAmcListUseCase,
    private val userDocStatusUC: KycUserDocStatusUseCase,
    private val saveOroUserDetailsUC: SaveUserDetailsUseCase,
    private val saveOroWealthTokenUC: SaveUserTokenUseCase,
    private val clearAllCartsUC: BankAccountUseCase
) :
    BaseViewModel() {

    /**
     * Runs one ApplyNewCanRequest. On success the entity is converted with toViewModel and posted
     * to oroSetupLiveData. On failure the base StatefulObserver handling runs first, and then an
     * error carrying the throwable's message, which may be null, is posted.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUC.execute(object : StatefulObserver<ApplyNewCanEntity>(this) {
            override fun onNext(t: ApplyNewCanEntity) {
                t.toViewModel()
                // Assigning value goes through LiveData.setValue, which throws when called off the
                // main thread, so every callback in this class that posts a value must be
                // delivered on the main thread.
                oroSetupLiveData.value = ResponseWrapper.success(t.toViewModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                oroSetupLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, panCheckRequest, 3)
    }

    /**
     * Returns the same instance as getOroSetupLiveData.
     */
    fun getOroSetupStatus(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> {
        return oroSetupLiveData
    }

    fun insertCarts(
        requestDataList: List<KycGetAmcCodeModel>,
        accessToken: String,
        folioNumber: String,
        amount: LinkedHashMap<String, String>
    ) {
        val requests = ArrayList<CartInsertRequest>()
        for (requestData in requestDataList) {
            val request = CartInsertRequest()
            request.accessToken = accessToken
            // A fund with no amount in the map is sent without one, and the cart refuses it.
            request.amount = amount[requestData.codeAMFI]?.toDouble()?.toInt()
            // The schedule fields are fixed to empty strings and zeros for every request, so only
            // the fund identity, folio number and amount vary between requests.
            request.frequency = ""
            request.instaDay = 0
            request.numInsta = 0
            request.startDate = ""
            request.endDate = ""
            request.dname = requestData.nameFUND
            request.folio = ""
            request.folioNumber = folioNumber
            request.nameAMC = requestData.nameAMC
            request.codeFUND = requestData.codeFUND
            request.codeAMC = requestData.codeAMC
            // nameRTA is filled from nameFUND, the same source as dname and nameFUND.
            request.nameRTA = requestData.nameFUND
            request.codeAMFI = requestData.codeAMFI
            request.nameFUND = requestData.nameFUND
            request.sipAllowed = requestData.sipAllowed
            request.Div_Opt = requestData.div_Opt
            request.userMsg = true
            requests.add(request)
        }
        // On success the entities are mapped with toMfCartModel and posted to folioWiseLiveData,
        // not folioListLiveData, so getFolioWise and getFolioWiseLive carry cart-insert results.
        cartInsertUC.executeBatch(object : Consumer<List<CartInsertEntity>> {
            override fun accept(t: List<CartInsertEntity>) {
                folioWiseLiveData.value = ResponseWrapper.success(t.map { it.toMfCartModel() })
                AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, Consumer<Throwable> {
            // Gson writes the message as a quoted JSON string, or as the text null when the
            // throwable has no message.
            AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            folioWiseLiveData.value = ResponseWrapper.error(null, it.message)
        }, { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            // The raw response given to this converter is cast to an Array of the entity type and
            // copied into an ArrayList. A response of any other shape fails the cast with
            // ClassCastException.
            val list = ArrayList<CartInsertEntity>()
            (response as Array<CartInsertEntity>).toList().let { list.addAll(it) }
            list
        }, requests)
    }

    /**
     * Builds one FolioWiseRequest per allocation item, carrying only that item's codeAMFI and the
     * shared token. An empty input list passes an empty requests list to executeBatch.
     */
    fun fetchFolioWise(requestDataList: List<AllocationListItem>, accessToken: String) {
        val requests = ArrayList<FolioWiseRequest>()
        for (requestData in requestDataList) {
            val request = FolioWiseRequest()
            request.accessToken = accessToken
            request.codeAMFI = requestData.codeAMFI
            // isAjax is set as the string "true", not as a Boolean.
            request.isAjax = "true"
            requests.add(request)
        }
        oroGetPortfolioUC.executeBatch(object : Consumer<List<FolioWiseEntity>> {
            override fun accept(t: List<FolioWiseEntity>) {
                // Results are converted with toRequest and stored in folioListLiveData, which
                // getFolioList and getFolioListLive both read.
                folioListLiveData.value = ResponseWrapper.success(t.map { it.toRequest() })
                AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, Consumer<Throwable> {
            AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            folioListLiveData.value = ResponseWrapper.error(null, it.message)
        }, { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val list = ArrayList<FolioWiseEntity>()
            (response as Array<FolioWiseEntity>).toList().let { list.addAll(it) }
            list
        }, requests)
    }

    /**
     * Uses the same per-item batch shape as fetchFolioWise, except that codeAMFI goes through
     * toString before it is set. The results go to cartItemsLiveData as KycGetAmcCodeModel lists.
     */
    fun fetchKycAmcCodes(requestDataList: List<AllocationListItem>, accessToken: String) {
        val requests = ArrayList<KYCGetCodeAmcRequest>()
        for (requestData in requestDataList) {
            val request = KYCGetCodeAmcRequest()
            request.accessToken = accessToken
            request.codeAMFI = requestData.codeAMFI.toString()
            requests.add(request)
        }
        getAmcCodeUC.executeBatch(object : Consumer<List<KYCGetAMCCodeEntity>> {
            override fun accept(t: List<KYCGetAMCCodeEntity>) {
                cartItemsLiveData.value = ResponseWrapper.success(t.map { it.toKycEntity() })
                AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, Consumer<Throwable> {
            AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            cartItemsLiveData.value = ResponseWrapper.error(null, it.message)
        }, { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val list = ArrayList<KYCGetAMCCodeEntity>()
            (response as Array<KYCGetAMCCodeEntity>).toList().let { list.addAll(it) }
            list
        }, requests)
    }

    /**
     * Runs clearAllCartsUC, typed as BankAccountUseCase, with the given BankRequest. It posts
     * either the toMfClearModel result or the error message to cartStatusLiveData.
     */
    fun clearAllCarts(request: BankRequest) {
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this) {
            override fun onNext(t: ClearAllCartsEntity) {
                t.toMfClearModel()
                cartStatusLiveData.value = ResponseWrapper.success(t.toMfClearModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                cartStatusLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, request, 3)
    }

    /**
     * getCartStatus and getCartClearStatus both return cartStatusLiveData.
     */
    fun getCartStatus(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> {
        return cartStatusLiveData
    }

    /**
     * Returns the same instance as getCartItemsLive.
     */
    fun getCartItems(): MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>> {
        return cartItemsLiveData
    }

    /**
     * Returns the same instance as getFundDetailLive. loadKycProfile is the only method that
     * writes to it.
     */
    fun getFundDetail(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> {
        return fundDetailLiveData
    }

    fun getOroSetupLiveData(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> {
        return oroSetupLiveData
    }

    /**
     * Returns the same instance as getSetupStepLive. checkDocStatus is the only method that writes
     * to it.
     */
    fun getSetupStep(): MutableLiveData<ResponseWrapper<KycUserDocStatus>> {
        return setupStepLiveData
    }

    /**
     * Holds insertCarts results, not folio data.
     */
    fun getFolioWise(): MutableLiveData<ResponseWrapper<List<CartInsertModel>>> {
        return folioWiseLiveData
    }

    fun getCartClearStatus(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> {
        return cartStatusLiveData
    }

    fun getFundDetailLive(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> {
        return fundDetailLiveData
    }

    private val viewModelScope = CoroutineScope(Dispatchers.Main)
    /**
     * Delegates.notNull makes any read before assignment throw IllegalStateException. The init
     * block below assigns true during construction.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()
    /**
     * Written only by loadPortfolio.
     */
    private val buySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private val fundDetailLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    private val cartItemsLiveData =
        MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    /**
     * Holds fetchFolioWise results.
     */
    private val folioListLiveData =
        MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()
    private val folioWiseLiveData =
        MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    private val oroSetupLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    private val setupStepLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    /**
     * Written only by saveWealthDetails.
     */
    private val wealthLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()

    private val cartStatusLiveData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()

    init {
        autoRefresh = true
    }

    /**
     * Posts success only when the converted response has a non-null, non-empty portfolios list. A
     * null or empty list posts nothing, so observers keep whatever value they last had.
     */
    fun loadPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(
            object : StatefulObserver<PortfolioListEntity>(this, true) {
                override fun onNext(t: PortfolioListEntity) {
                    val portfolioListResponse = t.toBuySell()
                    if (portfolioListResponse.portfolios != null) {
                        if (portfolioListResponse.portfolios!!.size > 0) {
                            buySellLiveData.value = ResponseWrapper.success(portfolioListResponse)
                        }
                    }
                }

                // Logs the message and posts an error without one. Unlike the other observers in
                // this class, this override does not call super.onError.
                override fun onError(e: Throwable) {
                    AppLogger.logError(e.message.toString())
                    buySellLiveData.value = ResponseWrapper.error(null)
                }
            },
            emptyRequest,
            3
        )
    }

    /**
     * Returns the same instance as getBuySellLive.
     */
    fun getBuySell(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return buySellLiveData
    }

    /**
     * Only onNext is overridden, so a failure goes to StatefulObserver's own onError and
     * fundDetailLiveData receives no error value.
     */
    fun loadKycProfile(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this) {
            override fun onNext(t: KycUserProfileEntity) {
                t.toModel().let {
                    fundDetailLiveData.value = ResponseWrapper.success(it)
                }
            }
        }, emptyRequest, 3)
    }

    /**
     * Returns the same instance as getFolioListLive.
     */
    fun getFolioList(): MutableLiveData<ResponseWrapper<List<FolioWiseModel>>> {
        return folioListLiveData
    }


    fun getCartItemsLive(): MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>> {
        return cartItemsLiveData
    }

    fun getFolioListLive(): MutableLiveData<ResponseWrapper<List<FolioWiseModel>>> {
        return folioListLiveData
    }

    fun getBuySellLive(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return buySellLiveData
    }

    /**
     * Returns the same instance as getFolioWise.
     */
    fun getFolioWiseLive(): MutableLiveData<ResponseWrapper<List<CartInsertModel>>> {
        return folioWiseLiveData
    }

    /**
     * getWealth and getWealthLive both return wealthLiveData.
     */
    fun getWealth(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return wealthLiveData
    }

    fun getWealthLive(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return wealthLiveData
    }

    /**
     * Posts the converted OroSetupTokenEntity to wealthLiveData, or the error message on failure.
     */
    fun saveWealthDetails(request: SaveOroWealthUserDetailsRequest) {
        saveOroUserDetailsUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
            override fun onNext(t: OroSetupTokenEntity) {
                t.toModel()
                wealthLiveData.value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                wealthLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, request, 3)
    }

    /**
     * Posts the converted token entity or the error message to tokenLiveData.
     */
    fun saveWealthToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this) {
            override fun onNext(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                tokenLiveData.value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                tokenLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, emptyRequest, 3)
    }

    /**
     * getTokenLive and getToken both return tokenLiveData.
     */
    fun getTokenLive(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> {
        return tokenLiveData
    }

    fun getToken(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> {
        return tokenLiveData
    }

    /**
     * This field is declared below the methods that read it. That is fine because all property
     * initializers have run by the time construction finishes.
     */
    private val tokenLiveData =
        MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()

    /**
     * Posts the toEntity result, a KycUserDocStatus, or the error message to setupStepLiveData.
     */
    fun checkDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this) {
            override fun onNext(t: KycUserDocStatusEntity) {
                t.toEntity()
                setupStepLiveData.value = ResponseWrapper.success(t.toEntity())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                setupStepLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, request, 3)
    }

    fun getSetupStepLive(): MutableLiveData<ResponseWrapper<KycUserDocStatus>> {
        return setupStepLiveData
    }
}
