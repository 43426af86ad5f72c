/*
 * A fragment that checks an emailed OTP and finishes sign-in for three flows: source "LinkEmail"
 * first, then userType "ExistingUser", and otherwise new-user verification. onCreate registers
 * every LiveData observer once. initView then reads the arguments and the host LoginActivity and
 * starts a 30-second resend countdown. onClick sends a verify or resend request for the current
 * flow. Each successful verify response leads to viewModel.saveUser, and its result stores profile
 * data in preferences. It then either navigates on or goes through the JWT fetch and push/SNS
 * registration, which end in finishLogin. The isOtpTimerRunning flag is shared by the timers and
 * the resend click, and state holds the saved profile that finishLogin reads.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import com.goodiebag.pinview.Pinview
import com.quarilia.R
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.formatSeconds
import com.quarilia.presentation.view.utils.text.showToast

class VerifySsoEmailOtpFragment : BaseFragment<VerifyOtpViewModel2>(), View.OnClickListener {

    /**
     * Address the OTP was sent to, set in initView from the LoginActivity or from a "UserData"
     * argument, which overrides it. Every request sends it, and so do the verify and existing-user
     * saveUser calls.
     */
    var email = ""
    /**
     * Set from LoginActivity.getLoginType in initView; "ExistingUser" selects the login-OTP
     * requests in onClick and the full login branch of the saveUser observer.
     */
    var userType = ""
    /**
     * Taken from the "From" argument; "LinkEmail" is checked before userType both in onClick and
     * in the saveUser observer, so it wins when both are set.
     */
    var source = ""
    /**
     * Push token read in initView; when empty, registerPushToken sends nothing and calls
     * finishLogin directly.
     */
    private var firebaseId = ""
    /**
     * True while a countdown is meant to run. Resend clicks do nothing while it is true, and
     * setting it false makes a running timer cancel itself at its next tick.
     */
    private var isOtpTimerRunning = false
    /**
     * Default UserProfile until a saveUser success on the ExistingUser or LinkEmail path replaces
     * it; finishLogin reads alreadyRegistered from it.
     */
    var state = UserProfile()

    /**
     * Load existing device push token from application.
     */
    private fun loadFirebaseId() {
        firebaseId = QuariLiaApplication.getInstance().fetchDeviceToken()
        Logger.logInfo("Welcome firebase " + QuariLiaApplication.getInstance().fetchDeviceToken())
    }

    /**
     * Builds OTP login request for email flows.
     */
    private fun buildOtpLoginRequest(
        otpEmail: String,
        otpFor: String,
        referrer: String
    ): OtpLoginRequest {
        // Only the ExistingUser resend path uses this, with otpFor "LOGIN" and referrer "LMG".
        val request = OtpLoginRequest()
        request.email = otpEmail
        request.otpFor = otpFor
        request.referrer = referrer
        return request
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sso_verify_email_otp
    }



    /**
     * Builds save-user request used by multiple SSO flows.
     */
    private fun buildSaveUserRequest(
        clientId: String,
        userEmail: String,
        mobileNo: String,
        token: String,
        name: String,
        platform: String
    ): SaveUserRequest {
        // Callers map missing response fields to "" before passing them, and every caller passes
        // "android" as platform.
        val request = SaveUserRequest()
        request.token = token
        request.name = name
        request.mobileNo = mobileNo
        request.email = userEmail
        request.clientId = clientId
        request.registrationPlatform = platform
        return request
    }

    /**
     * Observes OTP API results and updates timer/UI accordingly.
     */
    private fun observeOtpResults() {
        // ExistingUser resend result. On success it clears the pin, stores the returned
        // authorization as the auth token and restarts the countdown. A SUCCESS without
        // success=true shows the server message instead.
        viewModel.getOtpLoginResultLive()
            .observe(this) { response ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        hideLoading()
                        val data = response.data
                        // success is nullable, and null counts as failure.
                        if (data?.success != null && data.success!!) {
                            pinView.clearValue()
                            preferenceHelper.saveAuthToken(data.authorization)
                            isOtpTimerRunning = true
                            startOtpCountdown(tvOtpTimer)
                        } else {
                            // The host activity must be a BaseActivity, or the cast throws.
                            showMessage(data?.message?.text, (activity as BaseActivity<*>).bgView)
                        }
                    }
                    else -> {
                    }
                }
            }
        // LinkEmail resend result: any emission with non-null data counts as sent, whatever its
        // status or content.
        viewModel.getGenerateLinkEmailOtpResultLive().observe(this) { response ->
            val data = response.data
            if (data != null) {
                pinView.clearValue()
                showToast("Otp sent")
                isOtpTimerRunning = true
                startOtpCountdown(tvOtpTimer)
            }
        }
        // New-user resend result: the countdown restarts only when isRegistered is false.
        // isRegistered must be non-null here, or the !! throws.
        viewModel.getHomeEmailLoginResultLive().observe(this) { response ->
            val emailCheck = response.data
            if (emailCheck != null) {
                if (!emailCheck.isRegistered!!) {
                    pinView.clearValue()
                    isOtpTimerRunning = true
                    startOtpCountdown(tvOtpTimer)
                    showToast("Otp sent")
                }
            }
        }
        // LinkEmail verify result. On success, saveUser runs with the response fields, and its
        // result is handled by the LinkEmail branch in observeLoginResults. An emission with
        // success=false is ignored.
        viewModel.getLoginLinkEmailOtpResultLive()
            .observe(this, { response ->
                val loginEmailOtpResponseModel = response.data
                if (loginEmailOtpResponseModel != null) {
                    if (loginEmailOtpResponseModel.success) {
                        Logger.logInfo("@@@@@@@@@ Link email Successfully")
                        showSnackbar("Email linked successfully", view)
                        // The save-user token comes from stored preferences (getAuthToken), not
                        // from this response.
                        val clientId = loginEmailOtpResponseModel.clientId ?: ""
                        // This local shadows the email field, so the save request carries the
                        // address from the response, not the one the OTP was sent to.
                        val email = loginEmailOtpResponseModel.email ?: ""
                        val mobile = loginEmailOtpResponseModel.cellNumber ?: ""
                        val token = preferenceHelper.getAuthToken()
                        val name = loginEmailOtpResponseModel.name ?: ""
                        viewModel.saveUser(
                            buildSaveUserRequest(
                                clientId,
                                email,
                                mobile,
                                token,
                                name,
                                "android"
                            )
                        )
                    }
                }
            })
    }

    /**
     * Observes login-side effects after verification, including push/SNS registration.
     */
    private fun observeLoginResults() {
        // Push registration result. With data and a stored user id, the returned device token and
        // endpoint go to SNS registration, and finishLogin waits for that result. With data but no
        // user id nothing more happens. With null data, login completes at once.
        viewModel.getPushNotificationResultLive().observe(this) { response ->
            val registerSNSResponse = response.data
            if (registerSNSResponse != null) {
                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                    registerSnsToken(
                        registerSNSResponse.deviceToken,
                        registerSNSResponse.endpoint,
                        "android",
                        preferenceHelper.getUserId()
                    )
                }
            } else {
                finishLogin()
            }
        }

        // Any emission completes login, whatever its content, as the null-data branch above does.
        viewModel.getRegisterSnsTokenResultLive().observe(this) { registerSNSResponse ->
            finishLogin()
        }
        // saveUser result, split three ways. ExistingUser outside LinkEmail gets a full login
        // through JWT and push registration. LinkEmail stores the id and opens the user-name
        // screen. Any other case stores the token and id and opens create-password.
        viewModel.getSaveUserResultLive()
            .observe(this) { userProfileResponseWrapper ->
                when (userProfileResponseWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        // customerLoginKey is saved on every SUCCESS before branching; the
                        // new-user branch saves it a second time.
                        viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
                        val userProfile: UserProfile? = userProfileResponseWrapper.data
                        // Example: source "LinkEmail" with userType "ExistingUser" fails this test
                        // and takes the LinkEmail branch below.
                        if (source != "LinkEmail" && userType == "ExistingUser") {
                            if (userProfile != null) {
                                state = userProfile
                                // The profile's token replaces the one saved from the verify
                                // response. The user id must be saved before the getUserId reads
                                // below.
                                preferenceHelper.saveAuthToken(userProfile.token)
                                preferenceHelper.saveUserId(userProfile.id.toString())
                                utils.setUserProperty(utils.userId, userProfile.id.toString())
                                preferenceHelper.saveMobileNum(userProfile.mobileNo ?: "")
                                preferenceHelper.saveBoolFlagC(true)
                                preferenceHelper.saveUserName(state.firstName ?: "")
                                // The profile token must be non-null here, or the !! throws.
                                setSsoUserId(userProfile.token!!)
                                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                    // The stored id is parsed with toInt, so it must be numeric.
                                    // The login log result goes to RegistrationStatusObserver.
                                    val userId = preferenceHelper.getUserId().toInt()
                                    viewModel.fetchUserLoginLogs(userId)
                                }
                                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                    val userId = preferenceHelper.getUserId().toInt()
                                    // The JWT result is handled by observeJwtToken, independently
                                    // of the push chain started below.
                                    viewModel.getJwtToken(GetJWTTokenRequest(userId))
                                }
                                // The last step of this branch: registerPushToken ends in
                                // finishLogin, either directly or after the push and SNS results
                                // arrive.
                                registerPushToken()
                            }
                        } else {
                            if (!TextUtils.isEmpty(source) && source == "LinkEmail") {
                                if (userProfile != null) {
                                    state = userProfile
                                    // The auth token is not replaced here, and no JWT fetch or
                                    // push registration follows; navigation goes straight to the
                                    // user-name screen.
                                    preferenceHelper.saveUserId(userProfile.id.toString())
                                    preferenceHelper.saveMobileNum(userProfile.mobileNo ?: "")
                                    preferenceHelper.saveBoolFlagC(true)
                                    if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                        val userId = preferenceHelper.getUserId().toInt()
                                        viewModel.fetchUserLoginLogs(userId)
                                    }
                                    findNavController().navigate(R.id.action_navigation_sso_verify_email_otp_to_navigation_user_name)
                                }
                            } else {
                                // New-user branch, reached when source is not "LinkEmail" and
                                // userType is not "ExistingUser".
                                viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
                                preferenceHelper.saveAuthToken(userProfile?.token)
                                // With a null profile, id.toString() stores the text "null" as the
                                // user id.
                                preferenceHelper.saveUserId(userProfile?.id.toString())
                                utils.setUserProperty(
                                    utils.userId,
                                    userProfile?.id.toString()
                                )
                                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                                    val userId = preferenceHelper.getUserId().toInt()
                                    viewModel.fetchUserLoginLogs(userId)
                                }
                                preferenceHelper.saveBoolFlagC(true)
                                // The !! throws when the profile or its token is null, so the
                                // navigation below runs only with a token.
                                setSsoUserId(userProfile?.token!!)
                                // The create-password screen receives the profile email under
                                // "UserEmailId".
                                val bundle = bundleOf(
                                    "UserEmailId" to userProfile?.email
                                )
                                Logger.logInfo("@@@@@@@@@ Verify email for create password")
                                findNavController().navigate(
                                    R.id.action_navigation_sso_verify_email_otp_to_navigation_create_password,
                                    bundle
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
    }

    /**
     * Observes JWT token retrieval response.
     */
    private fun observeJwtToken() {
        // The token is stored only when it is non-empty, so an empty or missing token keeps any
        // JWT saved earlier.
        viewModel.getGetJwtTokenResultLive()
            .observe(this) { getJWTTokenResponseResponseWrapper ->
                when (getJWTTokenResponseResponseWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        val jwtToken = getJWTTokenResponseResponseWrapper.data
                        Logger.logInfo("JWT Token " + jwtToken?.token)
                        if (!TextUtils.isEmpty(jwtToken?.token)) preferenceHelper.saveJwtToken(
                            jwtToken?.token
                        )
                    }
                    else -> {}
                }
            }
    }

    /**
     * Observes the user login logs response and prints it.
     */
    private fun observeRegistrationStatus() {
        // The shared singleton observer only prints; nothing in the login flow waits on this
        // result.
        viewModel.getUserLoginLogsResultLive().observe(
            this,
            RegistrationStatusObserver
        )
    }

    /**
     * Observes email-based login and OTP verification responses.
     */
    private fun observeLinkEmailResults() {

        // New-user verify result. On success, the saved user email, the auth token and a saveUser
        // call follow, and that result goes to the new-user branch of the saveUser observer.
        // Failure shows the server message on the activity's bgView.
        viewModel.getVerifyEmailOtpResultLive()
            .observe(this) { verifyEmailOtpResponseModelResponseWrapper ->
                when (verifyEmailOtpResponseModelResponseWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        val verifyEmailOtpResponseModel = verifyEmailOtpResponseModelResponseWrapper.data
                        if (verifyEmailOtpResponseModel != null && verifyEmailOtpResponseModel.success) {
                            if (!TextUtils.isEmpty(verifyEmailOtpResponseModel.email)) {
                                val verifyEmail = verifyEmailOtpResponseModel.email
                                // Example: a verified address containing "@corp.example" with a
                                // non-empty secondaryEmail saves the secondary address; any other
                                // case saves the verified address.
                                if (verifyEmail!!.contains("@corp.example") && !TextUtils.isEmpty(
                                        verifyEmailOtpResponseModel.secondaryEmail
                                    )
                                ) {
                                    preferenceHelper.saveUserEmail(verifyEmailOtpResponseModel.secondaryEmail ?: "")
                                } else preferenceHelper.saveUserEmail(verifyEmail)
                            }
                            // The authorization is stored before saveUser and also sent as its
                            // token. The save request uses the email field, not the verified
                            // address.
                            preferenceHelper.saveAuthToken(verifyEmailOtpResponseModel.authorization ?: "")
                            viewModel.saveUser(
                                buildSaveUserRequest(
                                    clientId = (verifyEmailOtpResponseModel.clientId ?: ""),
                                    userEmail = email,
                                    mobileNo = "",
                                    token = (verifyEmailOtpResponseModel.authorization ?: ""),
                                    name = (verifyEmailOtpResponseModel.name ?: ""),
                                    platform = "android"
                                )
                            )
                        } else {
                            showMessage(
                                verifyEmailOtpResponseModel?.message?.text,
                                (activity as BaseActivity<*>).bgView
                            )
                        }
                    }
                    else -> {}
                }
            }
        // ExistingUser verify result. On success, saveUser runs, and its ExistingUser branch later
        // replaces the auth token saved here with the profile token.
        viewModel.getLoginEmailOtpResultLive()
            .observe(this) { loginEmailOtpResponseModelResponseWrapper ->
                val loginEmailOtpResponseModel =
                    loginEmailOtpResponseModelResponseWrapper.data
                // Emissions without data are ignored. On failure, a message is shown only when an
                // error object is present.
                if (loginEmailOtpResponseModel == null) return@observe
                if (loginEmailOtpResponseModel.success) {
                    setSsoUserId(loginEmailOtpResponseModel.authorization ?: "")
                    preferenceHelper.saveAuthToken(loginEmailOtpResponseModel.authorization ?: "")
                    viewModel.saveUser(buildSaveUserRequest(
                        clientId = (loginEmailOtpResponseModel.clientId ?: ""),
                        userEmail = email,
                        mobileNo = "",
                        token = (loginEmailOtpResponseModel.authorization ?: ""),
                        name = (loginEmailOtpResponseModel.name ?: ""),
                        platform = "android"
                    ))
                } else {
                    // This failure message is shown on the fragment view, while other failures use
                    // the activity's bgView.
                    if (loginEmailOtpResponseModel.message != null) showMessage(
                        loginEmailOtpResponseModel.message?.text, view)
                }
            }
    }

    /**
     * Registers the device push token with the backend.
     */
    private fun registerPushToken() {
        // No request is sent when firebaseId is empty; login completes here instead.
        if (!TextUtils.isEmpty(firebaseId)) {

            // The result arrives in the push observer in observeLoginResults, which goes on to SNS
            // registration or to finishLogin.
            viewModel.registerPushNotification(
                PushNotificationServiceRequest(
                    "ANDROID",
                    firebaseId
                )
            )
        } else {
            finishLogin()
        }
    }

    /**
     * Ends the login once push registration is done or skipped. isRegistered comes from state:
     * the saveUser profile on the ExistingUser and LinkEmail paths, a default UserProfile()
     * otherwise.
     */
    private fun finishLogin() {
        // The code reads alreadyRegistered. When true, it opens the dashboard and closes the
        // activity with RESULT_OK; otherwise it opens the user-name screen.
        if (state.alreadyRegistered) {
            viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
            preferenceHelper.saveBoolFlagB(true)
            val bundle = bundleOf("From" to "")
            bundle.putString("Message", "Logged in, successfully.")
            // The three recent SSO login event keys are cleared before the dashboard opens.
            preferenceHelper.removeKeyValue(AppConstants.PrefKeys.SsoLoginEvent.recentTags)
            preferenceHelper.removeKeyValue(AppConstants.PrefKeys.SsoLoginEvent.recentIndex)
            preferenceHelper.removeKeyValue(AppConstants.PrefKeys.SsoLoginEvent.recentMf)
            // The bundle carries an empty "From" and the success message.
            navigator.openDashBoard(requireContext(), bundle, true)
            // The result is set before finish so the activity's caller receives RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            findNavController().navigate(R.id.action_navigation_sso_verify_email_otp_to_navigation_user_name)
        }
    }

    /**
     * Registers SNS token with backend for notifications.
     */
    private fun registerSnsToken(
        deviceToken: String?,
        endpoint: String?,
        platform: String?,
        userId: String?
    ) {

        // A null argument becomes the text "null" through toString, and the request carries that.
        viewModel.registerSnsToken(
            RegisterSNSTokenRequest(
                deviceToken.toString(),
                endpoint.toString(),
                platform.toString(),
                userId.toString()
            )
        )
    }

    /**
     * Starts OTP resend countdown timer UI.
     */
    private fun startOtpCountdown(textView: TextView) {
        // Runs for 30,000 ms, ticking every 1,000 ms. Each call creates an independent timer, so
        // an earlier one keeps running until it sees the flag cleared or finishes.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(l: Long) {
                // A cleared flag cancels the timer, and the branch below then skips the text
                // update.
                if (!isOtpTimerRunning) cancel()
                val l1 = l / 1000
                Logger.logDebug("mobile_otp_timer: $l1 $isOtpTimerRunning")
                if (!isOtpTimerRunning) {
                    cancel()
                } else {
                    textView.visibility =
                        View.VISIBLE
                    // time is parsed with toInt, so formatSeconds must return digits only; a value
                    // of zero or less hides the timer text.
                    val time =
                        formatSeconds(l)
                    if (time.toInt() > 0) {
                        textView.text = " in $time seconds"

                    } else {
                        // The activity check stops UI updates once the fragment has no host
                        // activity.
                        if (activity != null) textView.visibility = View.GONE
                    }
                }
                Logger.logDebug("mobile_otp_timer: $l1 $isOtpTimerRunning")
            }

            override fun onFinish() {
                // Clearing the flag when the timer ends is what lets resend clicks send a request
                // again.
                if (activity != null) textView.visibility = View.GONE
                isOtpTimerRunning = false
            }
        }.start()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registers and coordinates all LiveData observers for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every observer uses the fragment as lifecycle owner and is registered once per fragment
        // instance, here rather than in initView.
        super.onCreate(savedInstanceState)
        observeLinkEmailResults()
        observeOtpResults()
        observeLoginResults()
        observeJwtToken()
        observeRegistrationStatus()
    }

    override fun initView() {
        hideActivityProgress()
        // Reading the push token here, before any verify click, means registerPushToken sees it
        // later.
        loadFirebaseId()
        // Without a "From" argument, source stays empty and the flow is chosen by userType alone.
        if (arguments != null && requireArguments().containsKey("From")) {
            source = requireArguments().getString("From", "")
        }
        // The host must be a LoginActivity, or the cast throws.
        if (!TextUtils.isEmpty((activity as LoginActivity).getUserEmailId())) email =
            (activity as LoginActivity).getUserEmailId()!!
        // A "UserData" argument overrides the email from the activity.
        if (arguments != null && requireArguments().containsKey("UserData")) email =
            requireArguments().getString("UserData", "")
        if (!TextUtils.isEmpty((activity as LoginActivity).getLoginType())) userType =
            (activity as LoginActivity).getLoginType()!!
        btnVerifyOtp.setOnClickListener(this)
        tvResetButton.setOnClickListener(this)
        // The email is inserted into the HTML as is and shown in bold.
        tvOtpInstructionNote.setText(
            HtmlCompat.fromHtml(
                "An OTP code has been sent to  <b>" + email + "</b>, enter code below",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
        // Opening the screen starts the countdown, so resend does nothing for the first 30
        // seconds.
        isOtpTimerRunning = true
        startOtpCountdown(tvOtpTimer)
        pinView.requestPinEntryFocus()
    }

    /**
     * Each getter calls findViewById on every access, and requireView throws when there is no
     * view.
     */
    val pinView: Pinview get() = requireView().findViewById<Pinview>(R.id.ed_otp)
    val btnVerifyOtp: AppCompatButton
        get() = requireView().findViewById<AppCompatButton>(R.id.button_verify_otp)
    val tvOtpInstructionNote: AppCompatTextView
        get() = requireView().findViewById<AppCompatTextView>(R.id.tv_verify_otp_instruction)
    val tvResetButton: AppCompatTextView
        get() = requireView().findViewById<AppCompatTextView>(R.id.tv_resend_btn)
    val tvOtpTimer: AppCompatTextView
        get() = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)

    /**
     * Handles verify and resend-OTP click actions.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_verify_otp -> {
                // An empty code shows a toast, and no request is sent.
                val otpValue: String = pinView.getValue().toString()
                if (!TextUtils.isEmpty(otpValue)) {
                    // LinkEmail sends loginLinkEmailOtp, ExistingUser sends loginEmailOtp and
                    // anything else sends verifyEmailOtp; each result goes to its own observer and
                    // then to saveUser.
                    if (source == "LinkEmail") {
                        Logger.logInfo("@@@@@@@@@ Link email")
                        viewModel.loginLinkEmailOtp(
                            LoginLinkEmailOtpRequest(
                                email,
                                false,
                                otpValue,
                                "SIGN_UP",
                                "LMG"
                            )
                        )
                    } else if (userType == "ExistingUser") {
                        viewModel.loginEmailOtp(
                            LoginEmailOtpRequest(
                                email,
                                false,
                                otpValue,
                                "LMG"
                            )
                        )
                    } else {
                        viewModel.verifyEmailOtp(
                            VerifyOtpEmailRequest(
                                email, "sso", false, "android",
                                otpValue, "LMG", "S", "app"
                            )
                        )
                    }
                } else showToast("Enter otp")
            }
            // Resend uses the same routing, and clicks while the countdown runs are ignored
            // without feedback.
            R.id.tv_resend_btn -> {
                if (source == "LinkEmail") {
                    if (!isOtpTimerRunning) viewModel.generateLinkEmailOtp(
                        GenerateOtpEmailRequest(
                            email,
                            "SIGN_UP",
                            "LMG"
                        )
                    )
                } else if (userType == "ExistingUser") {
                    if (!isOtpTimerRunning) viewModel.otpLogin(
                        buildOtpLoginRequest(email, "LOGIN", "LMG")
                    )
                } else {
                    if (!isOtpTimerRunning) viewModel.homeEmailLogin(
                        HomeEmailLoginRequest(
                            email,
                            "SIGN_UP",
                            "LMG"
                        )
                    )
                }
            }
        }
    }

    fun setSsoUserId(sso_user_id: String){}
}
