/*
 * Runs the network calls behind the OTP verification screen. Each action method passes a request
 * to one use case, together with a StatefulObserver tied to this view model. On success it
 * converts the data-layer reply into a presentation model, wraps it in ResponseWrapper.success and
 * stores it in one MutableLiveData field. The screen reads these fields through getters, and many
 * getters come in pairs that return the same instance. Errors go to StatefulObserver's default
 * handling except in three calls: login-log fetching discards them, and push and SNS-token
 * registration publish ResponseWrapper.error(null).
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.entity.SendOtpState
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.data.entity.WelcomeStateBuilder
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.domain.usecase.LoginEmailOtpUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.VerifyOtpEmailUseCase
import com.quarilia.domain.usecase.ForgetPasswordEmailOtpUseCase
import com.quarilia.domain.usecase.LoginLinkEmailOtpUseCase
import com.quarilia.domain.usecase.ForgetPasswordMobileOtpUseCase
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.VerifyOtpUseCase
import com.quarilia.domain.usecase.GenerateOtpLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpUserInfo
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.EmailOtpResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpAuthData
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordState
import com.quarilia.presentation.view.onboarding.welcome.EmailCheckResponse
import com.quarilia.presentation.view.onboarding.AuthToken
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper

/**
 * Besides the use cases, it holds a PreferenceHelper for the single local write in
 * savePreferenceValue. Nothing in this class forces one action to run before another.
 */
