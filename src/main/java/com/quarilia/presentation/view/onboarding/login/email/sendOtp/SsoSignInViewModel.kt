/*
 * Runs the sign-in, OTP, token and push-registration flows for the UI and reports each result
 * through LiveData. Each public action starts one use case with a StatefulObserver bound to this
 * view model. That observer's onNext maps the returned entity to a presentation type and posts it
 * as ResponseWrapper.success into its own MutableLiveData. Screens call an action and read the
 * outcome only by observing the matching getter, or its Alt twin, which returns the same object.
 * saveLoginSession is the only call that finishes at once, writing straight to preferences.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.LoginEmailPasswordRequest
import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.domain.usecase.EmailLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.LoginEmailPasswordUseCase
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.domain.usecase.PasswordLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.AuthToken
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper

class SsoSignInViewModel(
    private val preferences: PreferenceHelper,
    private val emailLoginUseCase: EmailLoginUseCase,
    private val otpLoginUseCase: OtpLoginUseCase,
    private val generateOtpMobileUseCase: GenerateOtpMobileAltUseCase,
    private val generateOtpLoginUseCase: GenerateOtpLoginUseCase,
    private val loginEmailPasswordUseCase: LoginEmailPasswordUseCase,
    private val loginMobilePasswordUseCase: PasswordLoginUseCase,
    private val saveUserUseCase: SaveUserUseCase,
    private val pushNotificationRegistrationUseCase: PushNotificationUseCase,
    private val registerSnsTokenUseCase: RegisterSnsTokenUseCase,
    private val getJwtTokenUseCase: JwtTokenUseCase,
    private val userLoginLogsUseCase: UserLoginLogsUseCase,
) : BaseViewModel() {

    private val ssoState = MutableLiveData<ResponseWrapper<OtpAuthData>>()

    val ssoLiveState: MutableLiveData<ResponseWrapper<OtpAuthData>>
        get() = ssoState

    /**
     * Each public getter returns its private backing MutableLiveData, so observers and this class
     * share one instance. Because the exposed type is MutableLiveData, callers can also set values
     * into it.
     */
    val otpEmailSendState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>
        get() = otpEmailState
    /**
     * Declared without an initializer and assigned once in init. The getter above runs only when
     * called, so any read after construction sees the assigned object.
     */
    private val otpEmailState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>

    val otpEmailRetryLiveState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>
        get() = otpEmailRetryState
    private val otpEmailRetryState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>

    val mobileOtpLiveState: MutableLiveData<ResponseWrapper<MobileOtpResponse>>
        get() = mobileOtpState
    private val mobileOtpState = MutableLiveData<ResponseWrapper<MobileOtpResponse>>()

    val jwtTokenLiveState: MutableLiveData<ResponseWrapper<AuthToken>>
        get() = jwtTokenState
    private val jwtTokenState = MutableLiveData<ResponseWrapper<AuthToken>>()

    val emailLoginState: MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>
        get() = emailLoginData
    private val emailLoginData = MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>()

    val mobileLoginState: MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>
        get() = mobileLoginData
    private val mobileLoginData = MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>()

    // Created but never read
    private val otpEmailRetryAltState = MutableLiveData<ResponseWrapper<EmailOtpResponse>>()

    val saveUserLiveState: MutableLiveData<ResponseWrapper<UserProfile>>
        get() = saveUserState
    private val saveUserState = MutableLiveData<ResponseWrapper<UserProfile>>()

    private val snsTokenState = MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>()

    val snsTokenLiveState: MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>
        get() = snsTokenState

    val loginLogsLiveState:MutableLiveData<ResponseWrapper<StringHolder>>
        get() = loginLogsState
    private val loginLogsState = MutableLiveData<ResponseWrapper<StringHolder>>()

    val pushRegistrationLiveState:MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>
        get() = pushRegistrationState
    private val pushRegistrationState = MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>()

    /**
     * init runs after the property initializers above it, and it supplies the two LiveData left
     * unassigned. Each must be assigned exactly once because they are val.
     */
    init {
        otpEmailState = MutableLiveData()
        otpEmailRetryState = MutableLiveData()
        Logger.logDebug("vm_debug_tag: ${SsoSignInViewModel::class.java.simpleName}")
    }

    /**
     * The use case result is converted by toSendOtpRequest and posted to otpEmailSendState.
     * setValue is only accepted on the main thread, so the use case must deliver onNext there.
     */
    fun sendEmailOtp(generateOtpRequest: GenerateOtpEmailRequest) {
        generateOtpLoginUseCase.execute(object : StatefulObserver<SendOtpRequestMapper>(this) {
            override fun onNext(t: SendOtpRequestMapper) {
                otpEmailSendState.setValue(ResponseWrapper.success(t.toSendOtpRequest()))
            }
        }, generateOtpRequest)
    }

    /**
     * Posts the converted mobile OTP response to mobileOtpLiveState. No onError is overridden, so
     * failures go to StatefulObserver's own onError.
     */
    fun sendMobileOtp(generateOtpByMobileRequest: GenerateOtpMobileRequest) {
        generateOtpMobileUseCase.execute(object : StatefulObserver<OtpVerifyMapper>(this) {
            override fun onNext(t: OtpVerifyMapper) {
                mobileOtpLiveState.setValue(ResponseWrapper.success(t.toSendOtpResponse()))
            }
        }, generateOtpByMobileRequest)

    }

    /**
     * Uses the same use case and request type as sendEmailOtp, but the result lands in
     * otpEmailRetryLiveState. A screen can therefore tell a resend apart from the first send by
     * which LiveData fires.
     */
    fun resendEmailOtp(generateOtpRequest: GenerateOtpEmailRequest) {
        generateOtpLoginUseCase.execute(object : StatefulObserver<SendOtpRequestMapper>(this) {
            override fun onNext(t: SendOtpRequestMapper) {
                otpEmailRetryLiveState.setValue(ResponseWrapper.success(t.toSendOtpRequest()))
            }
        }, generateOtpRequest)
    }

    /**
     * The extra argument 3 is passed to execute unchanged. toEntity() on the returned step turns
     * it into the AuthToken posted to jwtTokenLiveState.
     */
    fun fetchJwtToken(getJwtTokenRequest: GetJWTTokenRequest) {
        getJwtTokenUseCase.execute(object : StatefulObserver<OnboardingStepRequest>(this) {
            override fun onNext(t: OnboardingStepRequest) {
                val authToken = t.toEntity()
                jwtTokenLiveState.setValue(ResponseWrapper.success(authToken))
            }
        }, getJwtTokenRequest, 3)
    }

    /**
     * The login type is wrapped in UserLoginLogsRequest as given, and a success posts the
     * converted holder to loginLogsState.
     */
    fun logUserLogin(userLoginType:Int) {
        userLoginLogsUseCase.execute(object : StatefulObserver<ReferralCodeRequest>(this,true) {
            override fun onNext(t: ReferralCodeRequest) {
                loginLogsLiveState.setValue(ResponseWrapper.success(t.toEntity()))
            }

            // An empty override that does not call super: a failed log posts nothing and skips
            // StatefulObserver's default error handling, so the rest of login carries on.
            override fun onError(e: Throwable) {
                // Login log failures are ignored
            }
        }, UserLoginLogsRequest(userLoginType))
    }

    /**
     * The OtpRequestBuilder from the use case is built into MobileOtpUserInfo and posted to
     * mobileLoginState. The email variant below posts to emailLoginState instead, so each screen
     * observes only its own channel.
     */
    fun loginWithMobilePassword(soaRequest: LoginMobilePasswordRequest) {
        loginMobilePasswordUseCase.execute(object : StatefulObserver<OtpRequestBuilder>(this) {
            override fun onNext(t: OtpRequestBuilder) {
                mobileLoginState.setValue(ResponseWrapper.success(t.build()))
            }
        }, soaRequest)
    }

    /**
     * Mirrors loginWithMobilePassword, differing only in request type, use case and target
     * LiveData.
     */
    fun loginWithEmailPassword(soaRequest: LoginEmailPasswordRequest) {
        loginEmailPasswordUseCase.execute(object : StatefulObserver<OtpRequestBuilder>(this) {
            override fun onNext(t: OtpRequestBuilder) {
                emailLoginState.setValue(ResponseWrapper.success(t.build()))
            }
        }, soaRequest)
    }

    /**
     * The observer gets a second argument true, as in logUserLogin. The saved entity is converted
     * with toPresentation before posting.
     */
    fun saveUser(saveUserRequest: SaveUserRequest) {
        saveUserUseCase.execute(object : StatefulObserver<UserProfileEntity>(this,true) {
            override fun onNext(t: UserProfileEntity) {
                saveUserLiveState.setValue(ResponseWrapper.success(t.toPresentation()))
            }
        }, saveUserRequest)
    }

    /**
     * Unlike most actions here, failure is surfaced. onError posts ResponseWrapper.error(null), so
     * observers get an error wrapper with no payload, and the Throwable itself is not passed on.
     */
    fun registerPushNotification(registerPushNotificationRequest: PushNotificationServiceRequest) {
        pushNotificationRegistrationUseCase.execute(object : StatefulObserver<PushNotificationServiceEntity>(this) {
            override fun onNext(t: PushNotificationServiceEntity) {
                val notificationServiceModel = t.toServiceModel()
                pushRegistrationLiveState.setValue(ResponseWrapper.success(notificationServiceModel))
            }

            override fun onError(e: Throwable) {
                pushRegistrationLiveState.setValue(ResponseWrapper.error(null))
            }
        }, registerPushNotificationRequest, 3)
    }

    /**
     * Writes to snsTokenState directly rather than through its getter; both refer to the same
     * object. Error handling matches registerPushNotification.
     */
    fun registerSnsToken(registerSNSTokenRequest: RegisterSNSTokenRequest) {
        registerSnsTokenUseCase.execute(object : StatefulObserver<RegisterSnsTokenEntity>(this) {
            override fun onNext(t: RegisterSnsTokenEntity) {
                val registerResponse = t.toViewModel()
                snsTokenState.setValue(ResponseWrapper.success(registerResponse))
            }

            override fun onError(e: Throwable) {
                snsTokenState.setValue(ResponseWrapper.error(null))
            }
        }, registerSNSTokenRequest, 3)
    }

    /**
     * Inside apply, this is preferences, so saveSharedValue receives the helper itself plus the
     * value. Theme and user mode are then overwritten with fixed strings on every call.
     */
    fun saveLoginSession(value: String) {
        preferences.apply {
            saveSharedValue(this, value)
            saveThemeType("LightTheme")
            saveUserMode("Pro")
        }
    }

    /**
     * The Alt getters return the very same LiveData as their primary getters. For example, a value
     * set by loginWithEmailPassword arrives on both emailLoginState and emailLoginAltState.
     */
    val emailLoginAltState: MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>
        get() = emailLoginState

    val mobileLoginAltState: MutableLiveData<ResponseWrapper<MobileOtpUserInfo>>
        get() = mobileLoginState

    val otpEmailRetryLiveAltState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>
        get() = otpEmailRetryLiveState

    val mobileOtpAltState: MutableLiveData<ResponseWrapper<MobileOtpResponse>>
        get() = mobileOtpLiveState

    val jwtTokenAltState: MutableLiveData<ResponseWrapper<AuthToken>>
        get() = jwtTokenLiveState

    val loginLogsAltState: MutableLiveData<ResponseWrapper<StringHolder>>
        get() = loginLogsLiveState

    val saveUserAltState: MutableLiveData<ResponseWrapper<UserProfile>>
        get() = saveUserLiveState

    val otpEmailSendAltState: MutableLiveData<ResponseWrapper<EmailOtpResponse>>
        get() = otpEmailSendState
    val pushRegistrationAltState: MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>
        get() = pushRegistrationLiveState

    val snsTokenAltState: MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>
        get() = snsTokenState

    /**
     * Always returns the same non-null constant, even though the return type is nullable.
     */
    fun getScreenName(): String? {
        return "SSO sign in view model"
    }


}
