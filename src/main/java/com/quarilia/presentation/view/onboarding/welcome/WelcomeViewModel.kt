/*
 * Runs the onboarding and welcome use cases and publishes each result as a UI model in its own
 * LiveData, so a screen can observe the streams it needs. Each request method hands its use case
 * an anonymous StatefulObserver bound to this view model and its request. Only onSuccess is
 * overridden, except in the login log, which also swallows errors. A separate event-bus
 * subscription feeds valueLiveData. Its disposable lives in a lazily created container that
 * onCleared disposes only if it was ever created.
 */
package com.quarilia.presentation.view.onboarding.welcome

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.SocialLoginDraft
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.entity.WelcomeList
import com.quarilia.data.entity.WelcomeStateBuilder
import com.quarilia.data.entity.WelcomeStateDetailsBuilder
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.GetUserProfileUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.MobileLoginUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.SocialLoginUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.UserStatusUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyNumberFetchEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.onboarding.login.mobile.sendOtp.IsdCodesResponse
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class WelcomeViewModel(
    mSocialLoginUC: SocialLoginUseCase,
    mWelcomeUC: UserStatusUseCase,
    saveUserUC: SaveUserUseCase,
    mMobileLoginUC: MobileLoginUseCase,
    mHomeEmailLoginUC: HomeEmailLoginUseCase,
    mPushNotificationRegistrationUC: PushNotificationUseCase,
    mRegisterSNSTokenUC: RegisterSnsTokenUseCase,
    mGetJWTTokenUC: JwtTokenUseCase,
    isdCodesUC: GetUserProfileUseCase,
    sharePref: PreferenceHelper,
    userLoginLogsUC: UserLoginLogsUseCase

) : BaseViewModel() {
    val viewModelTag: String get() = "welcome view model"

    private val socialLoginUseCase = mSocialLoginUC
    private val welcomeUseCase = mWelcomeUC

    private val saveUserUseCase = saveUserUC
    private val mobileLoginUseCase = mMobileLoginUC
    private val homeEmailLoginUseCase = mHomeEmailLoginUC
    private val pushNotificationRegistrationUseCase = mPushNotificationRegistrationUC

    private val registerSnsTokenUseCase = mRegisterSNSTokenUC
    private val isdCodesUseCase = isdCodesUC

    private val preferenceHelper = sharePref

    /**
     * Code in this class only ever sets success wrappers on these streams. It posts no error or
     * loading states of its own.
     */
    val listLiveData = MutableLiveData<ResponseWrapper<ItemListResponse>>()
    val socialLoginLiveData = MutableLiveData<ResponseWrapper<SocialLoginResult>>()
    val saveUserLiveData = MutableLiveData<ResponseWrapper<UserProfile>>()
    val emailLoginLiveData = MutableLiveData<ResponseWrapper<EmailCheckResponse>>()
    val mobileLoginLiveData = MutableLiveData<ResponseWrapper<CellNumberResponse>>()
    val snsTokenLiveData = MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>()
    val pushRegistrationLiveData = MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>()

    val sendOtpLiveData = MutableLiveData<ResponseWrapper<IsdCodesResponse>>()

    private var userLoginLogsUseCase = userLoginLogsUC
    val userLoginLogsLiveData = MutableLiveData<ResponseWrapper<StringHolder>>()

    /**
     * Unlike the other streams, this one is fed by event-bus events rather than by a use case.
     */
    val valueLiveData = MutableLiveData<ResponseWrapper<String>>()

    /**
     * The disposable container is created on first use. Only observeSessionEvents creates it, so
     * it may never be created at all.
     */
    private val compositeDisposableLazy = lazy { CompositeDisposable() }
    /**
     * Reading this property forces the lazy to create the container. That is why onCleared checks
     * compositeDisposableLazy rather than touching this property.
     */
    private val compositeDisposable by compositeDisposableLazy

    init {
        MutableLiveData<Any>()
        // Logs the concrete class name each time an instance is constructed.
        Logger.logDebug("vm_debug_tag: ${this::class.java.simpleName}")
    }

    /**
     * These getters return the same instances as the public fields, so observers attached through
     * either path see identical updates.
     */
    fun getListResultLiveData(): MutableLiveData<ResponseWrapper<ItemListResponse>> = listLiveData
    fun getSocialLoginResultLiveData(): MutableLiveData<ResponseWrapper<SocialLoginResult>> = socialLoginLiveData
    fun getHomeEmailLoginLiveData(): MutableLiveData<ResponseWrapper<EmailCheckResponse>> = emailLoginLiveData
    fun getMobileLoginResultLiveData(): MutableLiveData<ResponseWrapper<CellNumberResponse>> = mobileLoginLiveData
    fun getSaveUserResultLiveData(): MutableLiveData<ResponseWrapper<UserProfile>> = saveUserLiveData
    fun getSnsTokenResultLiveData(): MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>> = snsTokenLiveData
    fun getPushRegistrationResultLiveData(): MutableLiveData<ResponseWrapper<PushNotificationServiceModel>> = pushRegistrationLiveData
    fun getSendOtpResultLiveData(): MutableLiveData<ResponseWrapper<IsdCodesResponse>> = sendOtpLiveData
    fun getUserLoginLogsResultLiveData(): MutableLiveData<ResponseWrapper<StringHolder>> = userLoginLogsLiveData
    fun getSharedValueLiveData(): MutableLiveData<ResponseWrapper<String>> = valueLiveData

    /**
     * The response is mapped with toUiModel and posted only if its data is non-null and non-empty.
     * For example, a list of zero items posts nothing, so observers keep whatever value they last
     * received.
     */
    fun fetchWelcomeData(emptyRequest: EmptyRequest) {
        welcomeUseCase.execute(object : StatefulObserver<WelcomeList>(this@WelcomeViewModel) {
            override fun onSuccess(t: WelcomeList) {
                val response = t.toUiModel()
                // Both a null data field and a size of 0 fall through silently, with no
                // empty-state emission.
                response.data?.let { data ->
                    if (data.size > 0) listLiveData.setValue(ResponseWrapper.success(response))
                }
            }
        }, emptyRequest, 3)
    }

    /**
     * The OtpRequestEntity result is mapped with toOtpRequestModel and lands in sendOtpLiveData.
     * It shares that stream with nothing else in this class.
     */
    fun fetchIsdCodes() {
        isdCodesUseCase.execute(object : StatefulObserver<OtpRequestEntity>(this@WelcomeViewModel, true) {
            override fun onSuccess(t: OtpRequestEntity) {
                sendOtpLiveData.setValue(ResponseWrapper.success(t.toOtpRequestModel()))
            }
        }, EmptyRequest())
    }

    /**
     * The SocialLoginDraft from the use case is converted with toViewState before being posted as
     * a success.
     */
    fun loginWithSocial(socialLoginRequest: SocialLoginRequest) {
        socialLoginUseCase.execute(object : StatefulObserver<SocialLoginDraft>(this@WelcomeViewModel) {
            override fun onSuccess(t: SocialLoginDraft) {
                val loginResult = t.toViewState()
                socialLoginLiveData.setValue(ResponseWrapper.success(loginResult))
            }
        }, socialLoginRequest)
    }

    /**
     * The UserProfileEntity returned by the use case is converted with toPresentation and posted
     * to saveUserLiveData.
     */
    fun saveUser(saveUserRequest: SaveUserRequest) {
        saveUserUseCase.execute(object : StatefulObserver<UserProfileEntity>(this@WelcomeViewModel) {
            override fun onSuccess(t: UserProfileEntity) {
                t.toPresentation()
                saveUserLiveData.setValue(ResponseWrapper.success(t.toPresentation()))
            }
        }, saveUserRequest)
    }

    /**
     * The WelcomeStateBuilder result is converted with toModel into the email stream. The request
     * is passed through unchanged.
     */
    fun loginWithEmail(homeEmailLoginRequest: HomeEmailLoginRequest) {
        homeEmailLoginUseCase.execute(object : StatefulObserver<WelcomeStateBuilder>(this@WelcomeViewModel) {
            override fun onSuccess(t: WelcomeStateBuilder) {
                emailLoginLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, homeEmailLoginRequest)
    }

    /**
     * This mirrors the email path, except that the mobile result is a WelcomeStateDetailsBuilder
     * and is posted to mobileLoginLiveData.
     */
    fun loginWithMobile(homeMobileLoginRequest: HomeMobileLoginRequest) {
        mobileLoginUseCase.execute(object : StatefulObserver<WelcomeStateDetailsBuilder>(this@WelcomeViewModel) {
            override fun onSuccess(t: WelcomeStateDetailsBuilder) {
                mobileLoginLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, homeMobileLoginRequest)
    }

    /**
     * The request is passed to the use case with the same trailing argument 3 as fetchWelcomeData.
     * The entity is mapped with toServiceModel.
     */
    fun registerPushNotification(emptyRequest: PushNotificationServiceRequest) {
        pushNotificationRegistrationUseCase.execute(object : StatefulObserver<PushNotificationServiceEntity>(this@WelcomeViewModel) {
            override fun onSuccess(t: PushNotificationServiceEntity) {
                val serviceModel = t.toServiceModel()
                pushRegistrationLiveData.setValue(ResponseWrapper.success(serviceModel))
            }
        }, emptyRequest, 3)
    }

    /**
     * This follows the same pattern as push registration, including the trailing 3. The entity is
     * mapped with toViewModel before posting.
     */
    fun registerSnsToken(emptyRequest: RegisterSNSTokenRequest) {
        registerSnsTokenUseCase.execute(object : StatefulObserver<RegisterSnsTokenEntity>(this@WelcomeViewModel) {
            override fun onSuccess(t: RegisterSnsTokenEntity) {
                val tokenModel = t.toViewModel()
                snsTokenLiveData.setValue(ResponseWrapper.success(tokenModel))
            }
        }, emptyRequest, 3)
    }

    /**
     * The user id is wrapped in a UserLoginLogsRequest. On success, the ReferralCodeRequest result
     * is mapped with toEntity into a StringHolder for userLoginLogsLiveData.
     */
    fun logUserLogin(userId: Int) {
        userLoginLogsUseCase.execute(object : StatefulObserver<ReferralCodeRequest>(this@WelcomeViewModel, true) {
            override fun onSuccess(t: ReferralCodeRequest) = userLoginLogsLiveData.setValue(ResponseWrapper.success(t.toEntity()))

            // Failures of the login log call are ignored
            override fun onError(e: Throwable) = Unit
        }, UserLoginLogsRequest(userId))
    }

    /**
     * Each call adds another subscription to the container. Calling it twice means every
     * NotifyNumberFetchEvent sets valueLiveData twice. The first call also creates the lazy
     * container. No scheduler is applied here, and LiveData.setValue must run on the main thread,
     * so events have to arrive on it.
     */
    fun observeSessionEvents() {
        compositeDisposable.add(EventBus.subscribeToType(NotifyNumberFetchEvent::class.java).subscribe(object : Consumer<NotifyNumberFetchEvent> {
            override fun accept(t: NotifyNumberFetchEvent) = valueLiveData.setValue(ResponseWrapper.success(t.data))
        }))
    }

    /**
     * The value is written only to preferences through saveStringQ. No LiveData is updated, so
     * observers of valueLiveData are not notified.
     */
    fun storeValue(value: String) {
        preferenceHelper.saveStringQ(value)
    }

    /**
     * Disposal happens before super.onCleared. If observeSessionEvents was never called, the lazy
     * is never initialised, and nothing is created just to be disposed.
     */
    override fun onCleared() {
        // After disposal, the event-bus subscription stops delivering, so no further events reach
        // valueLiveData for this instance.
        if (compositeDisposableLazy.isInitialized()) compositeDisposable.dispose()
        super.onCleared()
    }

}