class VerifyOtpViewModel2(
    verifyOtpUC: VerifyOtpUseCase,
    private var loginUC: OtpLoginUseCase,
    private var saveUserUC: SaveUserUseCase,
    private val mGetJWTTokenUC: JwtTokenUseCase,
    private var forgetPasswordMobileOtpUC: ForgetPasswordMobileOtpUseCase,
    private var generateOtpLoginUC: GenerateOtpLoginUseCase,
    private var loginEmailOtpUC: LoginEmailOtpUseCase,
    private var verifyEmailOtpUC: VerifyOtpEmailUseCase,
    private val mHomeEmailLoginUC: HomeEmailLoginUseCase,
    private val mPushNotificationRegistrationUC: PushNotificationUseCase,
    private val mRegisterSNSTokenUC: RegisterSnsTokenUseCase,
    private var forgetPasswordEmailOtpUC: ForgetPasswordEmailOtpUseCase,
    private val generateLinkEmailOtpUC: GenerateOtpEmailUseCase,
    private val verifyLinkEmailOtpUC: LoginLinkEmailOtpUseCase,
    private val sharePref: PreferenceHelper,
    private var userLoginLogsUC: UserLoginLogsUseCase
) : BaseViewModel() {

    init {
        // This runs once for each instance, so every construction writes one debug line with the
        // simple class name.
        Logger.logDebug("vm_debug_tag: " + VerifyOtpViewModel2::class.java.simpleName)
    }

    /**
     * Each field holds the latest result of one action. LiveData keeps that last value, so an
     * observer that subscribes after a call has finished still receives it. The fields are var but
     * are never reassigned here, so every getter always returns the same instance.
     */
    private var verifyEmailOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    private var otpLoginResult = MutableLiveData<ResponseWrapper<OtpAuthData>>()
    private var saveUserResult = MutableLiveData<ResponseWrapper<UserProfile>>()
    private var loginEmailOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    private var forgetPasswordEmailResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    private var forgetPasswordMobileResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    private var loginLinkEmailOtpResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    /**
     * generateOtpLogin writes this field. Both getGenerateOtpLoginResultLive and
     * getLoginEmailOtpResultSendOtp return it.
     */
    private var generateOtpLoginResult = MutableLiveData<ResponseWrapper<EmailOtpResponse>>()
    private var homeEmailLoginResult = MutableLiveData<ResponseWrapper<EmailCheckResponse>>()
    /**
     * generateLinkEmailOtp writes this field. It is exposed as both getCreatePasswordResult and
     * getGenerateLinkEmailOtpResultLive.
     */
    private var generateLinkEmailOtpResult = MutableLiveData<ResponseWrapper<CreatePasswordState>>()
    private var getJwtTokenResult = MutableLiveData<ResponseWrapper<AuthToken>>()
    /**
     * This field receives a success or ResponseWrapper.error(null), because registerSnsToken
     * overrides onError.
     */
    private var registerSnsTokenResult = MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>()
    /**
     * Like the SNS field, this can hold ResponseWrapper.error(null), because
     * registerPushNotification overrides onError.
     */
    private var pushNotificationResult = MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>()
    /**
     * This field only ever receives success wrappers, because fetchUserLoginLogs discards every
     * failure.
     */
    private var userLoginLogsResult = MutableLiveData<ResponseWrapper<StringHolder>>()

    /**
     * Returns the same instance as getHomeEmailLoginResultLive, which homeEmailLogin writes
     * through.
     */
    fun getHomeEmailLoginResult(): MutableLiveData<ResponseWrapper<EmailCheckResponse>> {
        return homeEmailLoginResult
    }

    fun getForgetPasswordEmailResult(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return forgetPasswordEmailResult
    }

    /**
     * Sends a forgot-password OTP request by email. toUiState turns the SendOtpState reply into
     * OtpUserInfo, which goes to forgetPasswordEmailResult.
     */
    fun forgetPasswordEmail(forgetPasswordEmailOtpRequest: ForgetPasswordEmailOtpRequest) {
        forgetPasswordEmailOtpUC.execute(
            object : StatefulObserver<SendOtpState>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: SendOtpState) {
                    // setValue updates observers synchronously and, under the LiveData contract,
                    // must be called on the main thread.
                    getForgetPasswordEmailResultLive().setValue(ResponseWrapper.success(t.toUiState()))
                }
            },
            forgetPasswordEmailOtpRequest
        )
    }

    /**
     * Returns the same instance as getForgetPasswordMobileResultLive.
     */
    fun getForgetPasswordMobileResult(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return forgetPasswordMobileResult
    }

    /**
     * This is the mobile counterpart of forgetPasswordEmail. It uses the same
     * SendOtpState-to-OtpUserInfo conversion but writes to forgetPasswordMobileResult.
     */
    fun forgetPasswordMobile(forgetPasswordMobileOtpRequest: ForgetPasswordMobileOtpRequest) {
        forgetPasswordMobileOtpUC.execute(
            object : StatefulObserver<SendOtpState>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: SendOtpState) {
                    getForgetPasswordMobileResultLive().setValue(
                        ResponseWrapper.success(t.toUiState())
                    )
                }
            },
            forgetPasswordMobileOtpRequest
        )
    }

    /**
     * Requests an email OTP through generateLinkEmailOtpUC. toState turns the CreatePasswordMapper
     * reply into a CreatePasswordState.
     */
    fun generateLinkEmailOtp(generateOtpMobileRequest: GenerateOtpEmailRequest) {
        generateLinkEmailOtpUC.execute(
            object : StatefulObserver<CreatePasswordMapper>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: CreatePasswordMapper) {
                    getGenerateLinkEmailOtpResultLive().setValue(ResponseWrapper.success(t.toState()))
                }
            },
            generateOtpMobileRequest
        )
    }

    /**
     * Gives generateLinkEmailOtpResult another name, so an observer of this getter sees the
     * results of generateLinkEmailOtp.
     */
    fun getCreatePasswordResult(): MutableLiveData<ResponseWrapper<CreatePasswordState>> {
        return generateLinkEmailOtpResult
    }

    /**
     * Returns generateOtpLoginResult, not loginEmailOtpResult. It therefore carries the
     * EmailOtpResponse values that generateOtpLogin produces.
     */
    fun getLoginEmailOtpResultSendOtp(): MutableLiveData<ResponseWrapper<EmailOtpResponse>> {
        return generateOtpLoginResult
    }

    /**
     * Requests a login OTP. toSendOtpRequest turns the SendOtpRequestMapper reply into the
     * EmailOtpResponse that goes to generateOtpLoginResult.
     */
    fun generateOtpLogin(generateOtpMobileRequest: GenerateOtpEmailRequest) {
        generateOtpLoginUC.execute(object : StatefulObserver<SendOtpRequestMapper>(this@VerifyOtpViewModel2) {
            override fun onSuccess(t: SendOtpRequestMapper) {
                getGenerateOtpLoginResultLive().setValue(ResponseWrapper.success(t.toSendOtpRequest()))
            }
        },
            generateOtpMobileRequest
        )
    }

    fun getPushNotificationResult(): MutableLiveData<ResponseWrapper<PushNotificationServiceModel>> {
        return pushNotificationResult
    }

    /**
     * Returns the same instance as getLoginEmailOtpResultLive. loginEmailOtp writes through this
     * getter.
     */
    fun getLoginEmailOtpResult(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return loginEmailOtpResult
    }

    /**
     * This getter and getForgetPasswordEmailResult both return forgetPasswordEmailResult.
     */
    fun getForgetPasswordEmailResultLive(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return forgetPasswordEmailResult
    }

    fun getForgetPasswordMobileResultLive(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return forgetPasswordMobileResult
    }

    fun getGenerateOtpLoginResultLive(): MutableLiveData<ResponseWrapper<EmailOtpResponse>> {
        return generateOtpLoginResult
    }

    /**
     * Returns the same instance as getGetJwtTokenResultLive. getJwtToken writes through this name.
     */
    fun getGetJwtTokenResult(): MutableLiveData<ResponseWrapper<AuthToken>> {
        return getJwtTokenResult
    }

    /**
     * Returns the same instance as getOtpLoginResultLive.
     */
    fun getOtpLoginResult(): MutableLiveData<ResponseWrapper<OtpAuthData>> {
        return otpLoginResult
    }

    /**
     * Returns the same instance as getRegisterSnsTokenResultLive. registerSnsToken writes through
     * this name.
     */
    fun getRegisterSnsTokenResult(): MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>> {
        return registerSnsTokenResult
    }

    fun getSaveUserResult(): MutableLiveData<ResponseWrapper<UserProfile>> {
        return saveUserResult
    }

    fun getUserLoginLogsResult(): MutableLiveData<ResponseWrapper<StringHolder>> {
        return userLoginLogsResult
    }

    /**
     * Returns the same instance as getVerifyEmailOtpResultLive.
     */
    fun getVerifyEmailOtpResult(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return verifyEmailOtpResult
    }

    fun getGenerateLinkEmailOtpResultLive(): MutableLiveData<ResponseWrapper<CreatePasswordState>> {
        return generateLinkEmailOtpResult
    }

    fun getHomeEmailLoginResultLive(): MutableLiveData<ResponseWrapper<EmailCheckResponse>> {
        return homeEmailLoginResult
    }

    /***
     * push notification live
     */
    fun getPushNotificationResultLive(): MutableLiveData<ResponseWrapper<PushNotificationServiceModel>> {
        return pushNotificationResult
    }

    fun getRegisterSnsTokenResultLive(): MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>> {
        return registerSnsTokenResult
    }

    /**
     * Fetches a JWT. toEntity turns the OnboardingStepRequest reply into an AuthToken. The
     * trailing 3 goes to execute unchanged, just as in both registration calls.
     */
    fun getJwtToken(emptyRequest: GetJWTTokenRequest) {
        mGetJWTTokenUC.execute(
            object : StatefulObserver<OnboardingStepRequest>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: OnboardingStepRequest) {
                    getGetJwtTokenResult().setValue(ResponseWrapper.success(t.toEntity()))
                }
            },
            emptyRequest,
            3
        )
    }

    fun getGetJwtTokenResultLive(): MutableLiveData<ResponseWrapper<AuthToken>> {
        return getJwtTokenResult
    }

    /**
     * Wraps userId in a UserLoginLogsRequest and publishes the StringHolder from toEntity on
     * success. Only this observer passes true as a second constructor argument to
     * StatefulObserver.
     */
    fun fetchUserLoginLogs(userId: Int) {
        userLoginLogsUC.execute(
            object : StatefulObserver<ReferralCodeRequest>(this@VerifyOtpViewModel2, true) {
                override fun onSuccess(t: ReferralCodeRequest) {
                    getUserLoginLogsResult().setValue(ResponseWrapper.success(t.toEntity()))
                }

                // The empty override does not call the default StatefulObserver handling. A
                // failure therefore leaves userLoginLogsResult unchanged, and the screen gets no
                // signal that the call failed.
                override fun onError(e: Throwable) {
                    // Failures are ignored here
                }
            },
            UserLoginLogsRequest(userId)
        )
    }

    fun getUserLoginLogsResultLive(): MutableLiveData<ResponseWrapper<StringHolder>> {
        return userLoginLogsResult
    }

    fun getLoginEmailOtpResultLive(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return loginEmailOtpResult
    }

    fun getOtpLoginResultLive(): MutableLiveData<ResponseWrapper<OtpAuthData>> {
        return otpLoginResult
    }

    /**
     * Sends an email OTP login request. It publishes the SendOtpState reply as OtpUserInfo through
     * getLoginEmailOtpResult, which shares its instance with getLoginEmailOtpResultLive.
     */
    fun loginEmailOtp(loginEmailOtpRequest: LoginEmailOtpRequest) {
        loginEmailOtpUC.execute(
            object : StatefulObserver<SendOtpState>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: SendOtpState) {
                    getLoginEmailOtpResult().setValue(ResponseWrapper.success(t.toUiState()))
                }
            },
            loginEmailOtpRequest
        )
    }

    /**
     * Checks an email login from the home flow. WelcomeStateBuilder.toModel produces the
     * EmailCheckResponse that goes to homeEmailLoginResult.
     */
    fun homeEmailLogin(homeEmailLoginRequest: HomeEmailLoginRequest) {
        mHomeEmailLoginUC.execute(
            object : StatefulObserver<WelcomeStateBuilder>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: WelcomeStateBuilder) {
                    getHomeEmailLoginResultLive().setValue(ResponseWrapper.success(t.toModel()))
                }
            },
            homeEmailLoginRequest
        )
    }

    /**
     * Completes an OTP login. build() turns the OtpResultBuilder into OtpAuthData before it is
     * published.
     */
    fun otpLogin(mOtpLoginRequest: OtpLoginRequest) {
        loginUC.execute(
            object : StatefulObserver<OtpResultBuilder>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: OtpResultBuilder) {
                    getOtpLoginResult().setValue(ResponseWrapper.success(t.build()))
                }

            },
            mOtpLoginRequest
        )
    }

    /**
     * Saves the user. toPresentation turns the UserProfileEntity reply into the UserProfile stored
     * in saveUserResult.
     */
    fun saveUser(saveUserRequest: SaveUserRequest) {
        saveUserUC.execute(
            object : StatefulObserver<UserProfileEntity>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: UserProfileEntity) {
                    getSaveUserResult().setValue(ResponseWrapper.success(t.toPresentation()))
                }
            },
            saveUserRequest
        )
    }

    fun getSaveUserResultLive(): MutableLiveData<ResponseWrapper<UserProfile>> {
        return saveUserResult
    }


    /**
     * Registers for push notifications. Unlike most actions here, it reports failures itself, so
     * observers of pushNotificationResult must handle an error wrapper that carries no payload.
     */
    fun registerPushNotification(emptyRequest: PushNotificationServiceRequest) {
        mPushNotificationRegistrationUC.execute(
            object : StatefulObserver<PushNotificationServiceEntity>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: PushNotificationServiceEntity) {
                    getPushNotificationResultLive().setValue(ResponseWrapper.success(t.toServiceModel()))
                }

                override fun onError(e: Throwable) {
                    // Passing null means the Throwable e is dropped, and no error detail reaches
                    // the observer.
                    getPushNotificationResultLive().setValue(ResponseWrapper.error(null))
                }
            },
            emptyRequest,
            3
        )
    }

    /**
     * Registers the SNS token. It follows the same pattern as registerPushNotification:
     * toViewModel on success, and ResponseWrapper.error(null) on failure.
     */
    fun registerSnsToken(emptyRequest: RegisterSNSTokenRequest) {
        mRegisterSNSTokenUC.execute(
            object : StatefulObserver<RegisterSnsTokenEntity>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: RegisterSnsTokenEntity) {
                    getRegisterSnsTokenResult().setValue(ResponseWrapper.success(t.toViewModel()))
                }

                override fun onError(e: Throwable) {
                    // The error wrapper carries no detail, so the observer can only tell that
                    // registration failed, not why.
                    getRegisterSnsTokenResult().setValue(ResponseWrapper.error(null))
                }

            },
            emptyRequest,
            3
        )
    }

    /**
     * Hands value to PreferenceHelper.saveStringQ. The key and the storage behaviour are decided
     * there, not in this view model.
     */
    fun savePreferenceValue(value: String) {
        sharePref.saveStringQ(value)
    }

    /**
     * Verifies a link-email OTP through verifyLinkEmailOtpUC. It publishes the toUiState result to
     * loginLinkEmailOtpResult, which getLoginLinkEmailOtpResult and getLoginLinkEmailOtpResultLive
     * both return.
     */
    fun loginLinkEmailOtp(loginLinkEmailOtpRequest: LoginLinkEmailOtpRequest) {
        verifyLinkEmailOtpUC.execute(
            object : StatefulObserver<SendOtpState>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: SendOtpState) {
                    getLoginLinkEmailOtpResultLive().setValue(ResponseWrapper.success(t.toUiState()))
                }
            },
            loginLinkEmailOtpRequest
        )
    }

    fun getLoginLinkEmailOtpResult(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return loginLinkEmailOtpResult
    }

    fun getLoginLinkEmailOtpResultLive(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return loginLinkEmailOtpResult
    }

    /**
     * Verifies an email OTP. It writes the OtpUserInfo made by toUiState through
     * getVerifyEmailOtpResult.
     */
    fun verifyEmailOtp(verifyOtpEmailRequest: VerifyOtpEmailRequest) {
        verifyEmailOtpUC.execute(
            object : StatefulObserver<SendOtpState>(this@VerifyOtpViewModel2) {
                override fun onSuccess(t: SendOtpState) {
                    getVerifyEmailOtpResult().setValue(ResponseWrapper.success(t.toUiState()))
                }
            },
            verifyOtpEmailRequest
        )
    }

    /**
     * Returns the same instance as getVerifyEmailOtpResult, so either name observes the same
     * results of verifyEmailOtp.
     */
    fun getVerifyEmailOtpResultLive(): MutableLiveData<ResponseWrapper<OtpUserInfo>> {
        return verifyEmailOtpResult
    }
}
