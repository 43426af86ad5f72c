/*
 * Exposes a set of network-backed mutual fund operations to a screen: portfolios, KYC status and
 * profile, AMC codes, folios, SIP dates and debit dates, cart inserts, user detail and token
 * saves, and fund summaries. Each public action hands a request to one injected use case together
 * with a StatefulObserver bound to this view model. On success the observer converts the returned
 * entity to a presentation model and posts it, wrapped in ResponseWrapper.success, to that
 * action's MutableLiveData. Some actions also post ResponseWrapper.error with the exception
 * message on failure. Screens read results by observing the LiveData returned from the paired
 * accessor methods.
 */
package com.quarilia.presentation.view.mutualfunds.buys

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.domain.entity.orowealth.kyc.cart.sip.DebitListsEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetAllPortfoliosUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.MutualFundIdsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.usecase.mutualfund.orosip.OroSipCartInsertUseCase
import com.quarilia.usecase.mutualfund.orosip.OroSipDebitDateUseCase
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcUseCase
import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.oro_sip.DebitDateRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SIPCartInsertRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.cloud.request.portfolio.GetAllPortfolioRequest
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.systematic.GetDebitListsModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

/**
 * Receives its use cases through the constructor and keeps most of them as properties; the
 * parameters without val or var are available only during construction. Each stored use case feeds
 * exactly one action method below.
 */
