/*
 * Shows a welcome screen with a paged list of items, loaded from the view model, that turns pages
 * by itself, and sends the user to sign in through a bottom-sheet dialog opened by the get-started
 * button. The Facebook and Google routes build a social login request. A successful social login
 * feeds its authorization and client id into a save-user request. When that save succeeds, the
 * profile is stored in preferences, push registration starts, and the user goes to the dashboard
 * or the login screen. The email and mobile routes check whether the user is registered and then
 * open the login screen. Fields such as socialEmailId, pendingUserName and selectedLoginType are
 * set before a request is sent and read later in the LiveData observers, so those observers must
 * be registered in initView before any result arrives.
 */
package com.quarilia.presentation.view.onboarding.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.internal.ImageRequest
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.NotifyNumberFetchEvent
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.allocation.WelcomePagerAdapter
import com.quarilia.presentation.view.onboarding.login.SsoLoginDialog
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NetworkContextWrapper
import com.quarilia.presentation.view.utils.SignInOption
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Implements View.OnClickListener only to handle the get-started button, which initView wires to
 * this activity.
 */
class WelcomeActivity : BaseActivity<WelcomeViewModel>(), View.OnClickListener {

    /**
     * newIntent builds an explicit intent with no extras, so fromTag stays empty and the sign-in
     * sheet does not open by itself.
     */
    companion object Launcher {
        fun newIntent(context: Context): Intent {
            return Intent(context, WelcomeActivity::class.java)
        }
    }

    private lateinit var pagerAdapter: WelcomePagerAdapter
    /**
     * Rebuilt on every updateDots call; its size also marks the point where the auto-swipe wraps
     * back to the first page.
     */
    private lateinit var dotViews: Array<TextView?>
    /**
     * Index of the next page the auto-swipe runnable will show; only that runnable changes it,
     * which it does by post-increment.
     */
    private var currentPage = 0
    private var googleSignInClient: GoogleSignInClient? = null
    private lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Assigned in setupPager; updateDots reads it, so updateDots must not run before the list has
     * loaded.
     */
    private lateinit var titleList: ArrayList<ItemListResponse.Item>
    private lateinit var callbackManager: CallbackManager
    /**
     * Set by the Facebook and Google paths just before loginWithSocial, because the social login
     * observer reads it to build the save-user request.
     */
    private lateinit var socialEmailId: String
    private var clientId: String? = null
    /**
     * Holds the authorization string from a successful social login; the save-user observer stores
     * it again as the auth token.
     */
    var pendingUserName = ""
    /**
     * Last option string picked in the dialog; used as the registration type and the login bundle
     * value when a saved user is not verified.
     */
    var selectedLoginType = ""
    private var firebaseToken: String = ""
    /**
     * Filled from the "From" extra; a non-empty value makes initView click get-started right away
     * and is also passed to the dialog.
     */
    private var fromTag = ""

    /**
     * Created only once the pager is set up; every cancel call checks isInitialized first, because
     * touches or destroy can come before the list loads.
     */
    private lateinit var swipeTimer : Timer

    override fun getLayoutId(): Int = R.layout.activity_welcome

    /**
     * Observers are registered after fetchWelcomeData is called; LiveData replays its latest value
     * to a new active observer, so an early result still reaches setupPager.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        loadFirebaseToken()
        viewModel.fetchWelcomeData( EmptyRequest())
        val intent = getIntent()
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("From")) {
                fromTag = intent.extras!!.getString("From", "")
            }
        }
        intent.extras?.getBoolean(AppConstants.ACCESSOR.flagKey)
        // The theme type and user mode are written on every launch of this screen.
        preferenceHelper.saveThemeType("LightTheme")
        preferenceHelper.saveUserMode("Pro")
        Logger.logDebug("vm_debug_tag: " + viewModel.viewModelTag)
        // The callback manager must exist before registerFacebookCallback registers with it and
        // before onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create()
        setupGoogleSignIn()
        registerFacebookCallback()
        observeSocialLogin()
        observeTitleList()
        observeOtpSent()
        observeLoginResults()
        observeNotificationToken()
        observeDeviceTokenLog()
        observeRegistration()
        val getStarted = findViewById<AppCompatButton>(ViewIds.getStartedButton)
        getStarted.setOnClickListener(this)
        // Opens the sign-in sheet at once for callers that passed a "From" extra.
        if (!TextUtils.isEmpty(fromTag)) {
            getStarted.performClick()
        }
    }

    /**
     * Request code for the credential picker; the Google sign-in flow uses 666 and all other codes
     * go to Facebook.
     */
    private val credentialRequestCode = 122

