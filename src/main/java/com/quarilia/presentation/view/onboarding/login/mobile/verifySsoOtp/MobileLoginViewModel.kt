/*
 * Collects the mobile login, OTP, user-saving, push-registration, token and login-log calls used
 * by the mobile login screens. Every public method except savePreferenceValue runs one injected
 * use case with a StatefulObserver bound to this view model. On success it maps the returned
 * entity and posts it, wrapped as a success, to a LiveData field that screens read through a
 * getter that often has a different name. Error handling varies: most methods keep
 * StatefulObserver's default, verifyMobileOtp adds an error post, the push and SNS calls replace
 * the default with an error post, and logUserLogin discards errors.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.cloud.request.LoginMobileOtpRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.SendOtpState
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.entity.WelcomeStateDetailsBuilder
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.domain.usecase.ForgetPasswordMobileOtpUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.LoginLinkMobileOtpUseCase
import com.quarilia.domain.usecase.LoginOtpUseCase
import com.quarilia.domain.usecase.MobileLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.VerifyOtpMobileUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.AuthToken
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordResult
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.MobileOtpResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpUserInfo
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.onboarding.welcome.CellNumberResponse
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper

class MobileLoginViewModel(
    private val verifyMobileOtpUseCase: VerifyOtpMobileUseCase,
    private val loginMobileOtpUseCase: LoginOtpUseCase,
    private var forgetPasswordMobileOtpUseCase: ForgetPasswordMobileOtpUseCase,
    private val generateLinkMobileOtpUseCase: GenerateOtpMobileUseCase,
    private var generateOtpMobileUseCase: GenerateOtpMobileAltUseCase,
    private val verifyLinkMobileOtpUseCase: LoginLinkMobileOtpUseCase,
    private var saveUserUseCase: SaveUserUseCase,
    private val pushNotificationRegistrationUseCase: PushNotificationUseCase,
    private val registerSnsTokenUseCase: RegisterSnsTokenUseCase,
    private val getJwtTokenUseCase: JwtTokenUseCase,
    private val mobileLoginUseCase: MobileLoginUseCase,
    private val preferenceHelper: PreferenceHelper,
    private var userLoginLogsUseCase: UserLoginLogsUseCase
) : BaseViewModel() {

    /**
     * Each result field is a var that its getter reads on every access, so reassigning a field
     * would leave earlier observers on the old object; posting to the existing object keeps them
     * attached.
     */
    var verifyOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    val verifyOtpResultData get() = verifyOtpResult

    var verifyLinkOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    val verifyLinkResultData get() = verifyLinkOtpResult

    var welcomeResult = MutableLiveData<ResponseWrapper<CellNumberResponse>>()
    val welcomeResultData get() = welcomeResult

    var loginOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    val loginOtpResultData get() = loginOtpResult

    /**
     * Filled by forgetPasswordMobileOtp, not by generateOtp or generateLinkOtp.
     */
    var generateOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    val generateOtpResultData get() = generateOtpResult

    var saveUserResult = MutableLiveData<ResponseWrapper<UserProfile>>()
    val saveUserResultData get() = saveUserResult

    /**
     * Filled by generateLinkOtp.
     */
    var createPasswordResult = MutableLiveData<ResponseWrapper<CreatePasswordResult>>()
    val createPasswordResultData get() = createPasswordResult

    /**
     * Read as mobileOtpSendResult and filled by generateOtp.
     */
    var mobileOtpResponseResult = MutableLiveData<ResponseWrapper<MobileOtpResponse>>()
    val mobileOtpSendResult get() = mobileOtpResponseResult

    /**
     * Read as onboardingResult and filled by fetchJwtToken.
     */
    var authTokenResult = MutableLiveData<ResponseWrapper<AuthToken>>()
    val onboardingResult get() = authTokenResult

    var registerSnsTokenResult =
        MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>()
    /**
     * serviceBResult is the SNS token result, which registerSnsToken fills.
     */
    val serviceBResult get() = registerSnsTokenResult

    var pushServiceResult = MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>()
    /**
     * serviceAResult is the push registration result, which registerPushNotification fills.
     */
    val serviceAResult get() = pushServiceResult

    var stringHolderResult = MutableLiveData<ResponseWrapper<StringHolder>>()
    /**
     * Read as registrationResultData; only logUserLogin posts to it.
     */
    val registrationResultData get() = stringHolderResult

    init {
        Logger.logDebug("vm_debug_tag: ${MobileLoginViewModel::class.java.simpleName}")
    }

    /**
     * Runs the alternate generate use case and posts to mobileOtpResponseResult; generateLinkOtp
     * uses the other generate use case and posts to createPasswordResult.
     */
    fun generateOtp(generateOtpMobileRequest: GenerateOtpMobileRequest) {
        generateOtpMobileUseCase.execute(object :
            StatefulObserver<OtpVerifyMapper>(this) {
            override fun onSuccess(t: OtpVerifyMapper) {
                mobileOtpResponseResult.postValue(
                    ResponseWrapper.success(t.toSendOtpResponse())
                )
            }
        }, generateOtpMobileRequest)
    }

    fun verifyMobileOtp(verifyOtpMobileRequest: VerifyOtpMobileRequest) {
        verifyMobileOtpUseCase.execute(object : StatefulObserver<SendOtpState>(this) {
            override fun onSuccess(t: SendOtpState) {
                // Maps SendOtpState to OtpUserInfo through toUiState; the same mapping feeds
                // loginOtpResult, verifyLinkOtpResult and generateOtpResult.
                verifyOtpResult.postValue(
                    ResponseWrapper.success(t.toUiState())
                )
            }

            // Keeps StatefulObserver's own error handling. A failed verify also posts an error
            // wrapper to verifyOtpResult.
            override fun onError(e: Throwable) {
                super.onError(e)
                verifyOtpResult.postValue(ResponseWrapper.error(null))
            }
        }, verifyOtpMobileRequest)
    }

    /**
     * Unlike verifyMobileOtp, this method posts no error value, so loginOtpResult receives only
     * successes from it.
     */
    fun loginMobileOtp(loginMobileOtpRequest: LoginMobileOtpRequest) {
        loginMobileOtpUseCase.execute(object : StatefulObserver<SendOtpState>(this) {
            override fun onSuccess(t: SendOtpState) {
                loginOtpResult.postValue(
                    ResponseWrapper.success(t.toUiState())
                )
            }
        }, loginMobileOtpRequest)
    }

    /**
     * The same link-verify use case the verify screen's own view model runs, but the result goes
     * to verifyLinkOtpResult.
     */
    fun verifyLinkMobileOtp(loginLinkMobileOtpRequest: LoginLinkMobileOtpRequest) {
        verifyLinkMobileOtpUseCase.execute(object : StatefulObserver<SendOtpState>(this) {
            override fun onSuccess(t: SendOtpState) {
                verifyLinkOtpResult.postValue(
                    ResponseWrapper.success(t.toUiState())
                )
            }
        }, loginLinkMobileOtpRequest)
    }

    fun forgetPasswordMobileOtp(forgetPasswordMobileOtpRequest: ForgetPasswordMobileOtpRequest) {
        forgetPasswordMobileOtpUseCase.execute(object : StatefulObserver<SendOtpState>(this) {
            override fun onSuccess(t: SendOtpState) {
                generateOtpResult.postValue(
                    ResponseWrapper.success(t.toUiState())
                )
            }
        }, forgetPasswordMobileOtpRequest)
    }

    fun generateLinkOtp(generateOtpMobileRequest: GenerateOtpMobileRequest) {
        generateLinkMobileOtpUseCase.execute(object :
            StatefulObserver<CreatePasswordDraft>(this) {
            override fun onSuccess(t: CreatePasswordDraft) {
                createPasswordResult.postValue(
                    ResponseWrapper.success(t.toViewState())
                )
            }
        }, generateOtpMobileRequest)
    }

    /**
     * Turns the welcome details into a CellNumberResponse for welcomeResult; failures are left to
     * StatefulObserver's default handling.
     */
    fun mobileLogin(homeMobileLoginRequest: HomeMobileLoginRequest) {
        mobileLoginUseCase.execute(object : StatefulObserver<WelcomeStateDetailsBuilder>(this) {
            override fun onSuccess(t: WelcomeStateDetailsBuilder) {
                welcomeResult.postValue(
                    ResponseWrapper.success(
                        t.toModel()
                    )
                )
            }
        }, homeMobileLoginRequest)
    }

    /**
     * Maps the saved profile entity to a UserProfile for saveUserResult.
     */
    fun saveUser(saveUserRequest: SaveUserRequest) {
        saveUserUseCase.execute(object : StatefulObserver<UserProfileEntity>(this) {
            override fun onSuccess(t: UserProfileEntity) {
                saveUserResult.postValue(
                    ResponseWrapper.success(t.toPresentation())
                )
            }
        }, saveUserRequest)
    }

    /**
     * Like registerSnsToken and fetchJwtToken, this passes 3 to execute after the request; the
     * other methods use the two-argument form.
     */
    fun registerPushNotification(emptyRequest: PushNotificationServiceRequest) {
        pushNotificationRegistrationUseCase.execute(object :
            StatefulObserver<PushNotificationServiceEntity>(this) {
            override fun onSuccess(entity: PushNotificationServiceEntity) {
                pushServiceResult.postValue(
                    ResponseWrapper.success(entity.toServiceModel())

                )
            }

            // This override does not call super, so the default error handling is skipped and
            // observers see only an error wrapper built from null.
            override fun onError(e: Throwable) {
                pushServiceResult.postValue(ResponseWrapper.error(null))
            }
        }, emptyRequest, 3)
    }

    fun registerSnsToken(emptyRequest: RegisterSNSTokenRequest) {
        registerSnsTokenUseCase.execute(object :
            StatefulObserver<RegisterSnsTokenEntity>(this) {
            override fun onSuccess(entity: RegisterSnsTokenEntity) {
                registerSnsTokenResult.postValue(
                    ResponseWrapper.success(
                        entity.toViewModel()
                    )
                )
            }

            // Same pattern as registerPushNotification: no super call, and only an error wrapper
            // built from null is posted.
            override fun onError(e: Throwable) {
                registerSnsTokenResult.postValue(ResponseWrapper.error(null))
            }
        }, emptyRequest, 3)
    }

    fun fetchJwtToken(emptyRequest: GetJWTTokenRequest) {
        getJwtTokenUseCase.execute(object :
            StatefulObserver<OnboardingStepRequest>(this) {
            // Maps the returned onboarding step to the AuthToken that authTokenResult carries.
            override fun onSuccess(t: OnboardingStepRequest) {
                val profile = t.toEntity()
                authTokenResult.postValue(
                    ResponseWrapper.success(
                        profile
                    )
                )
            }
        }, emptyRequest, 3)
    }

    /**
     * Wraps the int in a UserLoginLogsRequest and builds its observer with an extra true argument,
     * which no other method here passes.
     */
    fun logUserLogin(requestLogs: Int) {
        val request = UserLoginLogsRequest(requestLogs)
        userLoginLogsUseCase.execute(object :
            StatefulObserver<ReferralCodeRequest>(this,true) {
            override fun onSuccess(t: ReferralCodeRequest) {
                stringHolderResult.postValue(
                    ResponseWrapper.success(t.toEntity())
                )
            }

            // The empty override discards failures, so a failed log call posts nothing and skips
            // the default handling.
            override fun onError(e: Throwable) {}
        }, request)
    }

    fun savePreferenceValue(value: String) {
        // Writes the value through PreferenceHelper.saveStringQ directly, with no use case and no
        // LiveData.
        preferenceHelper.saveStringQ(value)
    }
}
