/*
 * Connects the OroWealth setup screens to nine server calls. Each public method passes its request
 * to one injected use case's execute, along with a StatefulObserver bound to this view model. The
 * observer's callbacks map the returned entity with toModel or a similar mapper and post it,
 * wrapped in ResponseWrapper, to that call's own MutableLiveData. Screens observe those LiveData
 * objects. The calls share no state here, so the caller decides their order, and failure handling
 * differs per method, from posting every error to posting only one exception type.
 */
package com.quarilia.feature.orowealth.gateway

import androidx.lifecycle.MutableLiveData
import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.auth.model2.AuthOtpRequest
import com.quarilia.auth.model2.OauthToken
import com.quarilia.auth.model2.OtpSendResult
import com.quarilia.auth.model2.PdfUploadResult
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.AuthorizationOtpGetCodeRequest
import com.quarilia.data.cloud.request.orowealth.GetOauthTokenRequest
import com.quarilia.data.cloud.request.orowealth.OrowealthSendOtpRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.UploadPdfRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.error.model.AuthenticationException
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.NotFoundException
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.oro.requests.UpdateHoldingsUseCase
import com.quarilia.d.f.r6.auth.AuthorizationOtpGetCodeUseCase
import com.quarilia.d.f.r6.auth.GetOauthTokenUseCase
import com.quarilia.d.f.r6.auth.SendOtpUseCase
import com.quarilia.d.f.r6.auth.UploadPdfUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The internal constructor limits creation to this module, and each of the nine use cases serves
 * exactly one public method.
 */
