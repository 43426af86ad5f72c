/*
 * Runs the sell screen's network calls and holds the LiveData each one reports into. Each call
 * method hands a request and an anonymous StatefulObserver to one use case. On success the
 * observer maps the returned entity to a presentation model, wraps it in ResponseWrapper and sets
 * it on one private MutableLiveData. Each private holder is exposed through two public getters,
 * such as checkoutRCartLiveData and checkoutRCartAlt, that return the same object, so a value set
 * through either name reaches observers of both. The methods share no other state and impose no
 * call order among themselves; the screen chains them by reacting to posted results.
 */
package com.quarilia.presentation.view.mutualfunds.sell

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRCartRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.oro.requests.CheckoutRCartUseCase
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.InsertRCartUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.mutualfunds.bottomsheets.MfUnitsPassbookModel
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.orowealth_mf.cart.CheckoutRCartModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.cart.InsertRCartModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

/**
 * Use cases come in through the constructor. clearAllCartsUC is a BankAccountUseCase and serves
 * addBankAccount; its result lands in clearAllCarts.
 */
class MFSellViewModel(
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val mBuySellUC: MFUnitPassbookUseCase,
    private val getAmcCodeUC: KycGetCodeAmcUseCase,
    private val oroGetPortfolioUC: FolioWiseUseCase,
    private val insertRCartUC: InsertRCartUseCase,
    private val checkoutRCartUC: CheckoutRCartUseCase,
    private val clearAllCartsUC: BankAccountUseCase,
    private val saveOroWealthTokenUC: SaveUserTokenUseCase,
    private val kycUserProfileUC: KycUserProfileUseCase,
    private val saveOroWealthTransactionUC: SaveOrderTransactionUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase
) : BaseViewModel() {
    /**
     * Logs the simple class name once per instance, so each creation of this view model shows up
     * in the debug log.
     */
    init {
        Logger.logDebug("vm_debug_tag: ${MFSellViewModel::class.java.simpleName}")
    }

    /**
     * In this class, each holder is written only by the observer of its matching call method. A
     * new result replaces the previous value rather than queueing behind it.
     */
    private val portfolioList = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private val unitsPassbook = MutableLiveData<ResponseWrapper<MfUnitsPassbookModel>>()
    private val folioWise = MutableLiveData<ResponseWrapper<FolioWiseModel>>()
    private val kycAmcCode = MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>>()
    private val insertRCart = MutableLiveData<ResponseWrapper<InsertRCartModel>>()
    private val checkoutRCart = MutableLiveData<ResponseWrapper<CheckoutRCartModel>>()
    private val clearAllCarts = MutableLiveData<ResponseWrapper<ClearAllCartsModel>>()
    private val kycUserProfile = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()
    private val saveOroToken = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
    /**
     * Receives the result of saveOroTransaction, where an OroSetupTokenEntity is mapped to
     * MessageResponse2.
     */
    private val messageResponse = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    private val createPortfolioResponse = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()

    /**
     * Posts into portfolioList. On failure it logs the exception message and posts an error with
     * no data.
     */
    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this, true) {
            // This override does not call super.onError, so the base observer's error handling is
            // not run for this request.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                portfolioListLiveData.setValue(ResponseWrapper.error(null))
            }

            override fun onSuccess(t: OrderListEntity) {
                val response = t.toBuySell()
                // Success is posted only when the list is present and non-empty. For example, two
                // portfolios are posted, while portfolios == null or an empty list falls through
                // both checks, posts nothing, and leaves observers with whatever value they last
                // saw.
                if (response.portfolios != null)
                    if (response.portfolios!!.size > 0)
                        portfolioListLiveData.setValue(ResponseWrapper.success(response))
            }
        }, emptyRequest, 3)
    }

    /**
     * Posts success only. With no onError override here, a failure sets nothing on kycUserProfile
     * and is left to StatefulObserver.
     */
    fun fetchKycProfile(emptyRequest: KYCUserProfileRequest) =
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this@MFSellViewModel) {
            override fun onSuccess(t: KycUserProfileEntity) {
                kycUserProfileAlt.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, emptyRequest, 3)

    /**
     * Posts the mapped InsertRCartModel on success. There is no onError override, so a failed
     * insert sets no value on insertRCart.
     */
    fun insertCart(request: InsertRCartRequest) =
        insertRCartUC.execute(object : StatefulObserver<InsertRCartEntity>(this@MFSellViewModel) {
            override fun onSuccess(t: InsertRCartEntity) {
                t.toPresentationModel()
                insertRCartLiveData.setValue(ResponseWrapper.success(t.toPresentationModel()))
            }
        }, request, 3)


    /**
     * On failure it posts an error carrying e.message and no data. As in fetchUserPortfolio,
     * super.onError is not called.
     */
    fun checkoutCart(request: CheckoutRCartRequest) =
        checkoutRCartUC.execute(object : StatefulObserver<CheckoutRCartEntity>(this) {
            override fun onError(e: Throwable) = checkoutRCartAlt.setValue(ResponseWrapper.error(null, e.message))

            override fun onSuccess(t: CheckoutRCartEntity) {
                t.toMfRCartModel()
                checkoutRCartAlt.setValue(ResponseWrapper.success(t.toMfRCartModel()))
            }
        }, request, 3)

    /**
     * Sends the BankRequest through clearAllCartsUC and posts the ClearAllCartsModel mapping into
     * clearAllCarts. On failure, super.onError runs first and then an error with e.message is
     * posted.
     */
    fun addBankAccount(request: BankRequest) =
        clearAllCartsUC.execute(object : StatefulObserver<ClearAllCartsEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                clearAllCartsAlt.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: ClearAllCartsEntity) {
                t.toMfClearModel()
                clearAllCartsAlt.setValue(ResponseWrapper.success(t.toMfClearModel()))
            }
        }, request, 3)

    /**
     * Only the observer and the request are passed to execute, unlike the other calls here. Only
     * success is posted. SellOrderDialogCallback calls this once a name is chosen and the selected
     * folio value is above 0.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) =
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(t: CreatePortfolioEntity) {
                createPortfolioResponseAlt.setValue(ResponseWrapper.success(t.toCreatePortfolio()))
            }
        }, createPortfolioRequest)

    /**
     * Results go to unitsPassbook. On failure, super.onError runs before an error with e.message
     * is posted, so both the base handling and this screen's observers see it.
     */
    fun fetchUnitPassbook(
        createOrder: MFUnitPassbookRequest
    ) = mBuySellUC.execute(object : StatefulObserver<MutualFundPassbook>(this) {
        override fun onError(e: Throwable) {
            super.onError(e)
            unitsPassbookAlt.setValue(ResponseWrapper.error(null, e.message))
        }

        override fun onSuccess(t: MutualFundPassbook) {
            t.toUiModel()
            unitsPassbookAlt.setValue(ResponseWrapper.success(t.toUiModel()))
        }

    }, createOrder, 3)

    /**
     * Posts the AMC code model on success only. Failures post nothing to kycAmcCode.
     */
    fun fetchKycCodeAmc(request: KYCGetCodeAmcRequest) =
        getAmcCodeUC.execute(object : StatefulObserver<KycAmcCodeEntity>(this@MFSellViewModel) {
            override fun onSuccess(t: KycAmcCodeEntity) {
                t.toKycEntity()
                kycAmcCodeAlt.setValue(ResponseWrapper.success(t.toKycEntity()))
            }
        }, request, 3)

    /**
     * Each getter in this class returns the private holder itself, typed as MutableLiveData. Any
     * pair of names for one holder, such as this and checkoutRCartAlt, therefore observes and sets
     * the same stream.
     */
    val checkoutRCartLiveData: MutableLiveData<ResponseWrapper<CheckoutRCartModel>>
        get() = checkoutRCart
    val kycUserProfileLiveData: MutableLiveData<ResponseWrapper<KYCUserProfileModel>>
        get() = kycUserProfile
    val clearAllCartsLiveData: MutableLiveData<ResponseWrapper<ClearAllCartsModel>>
        get() = clearAllCarts
    val checkoutRCartAlt: MutableLiveData<ResponseWrapper<CheckoutRCartModel>>
        get() = checkoutRCart
    val kycAmcCodeLiveData: MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>>
        get() = kycAmcCode
    val kycAmcCodeAlt: MutableLiveData<ResponseWrapper<KycGetAmcCodeModel>>
        get() = kycAmcCode

    /**
     * toRequest on FolioWiseEntity yields the FolioWiseModel that is posted. Only success is
     * handled here.
     */
    fun fetchFolioWise(request: FolioWiseRequest) =
        oroGetPortfolioUC.execute(object : StatefulObserver<FolioWiseEntity>(this@MFSellViewModel) {
            override fun onSuccess(t: FolioWiseEntity) {
                t.toRequest()
                folioWiseLiveData.setValue(ResponseWrapper.success(t.toRequest()))
            }
        }, request, 3)

    val insertRCartLiveData: MutableLiveData<ResponseWrapper<InsertRCartModel>>
        get() = insertRCart
    val insertRCartAlt: MutableLiveData<ResponseWrapper<InsertRCartModel>>
        get() = insertRCart
    val kycUserProfileAlt: MutableLiveData<ResponseWrapper<KYCUserProfileModel>>
        get() = kycUserProfile
    val clearAllCartsAlt: MutableLiveData<ResponseWrapper<ClearAllCartsModel>>
        get() = clearAllCarts
    val saveOroTokenLiveData: MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>
        get() = saveOroToken
    val saveOroTokenAlt: MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>
        get() = saveOroToken

    /**
     * Both outcomes go to saveOroToken: a mapped success, or, after super.onError, an error with
     * e.message.
     */
    fun saveOroToken(emptyRequest: SaveOroWealthUserTokenRequest) =
        saveOroWealthTokenUC
            .execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this@MFSellViewModel) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveOroTokenLiveData.setValue(ResponseWrapper.error(null, e.message))
                }

                override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                    t.toModel()
                    saveOroTokenLiveData.setValue(ResponseWrapper.success(t.toModel()))
                }
            }, emptyRequest, 3)

    /**
     * Same object as messageResponseAlt, which is set by saveOroTransaction.
     */
    val messageResponseLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = messageResponse
    val portfolioListLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = portfolioList
    val folioWiseLiveData: MutableLiveData<ResponseWrapper<FolioWiseModel>>
        get() = folioWise
    val unitsPassbookLiveData: MutableLiveData<ResponseWrapper<MfUnitsPassbookModel>>
        get() = unitsPassbook

    val messageResponseAlt: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = messageResponse
    /**
     * A second name for portfolioList, with the same object as portfolioListLiveData.
     */
    val portfolioListB: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = portfolioList
    val folioWiseAlt: MutableLiveData<ResponseWrapper<FolioWiseModel>>
        get() = folioWise
    val createPortfolioResponseLiveData: MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
        get() = createPortfolioResponse
    val createPortfolioResponseAlt: MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
        get() = createPortfolioResponse

    /**
     * Both outcomes land in messageResponse. An error carries e.message and is posted after
     * super.onError; a success carries the mapped MessageResponse2.
     */
    fun saveOroTransaction(request: SaveOroWealthOrderTransactionRequest)=
        saveOroWealthTransactionUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this@MFSellViewModel) {
            override fun onError(e: Throwable) {
                super.onError(e)
                messageResponseLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: OroSetupTokenEntity) {
                t.toModel()
                messageResponseLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, request, 3)

    /**
     * Same object as unitsPassbookLiveData, and the name fetchUnitPassbook sets through.
     */
    val unitsPassbookAlt: MutableLiveData<ResponseWrapper<MfUnitsPassbookModel>>
        get() = unitsPassbook
}