class MutualFundBuyViewModel(
    getUserPortfolioUC: GetUserPortfolioUseCase,
    private val mutualFundSummaryUC : MfTickerDetailUseCase,
    private val kycUserProfileUC: KycUserProfileUseCase,
    private val sipDatesUC: MutualFundIdsUseCase,
    private val getDebitDateUC: OroSipDebitDateUseCase,
    mKYCIsESigningDroppedOffUC: KycIsESigningDroppedOffUseCase,
    private var oroGetPortfolioUC : FolioWiseUseCase,
    private var cartInsertUC : CartInsertUseCase,
    private var applyNewCanUC : ApplyNewCanUseCase,
    private var getAmcCodeUC : KycGetCodeAmcUseCase,
    private var userDocStatusUC : KycUserDocStatusUseCase,
    private var cartInsertSIPUC: OroSipCartInsertUseCase,
    private var saveOroUserDetailsUC: SaveUserDetailsUseCase,
    private var saveOroWealthTokenUC: SaveUserTokenUseCase,
    private var clearAllCartsUC: BankAccountUseCase,
    private val getAllPortfoliosUC: GetAllPortfoliosUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase
) : BaseViewModel(){



    /**
     * Receives the converted result of saveUserDetails, both success and error; no other method in
     * this class posts here.
     */
    private var messageResponseData : MutableLiveData<ResponseWrapper<MessageResponse2>>


    /**
     * Holds the converted list from getAllPortfolios, in the same order as the entity list the use
     * case returned.
     */
    private var portfoliosData : MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>>



    /**
     * Each of these holders belongs to one action method and is written only from inside that
     * method's observer callbacks.
     */
    private var kycUserProfileData : MutableLiveData<ResponseWrapper<KYCUserProfileModel>>
    private var kycAmcCodeData : MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>>
    private var folioWiseData : MutableLiveData<ResponseWrapper<FolioWiseModel>>
    private var cartInsertData : MutableLiveData<ResponseWrapper<CartInsertModel>>
    private var applyNewCanData : MutableLiveData<ResponseWrapper<ApplyNewCanModel>>
    /**
     * The wrapped type is nullable, so a success posted here may carry null data and observers
     * must allow for that.
     */
    private var kycUserDocStatusData : MutableLiveData<ResponseWrapper<KycUserDocStatus?>>
    private var debitListsData : MutableLiveData<ResponseWrapper<GetDebitListsModel?>>
    /**
     * Kept separate from cartInsertData even though the model type is the same, so observers of
     * one insert flow never receive results from the other.
     */
    private var sipCartInsertData : MutableLiveData<ResponseWrapper<CartInsertModel>>
    private var clearAllCartsData : MutableLiveData<ResponseWrapper<ClearAllCartsModel>>
    private var saveOroWealthTokenData : MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>
    private var createPortfolioData : MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
    private var mutualFundSummaryData : MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>
    /**
     * Holds the Int list returned for a ticker by getSipDates, posted unchanged.
     */
    private var idsData : MutableLiveData<ResponseWrapper<ArrayList<Int>>>

    /**
     * Each property above is declared without an initializer, so Kotlin requires this block to
     * assign all of them. It must stay after the declarations, because initializers and init
     * blocks run in source order.
     */
    init {
        kycUserProfileData = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
        kycAmcCodeData = MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>>()
        folioWiseData = MutableLiveData<ResponseWrapper<FolioWiseModel>>()
        cartInsertData = MutableLiveData<ResponseWrapper<CartInsertModel>>()
        applyNewCanData = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()
        kycUserDocStatusData = MutableLiveData<ResponseWrapper<KycUserDocStatus?>>()
        debitListsData = MutableLiveData<ResponseWrapper<GetDebitListsModel?>>()
        sipCartInsertData = MutableLiveData<ResponseWrapper<CartInsertModel>>()
        messageResponseData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
        clearAllCartsData = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
        saveOroWealthTokenData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
        createPortfolioData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
        portfoliosData = MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>>()
        // Logs the view model's simple class name once per instance, when construction reaches
        // this point.
        Logger.logDebug("vm_debug_tag: " + MutualFundBuyViewModel::class.java.simpleName)
        mutualFundSummaryData = MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>()
        idsData = MutableLiveData<ResponseWrapper<ArrayList<Int>>>()
    }

    /**
     * Each holder has two accessors, one ending in LiveData and one ending in State, and both
     * return the same instance. The callbacks in this class post through the State form, and
     * screens may observe either one.
     */
    fun clearAllCartsLiveData(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> {
        return clearAllCartsData
    }

    fun applyNewCanLiveData(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> {
        return applyNewCanData
    }

    fun applyNewCanState(): MutableLiveData<ResponseWrapper<ApplyNewCanModel>> {
        return applyNewCanData
    }

    fun clearAllCartsState(): MutableLiveData<ResponseWrapper<ClearAllCartsModel>> {
        return clearAllCartsData
    }

    fun createPortfolioLiveData(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return createPortfolioData
    }

    fun createPortfolioState(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return createPortfolioData
    }

    fun portfoliosLiveData(): MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>> {
        return portfoliosData
    }

    fun portfoliosState(): MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>> {
        return portfoliosData
    }

    fun kycAmcCodeLiveData(): MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>> {
        return kycAmcCodeData
    }

    fun kycAmcCodeState(): MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>> {
        return kycAmcCodeData
    }

    fun kycUserProfileLiveData(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> {
        return kycUserProfileData
    }

    fun kycUserProfileState(): MutableLiveData<ResponseWrapper<KYCUserProfileModel>> {
        return kycUserProfileData
    }

    fun kycUserDocStatusLiveData(): MutableLiveData<ResponseWrapper<KycUserDocStatus?>> {
        return kycUserDocStatusData
    }

    fun kycUserDocStatusState(): MutableLiveData<ResponseWrapper<KycUserDocStatus?>> {
        return kycUserDocStatusData
    }

    fun cartInsertLiveData(): MutableLiveData<ResponseWrapper<CartInsertModel>> {
        return cartInsertData
    }

    fun cartInsertState(): MutableLiveData<ResponseWrapper<CartInsertModel>> {
        return cartInsertData
    }

    fun sipCartInsertLiveData(): MutableLiveData<ResponseWrapper<CartInsertModel>> {
        return sipCartInsertData
    }

    fun sipCartInsertState(): MutableLiveData<ResponseWrapper<CartInsertModel>> {
        return sipCartInsertData
    }

    fun debitListsLiveData(): MutableLiveData<ResponseWrapper<GetDebitListsModel?>> {
        return debitListsData
    }

    fun debitListsState(): MutableLiveData<ResponseWrapper<GetDebitListsModel?>> {
        return debitListsData
    }

    fun messageResponseLiveData(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return messageResponseData
    }

    fun messageResponseState(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return messageResponseData
    }

    fun saveOroWealthTokenLiveData(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> {
        return saveOroWealthTokenData
    }

    fun saveOroWealthTokenState(): MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>> {
        return saveOroWealthTokenData
    }


    fun mutualFundSummaryLiveData(): MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> {
        return mutualFundSummaryData
    }
    fun mutualFundSummaryState(): MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> {
        return mutualFundSummaryData
    }

    //NON KYC...
    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        // The StatefulObserver receives this view model. Only onError and onSuccess are overridden
        // here; every other part of the observer's behaviour comes from StatefulObserver.
        applyNewCanUC.execute(object : StatefulObserver<ApplyNewCanEntity>(this){
            override fun onError(e: Throwable) {
                // Calls super first, so StatefulObserver's own error handling still runs before
                // the error wrapper is posted.
                super.onError(e)
                // Posts an error wrapper with null data and the exception message. The message can
                // itself be null when the throwable has none.
                applyNewCanState().postValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(result: ApplyNewCanEntity) {
                result.toViewModel()
                // postValue hands the value to the main thread. If several values are posted
                // before it runs, observers receive only the last one.
                applyNewCanState().postValue(ResponseWrapper.success(result.toViewModel()))
            }

        },panCheckRequest, 3)
    }

    /**
     * Sends the BankRequest through the use case typed as BankAccountUseCase. The entity that
     * comes back is mapped with toMfClearModel and posted to clearAllCartsData.
     */
    fun clearAllCarts(request: BankRequest) {
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                clearAllCartsState().postValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(result: ClearAllCartsEntity) {
                result.toMfClearModel()
                clearAllCartsState().postValue(ResponseWrapper.success(result.toMfClearModel()))
            }

        },request, 3)
    }

    /**
     * Only onSuccess is overridden, so createPortfolioData receives nothing from this class when
     * the call fails. A failure reaches only StatefulObserver's inherited onError.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this){

            override fun onSuccess(result: CreatePortfolioEntity) {
                createPortfolioState().postValue(ResponseWrapper.success(result.toCreatePortfolio()))
            }

        }, createPortfolioRequest)

    }

    /**
     * Converts each GetAllPortfolioEntity with toRequest and posts the resulting list as one
     * success. An empty result still posts a success carrying an empty list.
     */
    fun getAllPortfolios(request : GetAllPortfolioRequest) {
        getAllPortfoliosUC.execute(object : StatefulObserver<ArrayList<GetAllPortfolioEntity>>(this){
            // This override does not call super.onError, so StatefulObserver's inherited error
            // handling is skipped here. The only effect of a failure is the error wrapper posted
            // to portfoliosData.
            override fun onError(e: Throwable) {
                portfoliosState().postValue(ResponseWrapper.error(null, e.message))
            }
            override fun onSuccess(result: ArrayList<GetAllPortfolioEntity>) {
                // map builds a new read-only List, and that list is what gets posted, not the
                // ArrayList the use case returned.
                val list123 = result.map {
                    it.toRequest()
                }
                portfoliosState().postValue(ResponseWrapper.success(list123))
            }

        }, request, 3)

    }

    /**
     * Only the success path posts. The entity is converted with toKycEntity into the model type
     * imported under the KycGetAmcCodeModel alias.
     */
    fun getAmcCode(request: KYCGetCodeAmcRequest) {
        getAmcCodeUC.execute(object : StatefulObserver<KycAmcCodeEntity>(this){

            override fun onSuccess(result: KycAmcCodeEntity) {
                result.toKycEntity()
                kycAmcCodeState().postValue(ResponseWrapper.success(result.toKycEntity()))
            }

        }, request, 3)
    }

    /**
     * Fetches debit dates for an SIP and posts the converted model to debitListsData. On error it
     * runs the inherited handling and then posts an error wrapper.
     */
    fun getDebitDate(request: DebitDateRequest) {
        getDebitDateUC.execute(object : StatefulObserver<DebitListsEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                debitListsState().postValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(result: DebitListsEntity) {
                result.toModel()
                debitListsState().postValue(ResponseWrapper.success(result.toModel()))
            }
        },request, 3)
    }

     /**
      * Passes only the request to execute, with no further argument. On success the converted
      * summary goes to mutualFundSummaryData; on failure nothing is posted there.
      */
     fun getMutualFundSummary(summaryRequest : MFTickerIdRequest) {

        mutualFundSummaryUC.execute(object : StatefulObserver<MutualFundSummaryEntity>(this) {
            override fun onSuccess(result: MutualFundSummaryEntity) {
                mutualFundSummaryState().postValue(ResponseWrapper.success(result.toModel()))
            }
        }, summaryRequest)
    }

    /**
     * Converts the profile entity once and posts it. Errors are left entirely to StatefulObserver,
     * so kycUserProfileData only ever receives success wrappers from this method.
     */
    fun getKycUserProfile(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this){
            override fun onSuccess(result: KycUserProfileEntity) {
                val userProfileModel = result.toModel()
                kycUserProfileState().postValue(ResponseWrapper.success(userProfileModel))
            }
        }, emptyRequest, 3)
    }


    /**
     * Both accessors return folioWiseData, which only getFolioWise posts to.
     */
    fun folioWiseState(): MutableLiveData<ResponseWrapper<FolioWiseModel>> {
        return folioWiseData
    }
    fun folioWiseLiveData(): MutableLiveData<ResponseWrapper<FolioWiseModel>> {
        return folioWiseData
    }
    /**
     * The folio entity is converted with toRequest, and the result, of type FolioWiseModel, is
     * posted to folioWiseData. No error wrapper is posted on failure.
     */
    fun getFolioWise(request : FolioWiseRequest) {
        oroGetPortfolioUC.execute(object : StatefulObserver<FolioWiseEntity>(this){
            override fun onSuccess(result: FolioWiseEntity) {
                result.toRequest()
                folioWiseState().postValue(ResponseWrapper.success(result.toRequest()))
            }
        },request, 3)
    }

    /**
     * Returns the same holder as idsLiveData further down.
     */
    fun idsState(): MutableLiveData<ResponseWrapper<ArrayList<Int>>> {
        return idsData
    }
    /**
     * Passes the ticker id string directly to the use case and posts the returned ArrayList as it
     * is, without conversion. Because the same list object is posted, any later change to it is
     * visible to observers.
     */
    fun getSipDates(tickerId : String) {
        sipDatesUC.execute(object : StatefulObserver<ArrayList<Int>>(this){
            override fun onSuccess(result: ArrayList<Int>) {
                idsState().postValue(ResponseWrapper.success(result))
            }
        },tickerId)
    }

    fun idsLiveData(): MutableLiveData<ResponseWrapper<ArrayList<Int>>> {
        return idsData
    }



    /**
     * Converts the insert result with toMfCartModel and posts it to cartInsertData. Unlike
     * sipCartInsert, this method posts nothing on error.
     */
    fun cartInsert(request : CartInsertRequest) {
        cartInsertUC.execute(object : StatefulObserver<CartInsertEntity>(this){
            override fun onSuccess(result: CartInsertEntity) {
                result.toMfCartModel()
                cartInsertState().postValue(ResponseWrapper.success(result.toMfCartModel()))
            }
        },request, 3)
    }
    /**
     * Uses the same entity type and the same toMfCartModel conversion as cartInsert, but a
     * different use case and request type, and it posts to sipCartInsertData. Failures are posted
     * here as error wrappers after the inherited handling runs.
     */
    fun sipCartInsert(request : SIPCartInsertRequest) {
        cartInsertSIPUC.execute(object : StatefulObserver<CartInsertEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                sipCartInsertState().postValue(ResponseWrapper.error(null, e.message))
            }
            override fun onSuccess(result: CartInsertEntity) {
                result.toMfCartModel()
                sipCartInsertState().postValue(ResponseWrapper.success(result.toMfCartModel()))
            }
        }, request, 3)
    }

    /**
     * The OroSetupTokenEntity result is converted with toModel into the MessageResponse2 type held
     * by messageResponseData. Both success and error are posted to that holder.
     */
    fun saveUserDetails(request: SaveOroWealthUserDetailsRequest){
        saveOroUserDetailsUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                messageResponseState().postValue(
                    ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(result: OroSetupTokenEntity) {
                result.toModel()
                messageResponseState().postValue(
                    ResponseWrapper.success(result.toModel()))
            }
        }, request, 3)
    }

    /**
     * Saves the user token and posts either the converted SaveOroWealthTokenModel or an error
     * wrapper to saveOroWealthTokenData. In both cases the inherited onError runs before the error
     * wrapper is posted.
     */
    fun saveUserToken(emptyRequest: SaveOroWealthUserTokenRequest){
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                saveOroWealthTokenState().postValue(
                    ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(result: SaveOroWealthUserTokenEntity) {
                result.toModel()
                saveOroWealthTokenState().postValue(
                    ResponseWrapper.success(result.toModel()))
            }
        }, emptyRequest, 3)
    }

    /**
     * Converts the doc status entity with toEntity, whose result fits the nullable
     * KycUserDocStatus slot, and posts it. Failures post an error wrapper after the inherited
     * handling.
     */
    fun getKycUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                kycUserDocStatusState().postValue(ResponseWrapper.error(null, e.message))
            }
            override fun onSuccess(result: KycUserDocStatusEntity) {
                result.toEntity()
                kycUserDocStatusState().postValue(ResponseWrapper.success(result.toEntity()))
            }
        },request, 3)
    }

    /**
     * Returns a fixed label for this view model and reads no state.
     */
    fun screenName(): String {
        return "mutualfunds buy view model"
    }


}
