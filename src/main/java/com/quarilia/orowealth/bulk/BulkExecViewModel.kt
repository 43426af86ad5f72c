/*
 * Runs each onboarding, KYC, cart and portfolio call through its own use case and publishes the
 * result into one MutableLiveData per call, wrapped in ResponseWrapper. Single calls pass a
 * StatefulObserver: its onNext maps the entity and sets a success value, and its onError sets an
 * error value with the exception message. The three batch calls build one request per item and
 * hand the list to execute, together with an error logger and a response mapper. Only the mapped
 * list from a successful batch is published. Views can observe either the fields or their alias
 * getters.
 */
package com.quarilia.orowealth.bulk

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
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
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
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
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer

/**
 * Each injected use case backs exactly one public method, so replacing a use case affects only
 * that one call; clearAllCartsUC is the one that clearAllCarts runs.
 */
class BulkExecViewModel(private val kycUserProfileUC: KycUserProfileUseCase,
                        private val oroGetPortfolioUC: FolioWiseBatchUseCase,
                        private val cartInsertUC: CartInsertListUseCase,
                        private val applyNewCanUC: ApplyNewCanUseCase,
                        private val getAmcCodeUC: KycGetCodeAmcListUseCase,
                        private val userDocStatusUC: KycUserDocStatusUseCase,
                        private val saveOroUserDetailsUC: SaveUserDetailsUseCase,
                        private val saveOroWealthTokenUC: SaveUserTokenUseCase,
                        private val clearAllCartsUC: BankAccountUseCase,
                        private val investModeGeniePfUC: InvestModeGeniePfUseCase) : BaseViewModel() {

    /**
     * Each LiveData keeps only the latest outcome of one call, so calling again replaces the
     * previous value, whether it was a success or an error.
     */
    val panCheckLiveData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
    val bankLiveData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
    val fundListLiveData = MutableLiveData<ResponseWrapper<List<KycGetAmcCodeModel>>>()
    val profileLiveData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    val userDocStatusLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    /**
     * Filled only by bulkExecuteCart, with one cart model for each entity the batch returns.
     */
    val portfolioListLiveData = MutableLiveData<ResponseWrapper<List<CartInsertModel>>>()
    val saveUserDetailsLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val saveTokenLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
    val investModeLiveData = MutableLiveData<ResponseWrapper<Rank>>()
    /**
     * Filled only by fetchFolioWise; each item is built from a FolioWiseEntity by toRequest.
     */
    val folioLiveData = MutableLiveData<ResponseWrapper<List<FolioWiseModel>>>()

    /**
     * Each getter returns the same MutableLiveData object as its field, not a copy, so observing
     * either name shows the same values.
     */
    val panLiveData get() = panCheckLiveData
    val bankStatusLiveData get() = bankLiveData
    val fundLiveData get() = fundListLiveData
    val profileStatusLiveData get() = profileLiveData
    val userDocLiveData get() = userDocStatusLiveData
    val folioStatusLiveData get() = folioLiveData
    val portfolioStatusLiveData get() = portfolioListLiveData
    val investModeStatusLiveData get() = investModeLiveData
    val saveDetailsStatusLiveData get() = saveUserDetailsLiveData
    val saveTokenStatusLiveData get() = saveTokenLiveData

    /**
     * Submits one PAN check and publishes the mapped ApplyNewCanModel, or an error wrapper that
     * holds null data and the exception message.
     */
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUC.execute(object : StatefulObserver<ApplyNewCanEntity>(this) {
            override fun onNext(t: ApplyNewCanEntity) {
                t.toViewModel()
                // setValue throws unless it is called on the main thread, so this callback, like
                // every callback below, needs the use case to deliver its result there.
                panCheckLiveData.setValue(ResponseWrapper.success(t.toViewModel()))
            }

            override fun onError(e: Throwable) {
                // The base StatefulObserver handling runs first; the error value published after
                // it carries e.message, which is null for an exception created without a message.
                super.onError(e)
                panCheckLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, panCheckRequest, 3)
    }

    fun bulkExecuteCart(requestDataList: List<KycGetAmcCodeModel>, accessToken: String, folioNumber: String, amount: LinkedHashMap<String, String?>) {
        val bulkCartInsertRequest = ArrayList<CartInsertRequest>()

        requestDataList.forEach {
            val request = CartInsertRequest()
            request.accessToken = accessToken
            // A fund with no amount in the map is sent without one, and the cart refuses it.
            request.amount = amount[it.codeAMFI]?.toDouble()?.toInt()
            // The schedule fields (frequency, instalment day and count, and the dates) are blank
            // or zero in every request.
            request.frequency = ""
            request.instaDay = 0
            request.numInsta = 0
            request.startDate = ""
            request.endDate = ""
            request.dname = it.nameFUND
            // folio is left blank, and the caller's value goes only into folioNumber, which is the
            // same for every fund.
            request.folio = ""
            request.folioNumber = folioNumber
            request.nameAMC = it.nameAMC
            request.codeFUND = it.codeFUND
            request.codeAMC = it.codeAMC
            request.nameRTA = it.nameFUND
            request.codeAMFI = it.codeAMFI
            request.nameFUND = it.nameFUND
            request.sipAllowed = it.sipAllowed
            request.Div_Opt = it.div_Opt

            request.userMsg = true

            bulkCartInsertRequest.add(request)
        }

        // execute gets the success callback, the error logger and the mapper along with the batch;
        // the mapper casts the combined responses into entities, and accept then receives that
        // list.
        cartInsertUC.execute(object : Consumer<List<CartInsertEntity>> {
            override fun accept(t: List<CartInsertEntity>) {
                // Only a success reaches the LiveData, because the error logger just writes a
                // debug line; after a failure, portfolioListLiveData keeps its earlier value.
                portfolioListLiveData.setValue(ResponseWrapper.success(t.map { it.toMfCartModel() }))
                // A new Gson serializes the raw entities only for the debug log, and all three
                // batch callbacks log under this same tag.
                Logger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, CartInsertErrorLogger, CartInsertResponseMapper, bulkCartInsertRequest)
    }

    /**
     * Builds one folio request, all with the same token, for each allocation that is not a sector
     * model. For example, three allocations of which one is a sector model give two requests.
     * isAjax is sent as the text "true".
     */
    fun fetchFolioWise(requestDataList: ArrayList<RevampedGenieAllocationModel>, accessToken: String) {
        val folioWiseRequest = ArrayList<FolioWiseRequest>()

        requestDataList.filter { !it.isSectorModel }.forEach {
            val request = FolioWiseRequest()
            request.accessToken = accessToken
            request.codeAMFI = it.amfiCode.toString()
            request.isAjax = "true"

            folioWiseRequest.add(request)
        }

        oroGetPortfolioUC.execute(object : Consumer<List<FolioWiseEntity>> {
            override fun accept(t: List<FolioWiseEntity>) {
                // Results are published in the order the mapper returns them, each turned into a
                // FolioWiseModel by toRequest.
                folioLiveData.setValue(ResponseWrapper.success(t.map { it.toRequest() }))
                Logger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, FolioWiseErrorLogger, FolioWiseResponseMapper, folioWiseRequest)
    }

    /**
     * Uses the same sector filter as fetchFolioWise, so both batches cover the same funds; the
     * KycGetAmcCodeModel list it publishes is the input type that bulkExecuteCart takes.
     */
    fun fetchKycAmcCodes(requestDataList: ArrayList<RevampedGenieAllocationModel>, accessToken: String) {
        val amcCodeReq = ArrayList<KYCGetCodeAmcRequest>()

        requestDataList.filter { !it.isSectorModel }.forEach {
            val request = KYCGetCodeAmcRequest()
            request.accessToken = accessToken
            request.codeAMFI = it.amfiCode.toString()

            amcCodeReq.add(request)
        }

        getAmcCodeUC.execute(object : Consumer<List<KYCGetAMCCodeEntity>> {
            override fun accept(t: List<KYCGetAMCCodeEntity>) {
                // Failures reach only KycAmcCodeErrorLogger, so fundListLiveData is set only on
                // success.
                fundListLiveData.setValue(ResponseWrapper.success(t.map { it.toKycEntity() }))
                Logger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(t)}")
            }
        }, KycAmcCodeErrorLogger, KycAmcCodeResponseMapper, amcCodeReq)
    }

    /**
     * Runs the bank request through clearAllCartsUC and publishes the ClearAllCartsModel, or an
     * error wrapper with null data.
     */
    fun clearAllCarts(request: BankRequest) {
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this) {
            override fun onNext(t: ClearAllCartsEntity) {
                t.toMfClearModel()
                bankLiveData.setValue(ResponseWrapper.success(t.toMfClearModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                bankLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

        }, request, 3)
    }

    /**
     * Publishes the Rank mapped from the returned ModelEntry, or an error wrapper that carries the
     * exception message.
     */
    fun fetchInvestModeGeniePf(request: InvestModeGeniePfRequest) {
        investModeGeniePfUC.execute(object : StatefulObserver<ModelEntry>(this) {
            override fun onNext(t: ModelEntry) {
                t.toRequest()
                investModeLiveData.setValue(ResponseWrapper.success(t.toRequest()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                investModeLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }

    /**
     * Only onNext is overridden, so a failure reaches just the base StatefulObserver onError and
     * profileLiveData receives no error value.
     */
    fun fetchKycUserProfile(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this) {
            override fun onNext(t: KycUserProfileEntity) {
                profileLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, emptyRequest, 3)
    }

    /**
     * Publishes the MessageResponse2 mapped from OroSetupTokenEntity on success, or an error
     * wrapper with null data.
     */
    fun saveOroWealthUserDetails(request: SaveOroWealthUserDetailsRequest) {
        saveOroUserDetailsUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
            override fun onNext(t: OroSetupTokenEntity) {
                t.toModel()
                saveUserDetailsLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveUserDetailsLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }

    /**
     * Publishes the SaveOroWealthTokenModel mapped from the returned token entity, or an error
     * wrapper with the exception message.
     */
    fun saveOroWealthUserToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this) {
            override fun onNext(t: SaveOroWealthUserTokenEntity) {
                t.toModel()
                saveTokenLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveTokenLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, emptyRequest, 3)
    }

    /**
     * Publishes the KycUserDocStatus produced by toEntity, or an error wrapper with null data and
     * the exception message.
     */
    fun fetchUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this) {
            override fun onNext(t: KycUserDocStatusEntity) {
                t.toEntity()
                userDocStatusLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                userDocStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }
}