class OroWealthViewModel internal constructor(
    private val authorizationGetOtpCodeUC: AuthorizationOtpGetCodeUseCase,
    private val getOAuthTokenUC: GetOauthTokenUseCase,
    private val sendOAuthOtpUC: SendOtpUseCase,
    private val uploadPdfUC: UploadPdfUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val updateOroHoldingsStatusUC: UpdateHoldingsUseCase,
    private val saveOroWealthTransactionUC: SaveOrderTransactionUseCase,
    private val saveOroWealthTokenUC: SaveUserTokenUseCase
) : BaseViewModel() {

    /**
     * Each stream holds only the latest wrapper posted. The callbacks write with setValue, which
     * LiveData accepts only on the main thread, so the use cases must deliver their callbacks
     * there.
     */
    val codeLiveData = MutableLiveData<ResponseWrapper<AuthOtpRequest>>()
    val tokenLiveData = MutableLiveData<ResponseWrapper<OauthToken>>()
    val otpLiveData = MutableLiveData<ResponseWrapper<OtpSendResult>>()
    val uploadLiveData = MutableLiveData<ResponseWrapper<PdfUploadResult>>()
    val portfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val holdingsLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val holdingsUpdateLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val txTokenLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()

    // Getters
    val authCodeLiveData get() = codeLiveData
    /**
     * Each getter returns the very instance of the field it names, so observing tokenResult or
     * tokenLiveData yields identical updates.
     */
    val tokenResult get() = tokenLiveData
    val otpResult get() = otpLiveData
    val uploadResult get() = uploadLiveData
    val portfolioResult get() = portfolioLiveData
    val createPortfolioResult get() = createPortfolioLiveData
    val holdingsResult get() = holdingsLiveData
    val holdingsUpdateResult get() = holdingsUpdateLiveData
    val txTokenResult get() = txTokenLiveData

    // Functions
    fun getAuthorizationCode(request: AuthorizationOtpGetCodeRequest) {
        // The trailing 3 goes to execute unchanged. The same form appears in every call that
        // passes three arguments, while uploadPdf, fetchUserPortfolio and createPortfolio pass
        // only the observer and the request.
        authorizationGetOtpCodeUC.execute(object:StatefulObserver<AuthorizationOtpGetCodeEntity>(this){
            override fun onSuccess(authorizationOtpGetCodeEntity: AuthorizationOtpGetCodeEntity) {
                authorizationOtpGetCodeEntity.toModel()
                authCodeLiveData.setValue(ResponseWrapper.success(authorizationOtpGetCodeEntity.toModel()))

            }

            override fun onError(throwable: Throwable) {
                // Base error handling runs first, then observers still receive an error wrapper,
                // whose message is null when the throwable carries none.
                super.onError(throwable)
                authCodeLiveData.setValue(ResponseWrapper.error(null, throwable.message))
            }
        },request, 3)
    }

    fun getOAuthToken(request: GetOauthTokenRequest) {
        getOAuthTokenUC.execute(object: StatefulObserver<GetOauthTokenEntity>(this){
            override fun onSuccess(authorizationOtpGetCodeEntity: GetOauthTokenEntity) {
                authorizationOtpGetCodeEntity.toModel()
                tokenResult.setValue(ResponseWrapper.success(authorizationOtpGetCodeEntity.toModel()))

            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                tokenResult.setValue(ResponseWrapper.error(null, throwable.message))
            }
        },request, 3)
    }

    fun sendOtp(request: OrowealthSendOtpRequest) {
        sendOAuthOtpUC.execute(object: StatefulObserver<SendOrowealthOtpEntity>(this){
            override fun onSuccess(authorizationOtpGetCodeEntity: SendOrowealthOtpEntity) {
                otpResult.setValue(ResponseWrapper.success(authorizationOtpGetCodeEntity.toModel()))

            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                otpResult.setValue(ResponseWrapper.error(null, throwable.message))
            }
        },request, 3)
    }

    fun uploadPdf(accessToken: String, path: File, type: String) {
        // The file is streamed as the body with media type application/pdf. Nothing checks here
        // that it exists, so a missing file only fails once the body is written.
        val reqFile = path.asRequestBody("application/pdf".toMediaTypeOrNull())
        // The multipart field is named userdetailedcas, and the file's own name becomes the
        // uploaded filename.
        val userdetailedcas = MultipartBody.Part.createFormData("userdetailedcas", path.name, reqFile)
        // The type argument travels as the plain-text value stored under the password key in the
        // map below.
        val reqPassword = RequestBody.create("text/plain".toMediaTypeOrNull(), type)
        val passwordMap = hashMapOf("password" to reqPassword)

        // All three parts are set on one request object before execute, so the use case gets the
        // token, the file part and the password map together.
        val uploadRequest = UploadPdfRequest().apply {
            this.accessToken = accessToken
            this.userdetailedcas = userdetailedcas
            this.password = passwordMap
        }

        uploadPdfUC.execute(object : StatefulObserver<UploadPdfEntity>(this) {
            override fun onSuccess(entity: UploadPdfEntity) {
                uploadResult.setValue(ResponseWrapper.success(entity.toModel()))
                println("Upload PDF $entity")
            }

            override fun onError(throwable: Throwable) {
                // stopLoader is called directly and super.onError is not, so base error handling
                // is skipped. Only an AuthenticationException reaches uploadResult, and any other
                // failure leaves its observers with no new value.
                this@OroWealthViewModel.stopLoader()
                if (throwable is AuthenticationException) {
                    uploadResult.setValue(ResponseWrapper.error(null, throwable.message))
                }
            }
        }, uploadRequest)
    }

    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        // This is the only observer here built with a second argument, true.
        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this, true) {
            override fun onSuccess(orderList: OrderListEntity) {
                val response = orderList.toBuySell()
                // A response whose portfolios is null posts nothing, so observers keep their
                // previous value.
                if (response.portfolios != null) {
                    portfolioResult.setValue(ResponseWrapper.success(response))
                }
            }

            override fun onError(throwable: Throwable) {
                // toString turns a missing message into the text "null" instead of failing.
                Logger.logInfo(throwable.message.toString())
                // A NotFoundException is dropped after logging, and every other error goes to
                // showError, so portfolioResult never receives an error wrapper.
                if (throwable !is NotFoundException) {
                    this@OroWealthViewModel.showError(throwable)
                }
            }
        }, emptyRequest)
    }

    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(entity: CreatePortfolioEntity) {
                createPortfolioResult.setValue(ResponseWrapper.success(entity.toCreatePortfolio()))
            }

            override fun onError(throwable: Throwable) {
                this@OroWealthViewModel.stopLoader()
                // The safe cast yields null for any other exception type, which makes the
                // comparison false. For example, a ConflictException carrying 500, or an
                // IOException, only stops the loader, and only a ConflictException with 409 posts
                // an error.
                if ((throwable as? ConflictException)?.statusCode == 409) {
                    createPortfolioResult.setValue(ResponseWrapper.error(null, throwable.message))
                }
            }
        }, createPortfolioRequest)
    }

    fun updateHoldings(request: UpdateOroHoldingsRequest) {
        updateOroHoldingsStatusUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
            override fun onSuccess(entity: OroSetupTokenEntity) {
                entity.toModel()
                holdingsResult.setValue(ResponseWrapper.success(entity.toModel()))
            }

            override fun onError(throwable: Throwable) {
                // super.onError is not called here, so the log line and the error wrapper are the
                // only record of the failure.
                Logger.logInfo(throwable.message.toString())
                holdingsResult.setValue(ResponseWrapper.error(null, throwable.message))
            }
        }, request, 3)
    }

    fun saveOroWealthTransaction(request: SaveOroWealthOrderTransactionRequest) {
        // This uses the same entity type as updateHoldings but posts to holdingsUpdateResult, so
        // results of the two calls never overwrite each other.
        saveOroWealthTransactionUC.execute(object:StatefulObserver<OroSetupTokenEntity>(this){
            override fun onSuccess(entity: OroSetupTokenEntity) {
                entity.toModel()
                holdingsUpdateResult.setValue(ResponseWrapper.success(entity.toModel()))
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                holdingsUpdateResult.setValue(ResponseWrapper.error(null, throwable.message))
            }
        },request, 3)
    }

    fun saveOroWealthToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object:StatefulObserver<SaveOroWealthUserTokenEntity>(this){
            override fun onSuccess(saveOroWealthUserTokenEntity: SaveOroWealthUserTokenEntity) {
                saveOroWealthUserTokenEntity.toModel()
                txTokenResult.setValue(ResponseWrapper.success(saveOroWealthUserTokenEntity.toModel()))
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                txTokenResult.setValue(ResponseWrapper.error(null, throwable.message))
            }
        },emptyRequest, 3)
    }
}