    /**
     * The token is read once here; registerPushService skips registration when it is empty.
     */
    private fun loadFirebaseToken() {
        firebaseToken = QuariLiaApplication.getInstance().fetchDeviceToken()
        Logger.logInfo("Welcome firebase " + QuariLiaApplication.getInstance().fetchDeviceToken())
    }

    /**
     * Runs a Graph "me" request for only the fields listed below and reads the values from the
     * response JSON. A missing field makes getString throw, and a null response fails on its !!.
     * Both cases land in the catch block, which shows a snackbar and logs out of Facebook.
     */
    private fun fetchFacebookProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(
                jsonObject: JSONObject?,
                response: GraphResponse?
            ) {
                try {
                    val emailId = response!!.jsonObject.getString("email")
                    val f_name = response.jsonObject.getString("first_name")
                    val l_name = response.jsonObject.getString("last_name")
                    val userId = response.jsonObject.getString("id")
                    var photopath = ""
                    // A 400x400 picture URI is built only when a current profile exists; otherwise
                    // the image stays an empty string.
                    if (Profile.getCurrentProfile() != null) {
                        val mProfile = Profile.getCurrentProfile()
                        photopath = ImageRequest.getProfilePictureUri(mProfile.id, 400, 400).toString()
                    }
                    Logger.logInfo("FACE Book--> " + emailId + " -- " + f_name + " -- " + l_name + " -- " + userId + " -- " + photopath)
                    // Must be stored before loginWithSocial, since the social login observer reads
                    // it when the response arrives.
                    socialEmailId = emailId
                    // Passes source "F", while the Google path passes "G". The other fixed values
                    // are the same on both paths.
                    viewModel.loginWithSocial(
                        createSocialLoginRequest(
                            "$f_name $l_name",
                            emailId,
                            userId,
                            photopath,
                            "N",
                            "F",
                            "LMG",
                            false,
                            accessToken.token
                        )
                    )
                } catch (e: Exception) {
                    Logger.logInfo("fb_login: " + e.message)
                    showErrorSnackbar("Unable to find your facebook details", bgView)
                    // Logging out clears the cached token, so the next Facebook choice starts a
                    // new login instead of reusing the token that failed.
                    LoginManager.getInstance().logOut()
                    LogUtils.logMessage(e.message)
                }
            }
        })
        val parameters = Bundle()
        parameters.putString("fields", "id,email,first_name,last_name")
        request.parameters = parameters
        // Runs in the background; the callback above is called later with the response.
        request.executeAsync()
    }

    /**
     * The userId argument is written to the request's clientId field.
     */
    private fun createSaveUserRequest(
        userId: String,
        email: String,
        mobileNumber: String,
        token: String,
        name: String,
        platform: String
    ): SaveUserRequest {
        val saveUserRequest = SaveUserRequest()
        saveUserRequest.token = token
        saveUserRequest.name = name
        saveUserRequest.mobileNo = mobileNumber
        saveUserRequest.email = email
        saveUserRequest.clientId = userId
        saveUserRequest.registrationPlatform = platform
        return saveUserRequest
    }

    /**
     * accessToken is dereferenced with !!, so callers must pass a non-null token. The Facebook
     * path passes AccessToken.token, and the Google path calls only after checking idToken.
     */
    private fun createSocialLoginRequest(
        name: String,
        email: String,
        userId: String,
        image: String,
        subscription: String,
        source: String,
        referrer: String,
        newsConsentChecked: Boolean,
        accessToken: String?
    ): SocialLoginRequest {
        val socialLoginRequest = SocialLoginRequest()
        socialLoginRequest.name = name
        socialLoginRequest.email = email
        socialLoginRequest.userId = userId
        socialLoginRequest.image = image
        socialLoginRequest.subscription = subscription
        socialLoginRequest.source = source
        socialLoginRequest.referrer = referrer
        socialLoginRequest.newsletterConsent = newsConsentChecked
        socialLoginRequest.accesstoken = accessToken!!
        socialLoginRequest.os = "android"
        socialLoginRequest.type = "app"
        return socialLoginRequest
    }

    /* Start the activity to sign in with google */
    private fun startGoogleSignIn() {
        // googleSignInClient is set by setupGoogleSignIn during initView, and the !! relies on
        // that.
        val googleSignInIntent = googleSignInClient!!.signInIntent
        startActivityForResult(googleSignInIntent, 666)
    }

    /* Dispatches the results of the credential picker, google sign in and facebook login */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Credential picker result: only RESULT_OK posts the picked id as a NotifyNumberFetchEvent
        // on the event bus; a cancelled pick is ignored.
        if (requestCode == credentialRequestCode) {
            Logger.logInfo("On activity's onActivityResult")
            if (resultCode == RESULT_OK) {
                val credential = data!!.getParcelableExtra<Parcelable>("com.google.android.gms.credentials.Credential")!! as Credential
                val number = credential.id
                EventBus.post(NotifyNumberFetchEvent(number))
            }
        } else if (requestCode == 666) {
            // Runs for any result code; a cancelled or failed sign-in makes getResult throw
            // ApiException inside handleGoogleSignInResult.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {
            // Any other request code goes to the Facebook callback manager, which calls the
            // callback registered in registerFacebookCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /* get the result of sign in with google, store the email in preference and log in with it */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task as ApiException, which the catch block below logs.
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null && account.idToken != null) {
                val email = account.email
                // Stores the Google email as the login id and removes any stored mobile number, so
                // only one identity is kept.
                preferenceHelper.saveLoginId(email!!)
                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.mobileNum)
                Logger.logDebug(account.displayName!!)
                Logger.logDebug(account.email!!)
                Logger.logDebug(account.id!!)
                Logger.logDebug(account.idToken!!)
                Logger.logDebug(account.photoUrl.toString())
                socialEmailId = account.email!!
                if (account.idToken != null) {
                    viewModel.loginWithSocial(
                        createSocialLoginRequest(
                            account.displayName!!,
                            account.email!!,
                            account.id!!,
                            account.photoUrl.toString(),
                            "N",
                            "G",
                            "LMG",
                            false,
                            account.idToken
                        )
                    )
                    Logger.logInfo("Gmail consent " + account)
                    Logger.logInfo("Gmail consent1 " + account.grantedScopes)
                }
            }
        } catch (e: ApiException) {
            LogUtils.logMessage(e.message)
        }
    }

    /**
     * A successful push registration sends the device token and endpoint on as an SNS token, but
     * only when a user id is already stored. observeOtpSent saves that id before it calls
     * registerPushService.
     */
    private fun observeNotificationToken() {
        viewModel.pushRegistrationLiveData.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val devicetoken =
                    value as ResponseWrapper<PushNotificationServiceModel>
                when (devicetoken.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.logInfo("Device Token " + devicetoken.data?.getDeviceToken())
                        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                            sendSnsToken(
                                devicetoken.data?.getDeviceToken(),
                                devicetoken.data?.getEndpoint(),
                                "android",
                                preferenceHelper.getUserId()
                            )
                        }
                    }
                    ResourceStatus.ERROR -> {

                    }
                    ResourceStatus.LOADING -> {
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * The email result is handled without checking its status. A registered user goes to login as
     * "ExistingUser"; otherwise the registration-type property is set and the user goes as
     * "NewUser". The stored login id is then cleared and this screen closes.
     */
    private fun observeLoginResults() {
        viewModel.getHomeEmailLoginLiveData().observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val mResponse =
                    value as ResponseWrapper<EmailCheckResponse>
                val bundle = Bundle()
                bundle.putString("login_actn_email", SignInOption.SIGN_IN.toString())
                if (mResponse.data?.isRegistered!!) {
                    bundle.putString("LoginType", "ExistingUser")
                } else {
                    utilsViewModel.setUserProperty(utilsViewModel.registrationType, SignInOption.MOBILE.name)
                    bundle.putString("LoginType", "NewUser")
                }
                bundle.putString("UserEmailId", mResponse.data!!.email)
                preferenceHelper.saveLoginId("")
                navigator.openLogin(this@WelcomeActivity, bundle)
                finish()
            }
        })
        // The mobile result opens login only when isSuccess is true. A null or false isSuccess
        // shows the response text in a snackbar instead.
        viewModel.getMobileLoginResultLiveData().observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val successResponse =
                    value as ResponseWrapper<CellNumberResponse>
                if (successResponse.data?.isSuccess != null) {
                    if (successResponse.data!!.isSuccess!!) {
                        val bundle = Bundle()
                        bundle.putString("login_actn_email", SignInOption.SIGN_IN.toString())
                        if (successResponse.data!!.isRegistered!!) {
                            bundle.putString("LoginType", "ExistingUser")
                        } else {
                            utilsViewModel.setUserProperty(
                                utilsViewModel.registrationType,
                                SignInOption.EMAIL.name
                            )
                            bundle.putString("LoginType", "NewUser")
                        }
                        bundle.putString("UserMobileNo", successResponse.data!!.cellNumber)
                        preferenceHelper.saveLoginMobile("")
                        navigator.openLogin(this@WelcomeActivity, bundle)
                        finish()
                    } else {
                        showErrorSnackbar(successResponse.data?.text, bgView)
                    }
                } else {
                    showErrorSnackbar(successResponse.data?.text, bgView)
                }
            }

        })
    }

    /**
     * A stateless object observer is used; it only logs the SNS registration message.
     */
    private fun observeDeviceTokenLog() {
        viewModel.getSnsTokenResultLiveData().observe(this, DeviceTokenObserver)
    }

    /**
     * Handles the save-user result that follows a social login. On success with data, it stores
     * the profile and login state, registers push, and logs the login. A verified user then goes
     * to the dashboard; an unverified one goes to login with the chosen option.
     */
    private fun observeOtpSent() {
        viewModel.getSaveUserResultLiveData().observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val profileResult = value as ResponseWrapper<UserProfile>
                when (profileResult.status) {
                    ResourceStatus.SUCCESS -> {
                        if (profileResult.data != null) {
                            preferenceHelper.saveAuthToken(pendingUserName)
                            preferenceHelper.saveUserId(profileResult.data!!.id.toString())
                            preferenceHelper.saveUserEmail(profileResult.data!!.email ?: "")
                            preferenceHelper.saveLoginId(profileResult.data!!.token!!)
                            preferenceHelper.saveUserId(profileResult.data!!.id.toString())
                            preferenceHelper.saveMobileNum(profileResult.data!!.mobileNo ?: "")
                            utilsViewModel.setUserProperty(
                                utilsViewModel.userId,
                                profileResult.data!!.id.toString()
                            )
                            preferenceHelper.setLoggedIn(true)

                            // Runs after the user id is saved, so the push observer's user-id
                            // check passes and the SNS token can be sent.
                            registerPushService()
                            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                // The stored id must be an integer string for toInt; it was saved
                                // just above from the profile id.
                                viewModel.logUserLogin(preferenceHelper.getUserId().toInt())
                            }
                            if (profileResult.data!!.isVerified == true) {
                                preferenceHelper.setVerified(true)
                                viewModel.storeValue(AppConstants.ACCESSOR.customerLoginKey)
                                val bundle = Bundle()
                                bundle.putString("From", "")
                                bundle.putString(
                                    "Message",
                                    "Logged in, successfully."
                                )
                                // Recent tags, index and mf values are cleared so the dashboard
                                // does not show the previous session's recents.
                                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.recentTags)
                                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.recentIndex)
                                preferenceHelper.removeKeyValue(AppConstants.PrefKeys.recentMf)
                                navigator.openDashBoard(this@WelcomeActivity, bundle, true)
                                // Each path that leaves this screen calls finish, so Back does not
                                // return to the welcome screen.
                                finish()
                            } else {
                                // selectedLoginType holds the dialog option that started this
                                // flow, for example the Google or Facebook signup value.
                                utilsViewModel.setUserProperty(
                                    utilsViewModel.registrationType,
                                    selectedLoginType
                                )
                                val bundle = Bundle()
                                bundle.putString("login_actn_email", selectedLoginType)
                                navigator.openLogin(this@WelcomeActivity, bundle)
                                finish()
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {

                    }
                    ResourceStatus.LOADING -> {

                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * A successful social login stores the authorization as the auth token, keeps the client id,
     * and requests save-user with socialEmailId and an empty mobile number. Any missing field
     * becomes an empty string.
     */
    private fun observeSocialLogin() {
        viewModel.getSocialLoginResultLiveData().observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val socialLoginResult =
                    value as ResponseWrapper<SocialLoginResult>
                when (socialLoginResult.status) {
                    ResourceStatus.SUCCESS -> {
                        if (socialLoginResult.data?.isSuccess != null && socialLoginResult.data?.isSuccess!!) {
                            pendingUserName = socialLoginResult.data!!.authorization ?: ""
                            preferenceHelper.saveAuthToken(pendingUserName)
                            clientId = socialLoginResult.data!!.data?.clientId ?: ""
                            viewModel.saveUser(
                                createSaveUserRequest(
                                    socialLoginResult.data!!.data?.clientId ?: "", socialEmailId, "",
                                    socialLoginResult.data!!.authorization ?: "",
                                    socialLoginResult.data!!.data?.name ?: "", "android"
                                )
                            )
                        } else {
                            // Covers both a null isSuccess and a false one.
                            showErrorSnackbar(socialLoginResult.data?.message?.text, bgView)
                        }
                    }
                    ResourceStatus.ERROR -> {

                    }
                    ResourceStatus.LOADING -> {

                    }
                    else -> {}
                }
            }
        })
    }

    private fun observeRegistration() {
        viewModel.getUserLoginLogsResultLiveData().observe(this, RegistrationObserver)
    }

    /**
     * Only a successful list result builds the pager; its data and inner list must both be
     * non-null because of the !! checks.
     */
    private fun observeTitleList() {
        viewModel.getListResultLiveData().observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val listResponse =
                    value as ResponseWrapper<ItemListResponse>
                when (listResponse.status) {
                    ResourceStatus.SUCCESS -> {
                        setupPager(listResponse.data!!.data!!)
                    }
                    ResourceStatus.ERROR -> {
                    }
                    ResourceStatus.LOADING -> {
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * A nested object holds no activity reference, so the same instance can observe from every
     * activity instance.
     */
    private object DeviceTokenObserver : Observer<Any?> {
        override fun onChanged(value: Any?) {
            val devicetoken =
                value as ResponseWrapper<RegisterSnsTokenModel>
            when (devicetoken.status) {
                ResourceStatus.SUCCESS -> Logger.logInfo("Device Token " + devicetoken.data?.message)
                ResourceStatus.ERROR -> {}
                ResourceStatus.LOADING -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Prints the returned value on success or error, and only when data is non-null.
     */
    private object RegistrationObserver : Observer<Any?> {
        override fun onChanged(value: Any?) {
            val resourceStatus1 =
                value as ResponseWrapper<StringHolder>

            if (resourceStatus1.data != null) {
                when (resourceStatus1.status) {
                    ResourceStatus.SUCCESS -> {
                        println("Response " + resourceStatus1.data?.value)
                    }
                    ResourceStatus.ERROR -> {
                        println("Response " + resourceStatus1.data?.value)
                    }
                    ResourceStatus.LOADING -> {

                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A successful login that returns a token goes on to the profile request. Cancel and error
     * each show their own snackbar.
     */
    private fun registerFacebookCallback() {
        val manager = LoginManager.getInstance()
        manager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                if (loginResult != null && loginResult.accessToken != null) {
                    val accessToken = loginResult.accessToken
                    fetchFacebookProfile(accessToken)
                }
            }

            override fun onCancel() {
                showErrorSnackbar("Facebook login cancelled by user", bgView)
            }

            override fun onError(exception: FacebookException?) {
                showErrorSnackbar("Some error is occurred while login with facebook.", bgView)
            }
        })
    }

    /* Configure the google sign in options */
    private fun setupGoogleSignIn() {
        // The ID token is requested because handleGoogleSignInResult ignores any account that has
        // no idToken.
        googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
    }

    /**
     * A repeated list emission rebuilds the adapter. startAutoSwipe cancels the old timer, and
     * each call adds one more page-change listener.
     */
    private fun setupPager(list: ArrayList<ItemListResponse.Item>) {
        titleList = list
        pagerAdapter = WelcomePagerAdapter(
            this,
            list
        )
        findViewById<ViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        findViewById<ViewPager>(ViewIds.viewPager)
            .addOnPageChangeListener(pageChangeListener)
        // Called after titleList is assigned, since updateDots sizes the dots from it.
        updateDots(0)
        startAutoSwipe()
        // Any touch on the pager stops the auto-swipe for good. Returning false lets the pager
        // still handle the swipe.
        findViewById<ViewPager>(ViewIds.viewPager).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                swipeTimer.cancel()
                return false
            }
        })
    }

    /* Register the firebase token for push notifications */
    private fun registerPushService() {
        // With no device token there is no push registration, and so no SNS token step either.
        if (!TextUtils.isEmpty(firebaseToken)) {
            val pushNotificationServiceRequest =
                PushNotificationServiceRequest("ANDROID", firebaseToken)
            viewModel.registerPushNotification(pushNotificationServiceRequest)
        }
    }

    private fun sendSnsToken(
        deviceToken: String?, endPoint: String?, platform: String?,
        clientId: String?
    ) {
        // A null argument becomes the literal string "null" through Kotlin's toString on a
        // nullable value.
        val registerSNSTokenModel =
            RegisterSNSTokenRequest(deviceToken.toString(), endPoint.toString(), platform.toString(), clientId.toString())
        viewModel.registerSnsToken(registerSNSTokenModel)
    }

    /**
     * Only the get-started button is handled. It opens the sign-in dialog, whose listener below
     * sends each option to its flow.
     */
    override fun onClick(v: View?) {
        if (v?.id == ViewIds.getStartedButton) {
            SsoLoginDialog.newInstance(object : MessageDialogListener {
                // The sheet is dismissed as soon as it reports being shown, and any exception from
                // dismiss is ignored.
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    try {
                        bottomSheet.dismiss()
                    } catch (ignore: Exception) {
                    }
                }

                override fun onMessageSelected(data: String) {
                    // Recorded before branching, because the save-user observer reads it later.
                    selectedLoginType = data
                    when (data) {
                        SignInOption.FACEBOOK_SIGNUP.toString() -> {
                            if (NetworkContextWrapper.isNetworkConnected(this@WelcomeActivity)) {
                                // An unexpired token skips the login UI. Otherwise LoginManager
                                // starts a login whose result comes back through onActivityResult
                                // and the callback manager.
                                val accessToken = AccessToken.getCurrentAccessToken()
                                if (accessToken != null && !accessToken.isExpired) {
                                    fetchFacebookProfile(accessToken)
                                } else {
                                    LoginManager.getInstance()
                                        .setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
                                    LoginManager.getInstance().logInWithReadPermissions(
                                        this@WelcomeActivity,
                                        listOf("email", "public_profile")
                                    )
                                }
                            } else {
                                showErrorSnackbar(getString(R.string.check_internet_connection), bgView)
                            }
                        }
                        SignInOption.EMAIL.toString() -> {
                            // Sends the stored user email with the fixed "SIGN_UP" action; the
                            // reply goes to the email observer in observeLoginResults.
                            viewModel.loginWithEmail(
                                HomeEmailLoginRequest(
                                    preferenceHelper.getUserEmail(),
                                    "SIGN_UP",
                                    "LMG"
                                )
                            )
                        }
                        SignInOption.MOBILE.toString() -> {
                            // Sends the stored mobile number in the same way; the reply goes to
                            // the mobile observer.
                            viewModel.loginWithMobile(
                                HomeMobileLoginRequest(
                                     preferenceHelper.getMobileNum(),
                                    "SIGN_UP",
                                    "LMG"
                                )
                            )
                        }
                        SignInOption.SIGN_IN.toString() -> {
                            val bundle = Bundle()
                            bundle.putString("login_actn_email", SignInOption.SIGN_IN.toString())
                            navigator.openLogin(this@WelcomeActivity, bundle)
                            finish()
                        }
                        // Skipping opens the dashboard with an empty "From" value and no sign-in.
                        SignInOption.SKIP.toString() -> {
                            val bundle = Bundle()
                            bundle.putString("From", "")
                            navigator.openDashBoard(this@WelcomeActivity, bundle, true)
                            finish()
                        }
                        // When offline, the Google path shows a long toast, while the Facebook
                        // path shows a snackbar.
                        SignInOption.GOOGLE_SIGNUP.toString() -> {
                            if (NetworkContextWrapper.isNetworkConnected(this@WelcomeActivity)) {
                                startGoogleSignIn()
                            } else {
                                ViewUtils.showLongToast(this@WelcomeActivity, getString(R.string.check_internet_connection))
                            }
                        }
                    }
                    Logger.logDebug("btm_sheet: $data")
                }
            }, fromTag, this@WelcomeActivity).show(supportFragmentManager, "login_dialog")
        }
    }

    /**
     * Only page selection does anything: it redraws the dots for the new page.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            handlePageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun handlePageSelected(position: Int) {
        updateDots(position)
    }

    /**
     * Rebuilds every dot on each call. The first dot has no left padding and the others get 3px on
     * each side; all start unselected, then the dot at position is recolored. For example, with 3
     * items and position 1 there are three dots and only the middle one uses colorDotSelected.
     * position must be below the list size.
     */
    private fun updateDots(position: Int) {
        dotViews = arrayOfNulls(titleList.size)

        findViewById<LinearLayoutCompat>(ViewIds.dotsLayout).removeAllViews()
        var i = 0
        while (i < dotViews.size) {
            dotViews[i] = TextView(this)
            dotViews[i]!!.text = HtmlCompat.fromHtml(getString(R.string.dot), HtmlCompat.FROM_HTML_MODE_LEGACY)
            dotViews[i]!!.textSize = 25f
            if (i != 0) {
                dotViews[i]!!.setPadding(3, 0, 3, 0)
            } else {
                dotViews[i]!!.setPadding(0, 0, 3, 0)
            }
            dotViews[i]!!
                .setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorDotUnSelected
                    )
                )
            findViewById<LinearLayoutCompat>(ViewIds.dotsLayout).addView(dotViews[i])
            i++
        }

        // Guards an empty list, where there is no dot to select.
        if (dotViews.isNotEmpty()) {
            dotViews[position]!!
                .setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorDotSelected
                    )
                )
        }
    }



    /**
     * Timer tasks run on the timer's own thread. Posting to the handler moves the page change onto
     * the thread that created the handler, which is the UI thread in startAutoSwipe.
     */
    private class SwipeTimerTask(private val handler: Handler, private val runnable: Runnable) :
        TimerTask() {
        override fun run() {
            handler.post(runnable)
        }
    }


    /**
     * A cancelled Timer cannot be reused, so a new one is created each time. The first tick comes
     * after 3000 ms and the next ones every 3000 ms after that. With 3 pages, the ticks show 0, 1
     * and 2; then currentPage equals the size and resets, so the cycle starts again at 0.
     */
    private fun startAutoSwipe() {
        if (this::swipeTimer.isInitialized)
            swipeTimer.cancel()
        swipeTimer = Timer()
        val handler = Handler()
        val runnable = Runnable {
            if (currentPage == dotViews.size) currentPage = 0
            findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(currentPage++, true)
        }
        swipeTimer.schedule(
            SwipeTimerTask(handler, runnable),
            3000L, 3000L
        )
    }

    /**
     * This is only called for touches no child view consumed; it stops the auto-swipe in the same
     * way a pager touch does.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this::swipeTimer.isInitialized)
            swipeTimer.cancel()
        return super.onTouchEvent(event)
    }

    /**
     * Cancelling stops further posts to the handler after the activity is gone.
     */
    override fun onDestroy() {
        if (this::swipeTimer.isInitialized)
            swipeTimer.cancel()
        super.onDestroy()
    }
}
