/*
 * Wires the portfolio, prirovia order and mutual-fund KYC and cart use cases to the screens
 * through one view model. Single requests hand the use case a StatefulObserver, which posts
 * ResponseWrapper.success with a mapped model or ResponseWrapper.error(null, message) to one
 * MutableLiveData. The three batch calls (cartInsert, folioWise, kycGetAmcCodes) first build one
 * request per fund. They then pass a success handler, an error consumer and a mapper that turns
 * the untyped array response into a typed entity list. The closing block re-exposes the same
 * holders and methods under the allocation screen's names. The only values the methods share are
 * these LiveData holders.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.error.model.NotFoundException
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.domain.entity.UserPortfolioEntity
import com.quarilia.profile.entity.ModelEntry
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.oro.requests.FolioWiseBatchUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.profile.dto.Rank
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppLogger

/**
 * Runs portfolio, prirovia order and mutual-fund KYC and cart requests for the multi-flow
 * screens. Each request reports through its own LiveData below, so an observer sees only the
 * results of the call it watches.
 */
class MultiFlowPortfolioViewModel(
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    createPortfolioUC: CreatePortfolioUseCase,
    private val updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase,
    private val fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    private val orderTransactionUC: BrokerOrderUseCase,
    private val kycUserProfileUC: KycUserProfileUseCase,
    private val oroGetPortfolioUC: FolioWiseBatchUseCase,
    private val cartInsertUC: CartInsertListUseCase,
    private val applyNewCanUC: ApplyNewCanUseCase,
    private val getAmcCodeUC: KycGetCodeAmcListUseCase,
    private val userDocStatusUC: KycUserDocStatusUseCase,
    private val saveOroUserDetailsUC: SaveUserDetailsUseCase,
    private val saveOroWealthTokenUC: SaveUserTokenUseCase,
    private val clearAllCartsUC: BankAccountUseCase,
    private val investModeGeniePfUC: InvestModeGeniePfUseCase,
) : BaseViewModel() {

    /**
     * Each holder keeps only its latest wrapper, so a new result replaces the old one. Because
     * setValue is used throughout, the use cases must deliver their callbacks on the main thread,
     * or LiveData throws IllegalStateException.
     */
    val portfolioListLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val orderTransactionLiveData = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
    val responseMessageLiveData = MutableLiveData<ResponseWrapper<ResponseMessage>>()
    val holdingStatusLiveData = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
    val userProfileLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    val amcCodesLiveData = MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    val folioWiseLiveData = MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()
    val cartInsertLiveData = MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    val applyNewCanLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    val kycDocStatusLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    val saveUserDetailsResponse = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val clearAllCartsLiveData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
    val saveTokenLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
    /**
     * investModeGeniePf posts here: on success the ModelEntry mapped by toRequest, on failure the
     * message.
     */
    val rankLiveData = MutableLiveData<ResponseWrapper<Rank>>()

    /**
     * On failure super.onError runs first, so the base observer's own error step still happens,
     * and then the message is posted to applyNewCanLiveData. On success the mapped
     * ApplyNewCanEntity is posted.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUC.execute(object : StatefulObserver<ApplyNewCanEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                applyNewCanLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: ApplyNewCanEntity) {
                t.toViewModel()
                applyNewCanLiveData.setValue(ResponseWrapper.success(t.toViewModel()))
            }
        }, panCheckRequest, 3)
    }

    /**
     * Builds one CartInsertRequest per AMC-code model, all sharing accessToken and folioNumber.
     * The frequency, dates and instalment counts are left empty or 0, and folio stays empty while
     * folioNumber carries the folio. The models are the ones kycGetAmcCodes posts to
     * amcCodesLiveData.
     */
    fun cartInsert(
        requestDataList: List<KycGetAmcCodeModel>,
        accessToken: String,
        folioNumber: String,
        amount: LinkedHashMap<String, String>,
    ) {
        val list = mutableListOf<CartInsertRequest>()
        for (b in requestDataList) {
            val request: CartInsertRequest = CartInsertRequest()
            request.accessToken = accessToken
            // The value stored under the model's codeAMFI is parsed as a Double and truncated
            // toward zero: "1500.75" becomes 1500 and "-2.5" becomes -2. A missing key turns into
            // the text "null". That, or any non-numeric text, throws NumberFormatException out of
            // cartInsert before any request is sent.
            request.amount = (amount[b.codeAMFI].toString()).toDouble().toInt()
            request.frequency = ""
            request.instaDay = 0
            request.numInsta = 0
            request.startDate = ""
            request.endDate = ""
            request.dname = b.nameFUND
            request.folio = ""
            request.folioNumber = folioNumber
            request.nameAMC = b.nameAMC
            request.codeFUND = b.codeFUND
            request.codeAMC = b.codeAMC
            request.nameRTA = b.nameFUND
            request.codeAMFI = b.codeAMFI
            request.nameFUND = b.nameFUND
            request.sipAllowed = b.sipAllowed
            request.Div_Opt = b.div_Opt
            request.userMsg = true
            list.add(request)
        }

        // The arguments are the success handler, the error consumer, the response mapper and the
        // batch. A failure is logged and reaches cartInsertLiveData as an error.
        cartInsertUC.execute({ t ->
            cartInsertLiveData.setValue(ResponseWrapper.success(t.map {
                // Entities are mapped one by one with toMfCartModel, so the posted list has the
                // same order as the response list.
                it.toMfCartModel()
            }))
            // The raw entity list is logged only after observers have already received the mapped
            // list.
            AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
        }, { e: Throwable ->
            CartInsertErrorConsumer.accept(e)
            // CartInsertErrorConsumer only logs, so this line is what lets observers see the
            // failure. The wrapper holds null data and e.message, which may itself be null.
            cartInsertLiveData.setValue(ResponseWrapper.error(null, e.message))
        }, { response ->
            // the batched responses come back as an untyped array
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            // This new list shadows the request list above; the batch passed last to execute is
            // still the outer request list.
            val list = mutableListOf<CartInsertEntity>()
            // A response that is not an Array makes the cast throw ClassCastException. Element
            // types are not checked at this cast because generics are erased, and the elements are
            // copied as they are.
            list.addAll((response as Array<Any>).asList() as List<CartInsertEntity>)
            list
        }, list)
    }

    /**
     * Sends one FolioWiseRequest per fund, each with the shared accessToken, the fund's amficode
     * and isAjax as the string "true". Its only error consumer is FolioWiseErrorConsumer, so a
     * failure is logged but nothing reaches folioWiseLiveData, and observers keep the previous
     * value.
     */
    fun folioWise(requestDataList: List<MutualFundItem>, accessToken: String) {
        val list = mutableListOf<FolioWiseRequest>()
        for (b in requestDataList) {
            val request: FolioWiseRequest = FolioWiseRequest()
            request.accessToken = accessToken
            request.codeAMFI = b.amficode
            request.isAjax = "true"
            list.add(request)
        }

        // On success each FolioWiseEntity is mapped with toRequest and the list is posted, then
        // logged.
        oroGetPortfolioUC.execute({ t ->
            folioWiseLiveData.setValue(ResponseWrapper.success(t.map { it.toRequest() }))
            AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
        }, FolioWiseErrorConsumer, { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val list = mutableListOf<FolioWiseEntity>()
            // Uses the same array-to-list copy as cartInsert, so a non-array response throws
            // ClassCastException here.
            list.addAll((response as Array<Any>).asList() as List<FolioWiseEntity>)
            list
        }, list)
    }

    /**
     * Builds one KYCGetCodeAmcRequest per fund, with the shared accessToken and the fund's
     * amficode as text. The resulting models are the input cartInsert takes, and their codeAMFI
     * values are the keys it reads from the amount map.
     */
    fun kycGetAmcCodes(requestDataList: List<MutualFundItem>, accessToken: String) {
        val list = mutableListOf<KYCGetCodeAmcRequest>()
        for (b in requestDataList) {
            val request: KYCGetCodeAmcRequest = KYCGetCodeAmcRequest()
            request.accessToken = accessToken
            request.codeAMFI = b.amficode.toString()
            list.add(request)
        }

        getAmcCodeUC.execute({ t ->
            amcCodesLiveData.setValue(ResponseWrapper.success(t.map {
                it.toKycEntity()
            }))
            AppLogger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
        }, { e: Throwable ->
            KycAmcCodeErrorConsumer.accept(e)
            // Here a failure is both logged by KycAmcCodeErrorConsumer and posted with null data
            // and the message.
            amcCodesLiveData.setValue(ResponseWrapper.error(null, e.message))
        }, { response ->
            AppLogger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val list = mutableListOf<KYCGetAMCCodeEntity>()
            list.addAll((response as Array<Any>).asList() as List<KYCGetAMCCodeEntity>)
            list
        }, list)
    }

    /**
     * Runs clearAllCartsUC with the BankRequest and 3. On success it posts the ClearAllCartsEntity
     * mapped by toMfClearModel. On failure the base error step runs and then the message is posted
     * to clearAllCartsLiveData.
     */
    fun clearAllCarts(request: BankRequest) {
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                clearAllCartsLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: ClearAllCartsEntity) {
                t.toMfClearModel()
                clearAllCartsLiveData.setValue(ResponseWrapper.success(t.toMfClearModel()))
            }
        }, request, 3)
    }

    /**
     * Only onSuccess is overridden, so this method posts to orderTransactionLiveData only on
     * success. A failure is left to StatefulObserver's own onError, and this method posts nothing
     * for it.
     */
    fun brokerOrder(updateOrderRequest: OrderTransactionIdRequest) {
        orderTransactionUC.execute(object : StatefulObserver<OrderTransactionIdRequest2>(this) {
            override fun onSuccess(t: OrderTransactionIdRequest2) {
                t.toEntity()
                orderTransactionLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }

        }, updateOrderRequest, 3)
    }

    /**
     * Unlike the other calls, this one builds StatefulObserver(this, true) and calls execute
     * without the trailing 3.
     */
    fun fetchHoldingStatus(statusRequest: FetchPriroViaHoldingStatusRequest) {
        fetchPriroViaHoldingStatusUC.execute(object :
            StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this, true) {
            // super.onError is not called, so the base observer's error step is skipped and the
            // failure only reaches holdingStatusLiveData.
            override fun onError(e: Throwable) {
                holdingStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            // Each FetchPriroViaHoldingStatusRequest2 is mapped with toEntity, and the resulting
            // list is posted in response order.
            override fun onSuccess(t: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                holdingStatusLiveData.setValue(ResponseWrapper.success(t.map {
                    it.toEntity()
                }))
            }
        }, statusRequest)
    }

    /**
     * Follows the same pattern as applyNewCan: the base error step runs, then the error is posted
     * to rankLiveData; on success the entry mapped by toRequest is posted.
     */
    fun investModeGeniePf(request: InvestModeGeniePfRequest) {
        investModeGeniePfUC.execute(object : StatefulObserver<ModelEntry>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                rankLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: ModelEntry) {
                t.toRequest()
                rankLiveData.setValue(ResponseWrapper.success(t.toRequest()))
            }
        }, request, 3)
    }

    fun getUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object : StatefulObserver<UserPortfolioEntity>(this, true) {
            // Nothing is posted to portfolioListLiveData on failure; the error is only logged and
            // possibly passed on.
            override fun onError(e: Throwable) {
                // A null message is logged as the text "null".
                AppLogger.logInfo(e.message.toString())
                // A NotFoundException stops after the log line, and any other failure goes to the
                // base handleError.
                if (e !is NotFoundException)
                    handleError(e)
            }

            // The entity is converted with toBuySell and posted only when its portfolios is
            // non-null. A result with null portfolios therefore leaves observers with no new
            // value.
            override fun onSuccess(t: UserPortfolioEntity) {
                t.toBuySell().also { portfolioList ->
                    if (portfolioList.portfolios != null) {
                        portfolioListLiveData.setValue(ResponseWrapper.success(portfolioList))
                    }
                }
            }
        }, emptyRequest)
    }

    /**
     * Builds StatefulObserver(this, false) and overrides only onSuccess, so this method posts the
     * mapped KYCUserProfileModel on success and nothing on failure.
     */
    fun getUserProfile(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this, false) {
            override fun onSuccess(t: KycUserProfileEntity) {
                t.toModel().also {
                    userProfileLiveData.setValue(ResponseWrapper.success(it))

                }
            }
        }, emptyRequest, 3)
    }

    /**
     * On failure the base error step runs, then the message is posted to saveUserDetailsResponse.
     * On success the OroSetupTokenEntity mapped by toModel is posted.
     */
    fun saveUserDetails(request: SaveOroWealthUserDetailsRequest) {
        saveOroUserDetailsUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                saveUserDetailsResponse.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: OroSetupTokenEntity) {
                t.toModel()
                saveUserDetailsResponse.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, request, 3)
    }

    /**
     * Follows the same error-then-post pattern as saveUserDetails, posting to saveTokenLiveData.
     */
    fun saveUserToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                saveTokenLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                saveTokenLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, emptyRequest, 3)
    }

    /**
     * Uses StatefulObserver(this, true) and still calls super.onError before posting. On success
     * the TokenRequest mapped by toEntity goes to responseMessageLiveData.
     */
    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUC.execute(object : StatefulObserver<TokenRequest>(this, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                responseMessageLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: TokenRequest) {
                t.toEntity()
                responseMessageLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }
        }, updateOrderRequest, 3)
    }

    /**
     * On failure the base error step runs, then the message is posted. On success the
     * KycUserDocStatusEntity mapped by toEntity is posted to kycDocStatusLiveData.
     */
    fun getUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                kycDocStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: KycUserDocStatusEntity) {
                t.toEntity()
                kycDocStatusLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }
        }, request, 3)
    }

    // The allocation screen (MultiFlowAllocationActity) reaches the calls and results above under
    // these names. Its MF order runs: clear the carts (bank details), look up the AMC codes, look
    // up the folio (bank account), insert the carts (order check), then the payment screen.

    val bankDetailsResponse get() = clearAllCartsLiveData
    /**
     * Each alias is a getter that returns the same MutableLiveData instance. Observing
     * amfiCodeResponse is therefore the same as observing amcCodesLiveData, and both see the same
     * values.
     */
    val amfiCodeResponse get() = amcCodesLiveData
    /**
     * bankAccountResponse is folioWiseLiveData, which receives successes only; a failed folio
     * lookup posts nothing.
     */
    val bankAccountResponse get() = folioWiseLiveData
    /**
     * mfOrderCheckResponse carries the cart insert results and its errors.
     */
    val mfOrderCheckResponse get() = cartInsertLiveData
    val kycProfileResponse get() = userProfileLiveData
    val kycDocStatusResponse get() = kycDocStatusLiveData
    val applyNewCanResponse get() = applyNewCanLiveData
    val saveUserTokenResponse get() = saveTokenLiveData
    val holdingStatusResponse get() = holdingStatusLiveData
    val transactionIdResponse get() = orderTransactionLiveData
    val transactionUpdateResponse get() = responseMessageLiveData
    /**
     * userPortfolioResponse only ever receives successes whose portfolios is non-null.
     */
    val userPortfolioResponse get() = portfolioListLiveData
    val createPortfolioResponse get() = createPortfolioLiveData

    /**
     * The result arrives on bankDetailsResponse, the same holder clearAllCarts fills.
     */
    fun fetchBankDetails(request: BankRequest) = clearAllCarts(request)

    fun fetchAmfiCodes(funds: List<MutualFundItem>, accessToken: String) = kycGetAmcCodes(funds, accessToken)

    /**
     * Runs folioWise, so a failed check is logged but never posted to bankAccountResponse.
     */
    fun checkMfOrder(funds: List<MutualFundItem>, accessToken: String) = folioWise(funds, accessToken)

    /**
     * amcCodes should be the models from amfiCodeResponse. amount must map each model's codeAMFI
     * to numeric text, or cartInsert throws before sending.
     */
    fun placeMfOrder(
        amcCodes: List<KycGetAmcCodeModel>,
        accessToken: String,
        folioNumber: String,
        amount: LinkedHashMap<String, String>,
    ) = cartInsert(amcCodes, accessToken, folioNumber, amount)

    /**
     * Like getUserProfile, this posts to kycProfileResponse on success only.
     */
    fun fetchKycProfile(request: KYCUserProfileRequest) = getUserProfile(request)

    fun fetchKycDocStatus(request: KYCUserDocStatusRequest) = getUserDocStatus(request)

    /**
     * Like brokerOrder, this posts to transactionIdResponse only on success.
     */
    fun fetchOrderTransactionId(request: OrderTransactionIdRequest) = brokerOrder(request)

    /**
     * Results arrive on holdingStatusResponse, including errors, without the base observer's error
     * step.
     */
    fun fetchPriroViaHoldingStatus(request: FetchPriroViaHoldingStatusRequest) = fetchHoldingStatus(request)

    /**
     * Failures are only logged or passed to handleError, never posted to userPortfolioResponse.
     */
    fun fetchUserPortfolio(request: GetUserPortfolioRequest) = getUserPortfolio(request)

    fun saveOroWealthUserDetails(request: SaveOroWealthUserDetailsRequest) = saveUserDetails(request)

    /**
     * Both the success and the error of the token save arrive on saveUserTokenResponse.
     */
    fun saveOroWealthUserToken(request: SaveOroWealthUserTokenRequest) = saveUserToken(request)
}
