/*
 * Gives the multi-flow portfolio screens one LiveData per backend call, each holding a
 * ResponseWrapper. On success it carries a mapped model, and on error it carries no data and the
 * throwable's message. Single calls give a use case's execute a StatefulObserver bound to this
 * view model. Batch calls build one request per input item, all using the caller's access token,
 * and pass them to executeBatch with a success consumer, an error logger and an array-to-list
 * mapper from this package. Observers can use either the properties or the accessor functions,
 * since both return the same instances.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.domain.usecase.executeBatch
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
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.utils.AppLogger
import io.reactivex.functions.Consumer

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MultiFlowPortfolioViewModel2 (
    getUserPortfolioUC: GetUserPortfolioUseCase,
    genieCollectionDetailUC: GetPortfolioDetailUseCase,
    kycUserProfileUC: KycUserProfileUseCase,
    private val oroPortfolioUseCase: FolioWiseBatchUseCase,
    private val cartInsertUseCase: CartInsertListUseCase,
    private val applyNewCanUseCase: ApplyNewCanUseCase,
    private val getAmcCodeUseCase: KycGetCodeAmcListUseCase,
    private val userDocStatusUseCase: KycUserDocStatusUseCase,
    private val saveOroUserDetailsUseCase: SaveUserDetailsUseCase,
    private val saveOroWealthTokenUseCase: SaveUserTokenUseCase,
    private val clearAllCartsUseCase: BankAccountUseCase,
): BaseViewModel() {
    val portfolioLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    /**
     * Holds the AMC code models from fetchKycAmcCodes, not cart rows. kycAmcCodesResult returns
     * this same instance.
     */
    val cartListLiveData = MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    val folioWiseLiveData = MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()
    /**
     * Holds the cart insert models from insertCartItems.
     */
    val bulkSqoffLiveData = MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    /**
     * Set only by applyNewCan.
     */
    val applyNewCanLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    /**
     * Set only by fetchUserDocStatus.
     */
    val setupStatusLiveData: MutableLiveData<ResponseWrapper<KycUserDocStatus>> = MutableLiveData()
    /**
     * Set only by saveOroUserDetails.
     */
    val saveDetailsLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>> = MutableLiveData()
    /**
     * Set only by clearAllCarts. The wrapped model type allows null.
     */
    val bankResultLiveData: MutableLiveData<ResponseWrapper<ClearAllCartsModel?>> = MutableLiveData()
    /**
     * Set only by saveOroWealthToken.
     */
    val saveTokenLiveData: MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> = MutableLiveData()

    private var autoRefresh:Boolean by Delegates.notNull()
    private val viewModelScope = CoroutineScope(Dispatchers.Default)

    init {
        autoRefresh = true
    }

    // Additional accessors returning the same LiveData instances as the properties above.
    fun applyNewCanResult(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> = applyNewCanLiveData

    fun bankResult(): MutableLiveData<ResponseWrapper<ClearAllCartsModel?>> = bankResultLiveData

    fun kycAmcCodesResult(): MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>> = cartListLiveData

    fun folioWiseResult(): MutableLiveData<ResponseWrapper<List<FolioWiseModel>>> = folioWiseLiveData

    fun bulkSqoffResult(): MutableLiveData<ResponseWrapper<List<CartInsertModel>>> = bulkSqoffLiveData

    fun saveDetailsResult(): MutableLiveData<ResponseWrapper<MessageResponse2>> = saveDetailsLiveData

    fun saveTokenResult(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> = saveTokenLiveData

    fun setupStatusResult(): MutableLiveData<ResponseWrapper<KycUserDocStatus>> = setupStatusLiveData

    /**
     * Runs applyNewCanUseCase with the given request and posts either the model from toViewModel
     * or an error wrapper to applyNewCanLiveData.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUseCase.execute(object : StatefulObserver<ApplyNewCanEntity>(this){
            override fun onSuccess(t: ApplyNewCanEntity) {
                t.toViewModel()
                // LiveData.setValue must be called on the main thread, so this callback has to be
                // delivered there.
                applyNewCanLiveData.setValue(ResponseWrapper.success(t.toViewModel()))
            }

            override fun onError(e: Throwable) {
                // Calling super first lets StatefulObserver run its own error handling before
                // observers receive the error wrapper, whose message may be null.
                super.onError(e)
                applyNewCanLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },panCheckRequest, 3)

    }

    /**
     * Builds one cart insert request per AMC code model and submits them all as one batch. Every
     * request shares accessToken and folioNumber, and each takes its amount from the map using the
     * item's AMFI code. The mapped results go to bulkSqoffLiveData.
     */
    fun insertCartItems(
        requestDataList: List<KycGetAmcCodeModel>,
        accessToken: String,
        folioNumber: String,
        amount: LinkedHashMap<String, String>
    ) {
        val requests = mutableListOf<CartInsertRequest>().apply {
            for (item in requestDataList) {
                val request = CartInsertRequest().apply {
                    this.accessToken = accessToken
                    this.amount = amount[item.codeAMFI].toString().toDouble().toInt()
                    // frequency, instaDay, numInsta, startDate and endDate are sent empty or zero.
                    // Only the amount, the fund fields and the folio number vary.
                    frequency = ""
                    instaDay = 0
                    numInsta = 0
                    startDate = ""
                    endDate = ""
                    dname = item.nameFUND
                    // folio goes out blank, while folioNumber carries the caller's value.
                    folio = ""
                    this.folioNumber = folioNumber
                    nameAMC = item.nameAMC
                    codeFUND = item.codeFUND
                    codeAMC = item.codeAMC
                    nameRTA = item.nameFUND
                    codeAMFI = item.codeAMFI
                    nameFUND = item.nameFUND
                    sipAllowed = item.sipAllowed
                    Div_Opt = item.div_Opt
                    userMsg = true
                }
                add(request)
            }
        }

        // The success consumer converts each entity with toMfCartModel in list order. Failures
        // reach only BulkErrorLogger, so bulkSqoffLiveData receives no error wrapper.
        cartInsertUseCase.executeBatch(Consumer<List<CartInsertEntity>> { data ->
                bulkSqoffLiveData.setValue(ResponseWrapper.success(data.map { it.toMfCartModel() }))
                // The log line runs after setValue, so observers are notified before the entities
                // are serialised.
                AppLogger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(data))
            },
            BulkErrorLogger,
            CartInsertListMapper,
            requests)
    }

    /**
     * Sends one FolioWiseRequest per fund item, each carrying the token and the item's AMFI code,
     * and posts the entities mapped with toRequest to folioWiseLiveData.
     */
    fun fetchFolioWise(requestDataList: List<MutualFundItem>, accessToken: String) {
        val requests = mutableListOf<FolioWiseRequest>().apply {
            for (item in requestDataList) {
                val request = FolioWiseRequest().apply {
                    this.accessToken = accessToken
                    this.codeAMFI = item.amficode
                    // isAjax is set as the string "true", not as a Boolean.
                    isAjax = "true"
                }
                add(request)
            }
        }

        oroPortfolioUseCase.executeBatch(Consumer<List<FolioWiseEntity>> { data ->
                folioWiseLiveData.setValue(ResponseWrapper.success(data.map { it.toRequest() }))
                AppLogger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(data))
            },
            FolioWiseErrorLogger,
            FolioWiseListMapper,
            requests)
    }
    /**
     * Sends one AMC code request per fund item using the shared token. The batch result, mapped
     * with toKycEntity, goes to cartListLiveData.
     */
    fun fetchKycAmcCodes(
        requestDataList: List<MutualFundItem>, accessToken: String
    ) {
        val requests = mutableListOf<KYCGetCodeAmcRequest>().apply {
            for (item in requestDataList) {
                val request = KYCGetCodeAmcRequest().apply {
                    this.accessToken = accessToken
                    // amficode is converted with toString, so the request field always holds text.
                    this.codeAMFI = item.amficode.toString()
                }
                add(request)
            }
        }

        getAmcCodeUseCase.executeBatch(Consumer<List<KYCGetAMCCodeEntity>> { data ->
                cartListLiveData.setValue(ResponseWrapper.success(data.map { it.toKycEntity() }))
                AppLogger.logDebug("bulk_exe_sqoff_resp: " + Gson().toJson(data))
            },
            KycAmcErrorLogger,
            KycAmcCodeListMapper,
            requests)
    }
    /**
     * Runs clearAllCartsUseCase, typed as BankAccountUseCase, with a BankRequest. It posts the
     * model from toMfClearModel, or an error wrapper, to bankResultLiveData.
     */
    fun clearAllCarts(request: BankRequest) {
        clearAllCartsUseCase.execute(object : StatefulObserver<ClearAllCartsEntity>(this){
            override fun onSuccess(t: ClearAllCartsEntity) {
                t.toMfClearModel()
                bankResultLiveData.setValue(ResponseWrapper.success(t.toMfClearModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                bankResultLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },request, 3)

    }
    /**
     * Runs saveOroUserDetailsUseCase with the details request and posts the model from toModel, or
     * an error wrapper, to saveDetailsLiveData.
     */
    fun saveOroUserDetails(request: SaveOroWealthUserDetailsRequest){
        saveOroUserDetailsUseCase.execute(object : StatefulObserver<OroSetupTokenEntity>(this){
            override fun onSuccess(t: OroSetupTokenEntity) {
                t.toModel()
                saveDetailsLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveDetailsLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },request, 3)
    }
    /**
     * Runs saveOroWealthTokenUseCase with emptyRequest and posts the model from toModel, or an
     * error wrapper, to saveTokenLiveData.
     */
    fun saveOroWealthToken(emptyRequest: SaveOroWealthUserTokenRequest){
        saveOroWealthTokenUseCase.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this){
            override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                saveTokenLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveTokenLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },emptyRequest, 3)
    }

    /**
     * Runs userDocStatusUseCase with the request and posts the KycUserDocStatus from toEntity, or
     * an error wrapper, to setupStatusLiveData.
     */
    fun fetchUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUseCase.execute(object : StatefulObserver<KycUserDocStatusEntity>(this){
            override fun onSuccess(t: KycUserDocStatusEntity) {
                t.toEntity()
                setupStatusLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                setupStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },request, 3)
    }

}
