/*
 * Runs the injected use cases and posts each result to a MutableLiveData holder as
 * ResponseWrapper.success or ResponseWrapper.error. Single-request calls use StatefulObserver
 * subclasses bound to this view model. The three batch calls (folio lookup, AMC code lookup, cart
 * insert) build one request per input item and pass a mapper that casts the returned Object array
 * back into typed entities. Many holders are returned by two getters, so a value posted through
 * one name also reaches observers of the other. addCartItems takes the same KycGetAmcCodeModel
 * list type that fetchKycAmcCodes posts, together with a folio number and amounts keyed by AMFI
 * code.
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
import com.quarilia.data.entity.CollectionModel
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
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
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
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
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

/**
 * Every use case comes in through the constructor. Each public fetch or save method below runs
 * exactly one of them, and each use case is run by exactly one method.
 */
class GenieCollectionsViewModel(
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val genieCollectionDetailUC: GetPortfolioDetailUseCase,
    // orowealth
    private val kycUserProfileUC: KycUserProfileUseCase,
    private var oroGetPortfolioUC: FolioWiseBatchUseCase,
    private var cartInsertUC: CartInsertListUseCase,
    private var applyNewCanUC: ApplyNewCanUseCase,
    private var getAmcCodeUC: KycGetCodeAmcListUseCase,
    private var userDocStatusUC: KycUserDocStatusUseCase,
    private var saveOroUserDetailsUC: SaveUserDetailsUseCase,
    private var saveOroWealthTokenUC: SaveUserTokenUseCase,
    private var clearAllCartsUC: BankAccountUseCase,
) : BaseViewModel() {

    /**
     * Delegates.notNull throws IllegalStateException if the property is read before it is
     * assigned; the init block sets it to true, so reads after construction succeed.
     */
    private var autoRefresh: Boolean by Delegates.notNull()
    /**
     * Returned by both getBuySellLiveData and getBuySellStatusLiveData, and written only by
     * fetchUserPortfolio.
     */
    private val getBuySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    /**
     * Returned by both getGenieCollectionLiveData and getGenieCollectionDetailLiveData, and filled
     * by loadGenieCollectionDetail.
     */
    private val getGenieCollectionLiveData = MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>>()
    // orowealth
    private val getKycProfileLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    /**
     * Returned by getAmcCodeLiveData and getAmcCodeStatusLiveData, and filled by fetchKycAmcCodes.
     */
    private val getKycAmcCodeLiveData = MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    /**
     * Returned by getFolioNumberLiveData and getFolioWiseStatusLiveData, and filled by
     * fetchFolioWise.
     */
    private val folioNumberLiveData = MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()
    /**
     * Returned by getCartListLiveData and getCartInsertStatusLiveData, and written by
     * addCartItems, including its early error for a missing amount.
     */
    private val cartInsertListLiveData = MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    /**
     * Returned by getUserDetailsLiveData and getUserDetailsDataLiveData, and written by
     * applyNewCan.
     */
    private val userDetailsLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    /**
     * Returned by getUserDocStatusLiveData and getKycUserDocStatusLiveData, and written by
     * fetchUserDocStatus.
     */
    private val userDocStatusLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    /**
     * Returned by getTokenLiveData and getTokenStatusLiveData, and written by saveUserDetails.
     */
    private val tokenLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    /**
     * Returned by getCartResultLiveData and getCartStatusLiveData, and written by
     * submitBankDetails.
     */
    private val cartResultLiveData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
    // orowealth save token
    private val saveTokenLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()

    private val coroutineScope4 = CoroutineScope(Dispatchers.Main)

    init {
        autoRefresh = true
    }

    /**
     * Posts the mapped ApplyNewCanModel to userDetailsLiveData. On failure it runs the base
     * StatefulObserver error handling first, then posts an error that carries the exception
     * message.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUC.execute(object : StatefulObserver<ApplyNewCanEntity>(this@GenieCollectionsViewModel) {
            override fun onSuccess(t: ApplyNewCanEntity) {
                t.toViewModel()
                getUserDetailsDataLiveData().value = ResponseWrapper.success(t.toViewModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getUserDetailsDataLiveData().value = ResponseWrapper.error(null, e.message)
            }
        }, panCheckRequest, 3)
    }

    fun getUserDetailsLiveData(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> = userDetailsLiveData

    /**
     * Builds one CartInsertRequest per AMC code model and sends them all in a single batch. The
     * amount for each item is looked up by its codeAMFI. If any item has no entry in the map, an
     * error with no message is posted and the method returns before any request is sent, so the
     * whole batch is dropped.
     */
    fun addCartItems(requestDataList:List<KycGetAmcCodeModel>, accessToken: String, folioNumber: String, amount:LinkedHashMap<String, String>) {
        val list: ArrayList<CartInsertRequest> = arrayListOf()

        for (item in requestDataList) {
            val cartData = CartInsertRequest()
            cartData.accessToken = accessToken
            val itemAmount = amount[item.codeAMFI]
            if (itemAmount == null) {
                getCartListLiveData().value = ResponseWrapper.error(null)
                return
            }
            // The amount text is parsed as a Double and then truncated toward zero, so "1500.75"
            // becomes 1500. A string that is not numeric throws NumberFormatException out of this
            // method before the use case runs.
            cartData.amount = itemAmount.toDouble().toInt()
            // The schedule fields (frequency, instalment day and count, start and end date) are
            // set to empty or zero for every item. Only the amount, the shared folio number and
            // the fund identifiers differ between items.
            cartData.frequency = ""
            cartData.instaDay = 0
            cartData.numInsta = 0
            cartData.startDate = ""
            cartData.endDate = ""
            cartData.dname = item.nameFUND
            cartData.folio = ""
            cartData.folioNumber = folioNumber
            cartData.nameAMC = item.nameAMC
            cartData.codeFUND = item.codeFUND
            cartData.codeAMC = item.codeAMC
            cartData.nameRTA = item.nameFUND
            cartData.codeAMFI = item.codeAMFI
            cartData.nameFUND = item.nameFUND
            cartData.sipAllowed = item.sipAllowed
            cartData.Div_Opt = item.div_Opt
            cartData.userMsg = true

            list.add(cartData)
        }

        // Converts the raw array response into a list of entities
        val cartInsertMapper: (Any) -> List<CartInsertEntity> = { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val dtList = arrayListOf<CartInsertEntity>()
            @Suppress("UNCHECKED_CAST")
            val dt = (response as Array<*>).map { it as CartInsertEntity } // zip hands an Object[]
            dtList.addAll(dt)
            dtList
        }

        // The error consumer logs and posts an error to cartInsertListLiveData, so observers of
        // getCartListLiveData or getCartInsertStatusLiveData are told of the failure.
        cartInsertUC.execute(Consumer {
            // Each returned entity is converted with toMfCartModel in response order, and the
            // whole list is posted as one success.
            getCartListLiveData().value = ResponseWrapper.success(it.map { data -> data.toMfCartModel() })
            AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(it)}")
        }, Consumer<Throwable> {
            AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            getCartListLiveData().value = ResponseWrapper.error(null, it.message)
        }, cartInsertMapper, list)
    }

    /**
     * Sends one FolioWiseRequest per collection fund, keyed by its codeAMFI, and all requests
     * share the same access token. isAjax is passed as the text "true", not as a boolean.
     */
    fun fetchFolioWise(requestDataList:List<GenieCollectionDetailModel.CollectionMF>, accessToken: String) {

        val list: java.util.ArrayList<FolioWiseRequest> = arrayListOf()
        for (item in requestDataList) {
            val requestData = FolioWiseRequest()
            requestData.accessToken = accessToken
            requestData.codeAMFI = item.codeAMFI
            requestData.isAjax = "true"

            list.add(requestData)
        }

        // Same casting rule as the cart mapper: any element that is not a FolioWiseEntity throws,
        // and array order is kept.
        val folioWiseMapper: (Any) -> List<FolioWiseEntity> = { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val dtList = arrayListOf<FolioWiseEntity>()
            @Suppress("UNCHECKED_CAST")
            val dt = (response as Array<*>).map { it as FolioWiseEntity } // zip hands an Object[]
            dtList.addAll(dt)
            dtList
        }

        // The list handed to folioNumberLiveData keeps the order of the response array. A failure
        // is logged and posted as an error.
        oroGetPortfolioUC.execute(Consumer {
            // toRequest converts each FolioWiseEntity into the FolioWiseModel that observers
            // receive.
            getFolioNumberLiveData().value = ResponseWrapper.success(it.map { data -> data.toRequest() })
            AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(it)}")
        }, Consumer<Throwable> {
            AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            getFolioNumberLiveData().value = ResponseWrapper.error(null, it.message)
        }, folioWiseMapper, list)
    }

    /**
     * Sends one KYCGetCodeAmcRequest per collection fund. Its codeAMFI is turned into text with
     * toString(), and every request carries the same access token.
     */
    fun fetchKycAmcCodes(requestDataList:List<GenieCollectionDetailModel.CollectionMF>, accessToken: String) {
        val list: ArrayList<KYCGetCodeAmcRequest> = arrayListOf()
        for (item in requestDataList) {
            val requestData = KYCGetCodeAmcRequest()
            requestData.accessToken = accessToken
            requestData.codeAMFI = item.codeAMFI.toString()
            list.add(requestData)
        }

        // Casts each array element to KYCGetAMCCodeEntity. The result order follows the response
        // array, which is the order the observers receive.
        val kycAmcCodeMapper: (Any) -> List<KYCGetAMCCodeEntity> = { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val dtList = arrayListOf<KYCGetAMCCodeEntity>()
            @Suppress("UNCHECKED_CAST")
            val dt = (response as Array<*>).map { it as KYCGetAMCCodeEntity } // zip hands an Object[]
            dtList.addAll(dt)
            dtList
        }

        // Results are posted to getKycAmcCodeLiveData, so they also reach observers of
        // getAmcCodeLiveData. Errors are logged and posted there as well.
        getAmcCodeUC.execute(Consumer {
                    // toKycEntity turns each entity into the KycGetAmcCodeModel type that
                    // addCartItems later takes as input.
                    getAmcCodeStatusLiveData().value = ResponseWrapper.success(it.map { data -> data.toKycEntity() })
                    AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(it)}")
                }, Consumer<Throwable> {
                    AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
                    getAmcCodeStatusLiveData().value = ResponseWrapper.error(null, it.message)
                }, kycAmcCodeMapper, list)
    }

    /**
     * Sends the BankRequest through clearAllCartsUC and posts the resulting ClearAllCartsModel to
     * cartResultLiveData. Observers read it through either getCartStatusLiveData or
     * getCartResultLiveData.
     */
    fun submitBankDetails(request: BankRequest) {
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this@GenieCollectionsViewModel) {
                    override fun onSuccess(t: ClearAllCartsEntity) {
                        t.toMfClearModel()
                        getCartStatusLiveData().value = ResponseWrapper.success(t.toMfClearModel())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getCartStatusLiveData().value = ResponseWrapper.error(null, e.message)
                    }

                }, request, 3)
    }

    fun getCartResultLiveData(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> = cartResultLiveData

    fun getAmcCodeLiveData(): MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>> = getKycAmcCodeLiveData

    fun getGenieCollectionLiveData(): MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>> = getGenieCollectionLiveData

    fun getGenieCollectionDetailLiveData(): MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>> = getGenieCollectionLiveData

    /**
     * Only onSuccess is overridden, so a failure goes through the default StatefulObserver
     * handling and nothing is posted to the collection holder.
     */
    fun loadGenieCollectionDetail(collectionId: Int) {
        genieCollectionDetailUC.execute(object : StatefulObserver<CollectionModel>(this@GenieCollectionsViewModel, true) {
            override fun onSuccess(t: CollectionModel) {
                getGenieCollectionLiveData().value = ResponseWrapper.success(t.toCollection())
            }
        }, collectionId)
    }

    /**
     * The return type is inferred, and this returns the same holder as
     * getKycUserDocStatusLiveData.
     */
    fun getUserDocStatusLiveData() = this.userDocStatusLiveData

    fun getKycUserProfileLiveData(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> = getKycProfileLiveData
    fun getUserDetailsDataLiveData(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> {
        return userDetailsLiveData
    }

    fun getKycUserDocStatusLiveData(): MutableLiveData<ResponseWrapper<KycUserDocStatus>> = userDocStatusLiveData
    fun getCartListLiveData(): MutableLiveData<ResponseWrapper<List<CartInsertModel>>> = cartInsertListLiveData
    fun getCartStatusLiveData(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> = cartResultLiveData

    fun getFolioNumberLiveData(): MutableLiveData<ResponseWrapper<List<FolioWiseModel>>> = folioNumberLiveData
    fun getBuySellLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = getBuySellLiveData
    fun getAmcCodeStatusLiveData(): MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>> = getKycAmcCodeLiveData
    fun getTokenLiveData(): MutableLiveData<ResponseWrapper<MessageResponse2>> = tokenLiveData
    fun getSaveTokenLiveData(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> = saveTokenLiveData
    fun getFolioWiseStatusLiveData(): MutableLiveData<ResponseWrapper<List<FolioWiseModel>>> = folioNumberLiveData

    /**
     * A success is posted only when portfolios is non-null and has at least one entry. For an
     * empty or null list, observers receive no value at all.
     */
    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object: StatefulObserver<OrderListEntity>(this@GenieCollectionsViewModel, true) {
            override fun onSuccess(t: OrderListEntity) {
                val orderList=t.toBuySell()

                if (orderList.portfolios != null && orderList.portfolios!!.size>0) {
                    getBuySellLiveData().value = ResponseWrapper.success(orderList)
                }
            }

            // This override does not call super.onError, so the base StatefulObserver error
            // handling is skipped. The message is logged (as the text "null" when absent), and the
            // posted error carries no message.
            override fun onError(e: Throwable) {
                AppLogger.logInfo(e.message.toString())
                getBuySellLiveData().value = ResponseWrapper.error(null)
            }
        }, emptyRequest, 3)
    }
    fun getBuySellStatusLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = getBuySellLiveData

    /**
     * Runs the KYC user profile use case and posts the mapped model to getKycProfileLiveData.
     * Because there is no onError override, failures get only the base StatefulObserver handling
     * and no value is posted.
     */
    fun getToken(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this@GenieCollectionsViewModel) {
            override fun onSuccess(t: KycUserProfileEntity) {
                getPortfolioLiveData().value = ResponseWrapper.success(t.toModel())
            }

        }, emptyRequest, 3)
    }

    /**
     * Returns the same holder as getKycUserProfileLiveData, so getToken results reach observers of
     * either getter.
     */
    fun getPortfolioLiveData(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> = getKycProfileLiveData
    fun getCartInsertStatusLiveData(): MutableLiveData<ResponseWrapper<List<CartInsertModel>>> = cartInsertListLiveData
    fun getTokenStatusLiveData(): MutableLiveData<ResponseWrapper<MessageResponse2>> = tokenLiveData

    /**
     * Posts the MessageResponse2 mapped from OroSetupTokenEntity to tokenLiveData. On failure the
     * base error handling runs first, then an error with the exception message is posted.
     */
    fun saveUserDetails(request: SaveOroWealthUserDetailsRequest) {
        saveOroUserDetailsUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this@GenieCollectionsViewModel) {
            override fun onSuccess(t: OroSetupTokenEntity) {
                t.toModel()
                getTokenLiveData().value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getTokenLiveData().value = ResponseWrapper.error(null, e.message)
            }

        }, request, 3)
    }

    /**
     * Posts the mapped SaveOroWealthTokenModel to saveTokenLiveData, which
     * getSaveTokenStatusLiveData also returns. Errors follow the same order: the base handling
     * runs, then an error with the message is posted.
     */
    fun saveUserToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this@GenieCollectionsViewModel) {
            override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                getSaveTokenLiveData().value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getSaveTokenLiveData().value = ResponseWrapper.error(null, e.message)
            }

        }, emptyRequest, 3)
    }

    fun getSaveTokenStatusLiveData(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> = saveTokenLiveData

    /**
     * Posts the KycUserDocStatus produced by toEntity to userDocStatusLiveData. A failure runs the
     * base handling and then posts an error with the exception message.
     */
    fun fetchUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this@GenieCollectionsViewModel) {
            override fun onSuccess(t: KycUserDocStatusEntity) {
                t.toEntity()
                getKycUserDocStatusLiveData().value = ResponseWrapper.success(t.toEntity())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getKycUserDocStatusLiveData().value = ResponseWrapper.error(null, e.message)
            }

        }, request, 3)
    }
}
