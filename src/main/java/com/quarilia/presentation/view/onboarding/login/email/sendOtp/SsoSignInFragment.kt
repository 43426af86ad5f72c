/*
 * Runs a sign-in screen where one field takes an email address or a mobile number, with a password
 * field and buttons for password login, login OTP and forgotten-password OTP. onClick validates
 * the input and asks the view model for a login or an OTP, and observers registered in onCreate
 * react to the results. A successful password login passes through a chain of stages: the login
 * observer builds a save-user request, observeSaveUser stores the profile and session, then push
 * registration runs, then SNS token registration, and the chain ends in finishLogin. The fields
 * requestId, sessionId, loginState and firebaseToken carry values between these stages. OTP
 * results navigate to verification screens, passing the email or number in a bundle.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.LoginEmailPasswordRequest
import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_sso_signin.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is its own click listener, and onClick tells the three buttons apart by view id.
 */
class SsoSignInFragment : BaseFragment<SsoSignInViewModel>(), View.OnClickListener {
    /**
     * Tracks whether the password field currently shows plain text. It starts false to match the
     * hidden state, and only the touch listener in setPasswordToggle flips it.
     */
    private var passwordVisible: Boolean = false
    /**
     * Records which OTP button was tapped last, so the OTP observers can pass "FORGET_PASSWORD" or
     * "LOGIN" as the From argument to the next screen.
     */
    private var forgetPassword: Boolean = false

    /**
     * Set while the email watcher rewrites the field, so that the nested afterTextChanged call
     * caused by its own setText does nothing.
     */
    var textUpdating = false
    /**
     * requestId and sessionId are copied from clientId and authorization in a successful login
     * response, and observeSaveUser later writes them to preferences.
     */
    private var requestId: String = ""
    private var sessionId: String = ""
    /**
     * snsToken and snsEndPoint hold deviceToken and endpoint from the push-registration response
     * until they are passed to registerSnsTokenRequest.
     */
    private var snsToken: String = ""
    private var snsEndPoint: String = ""
    /**
     * Stays empty until fetchFirebaseToken runs from initView. If it is still empty,
     * sendPushTokenRequest skips push registration.
     */
    private var firebaseToken: String = ""

    /**
     * Reads the device token from the application singleton. It is called once, from initView, so
     * every later login step sees the value read at that point.
     */
    private fun fetchFirebaseToken() {
        firebaseToken = QuariLiaApplication.getInstance().fetchDeviceToken()
        Logger.logInfo("Welcome firebase ${QuariLiaApplication.getInstance().fetchDeviceToken()}")
    }

    /**
     * Turns each nullable argument into an empty string when it is null. Note the mapping:
     * sessionId goes into the token field and subType into registrationPlatform.
     */
    private fun saveUserRequest(
        clientId: String?,
        email: String?,
        number: String?,
        sessionId: String?,
        name: String?,
        subType: String?
    ):
            SaveUserRequest {
        val saveRequest = SaveUserRequest()
        saveRequest.token = sessionId ?: ""
        saveRequest.mobileNo = number ?: ""
        saveRequest.email = email ?: ""
        saveRequest.clientId = clientId ?: ""
        saveRequest.name = name ?: ""
        saveRequest.registrationPlatform = subType ?: ""
        return saveRequest
    }


    /**
     * Acts whenever the save-user result carries data, without checking its status. It persists
     * ids, the session, the name and the mobile number, requests a JWT and a login log, then
     * starts the push stage.
     */
    private fun observeSaveUser() {
        viewModel.saveUserAltState.observe(this, Observer {

            val loginUser = it.data
            if (loginUser != null) {
                viewModel.saveLoginSession(AppConstants.ACCESSOR.customerLoginKey)
                // This must be assigned before sendPushTokenRequest, because finishLogin decides
                // where to go from loginState.alreadyRegistered.
                loginState = loginUser
                preferenceHelper.saveRequestId(requestId)
                preferenceHelper.saveUserId(loginUser.id.toString())
                // The current field text picks the preference key. Text that is neither a valid
                // email nor a valid number is not stored as a login identifier.
                if (InputValidator.isValidEmail(ed_email.text.toString())) {
                    preferenceHelper.saveLoginEmail(ed_email.text.toString())
                } else if (InputValidator.isValidMobileOrLongNumber(ed_email.text.toString())) {
                    preferenceHelper.saveLoginMobile(ed_email.text.toString())
                }
                utils.setUserProperty(utils.userId, loginUser.firstName.toString())
                preferenceHelper.saveUserName(loginUser.firstName.toString())
                preferenceHelper.saveSessionId(sessionId)
                preferenceHelper.setProfileSaved(true)
                preferenceHelper.saveMobileNum(loginState.mobileNo ?: "")
                // Both calls below run only when a client id is stored, and they convert it with
                // toInt, so the stored id must be numeric text.
                if (!TextUtils.isEmpty(preferenceHelper.getClientId("").toString())) {
                    viewModel.fetchJwtToken(GetJWTTokenRequest(preferenceHelper.getClientId("").toString().toInt()))
                }
                if (!TextUtils.isEmpty(preferenceHelper.getClientId("").toString())) {
                    viewModel.logUserLogin(preferenceHelper.getClientId("").toString().toInt())
                }
                // When firebaseToken is empty no push request goes out, and the login finishes
                // without push registration.
                sendPushTokenRequest()
            }
        })
    }

    /**
     * On success it copies the device token and endpoint and registers them with SNS when a client
     * id is stored; observeSnsRegistration then finishes the login. On error it finishes the login
     * at once, and other statuses are ignored.
     */
    private fun observePushRegistration() {
        viewModel.pushRegistrationAltState.observe(this, Observer {
            viewModel.saveLoginSession(AppConstants.ACCESSOR.customerLoginKey)
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.logInfo("Device Token ${it.data?.deviceToken}")
                    snsToken = it.data?.deviceToken.toString()
                    snsEndPoint = it.data?.endpoint.toString()
                    if (!TextUtils.isEmpty(preferenceHelper.getClientId("").toString())) {
                        registerSnsTokenRequest(
                            snsToken,
                            snsEndPoint,
                            "android",
                            preferenceHelper.getClientId("").toString()
                        )
                    }
                }
                Status.ERROR -> finishLogin()
                else -> {}
            }
        })
    }

    /**
     * Every SNS result finishes the login, success or failure alike, because the status is never
     * checked.
     */
    private fun observeSnsRegistration() {
        viewModel.snsTokenAltState.observe(this, Observer { finishLogin() })
    }

    /**
     * Registers three observers. The mobile one serves both OTP buttons, while email uses a
     * separate result for forgotten password and for login, each leading to its own verification
     * screen.
     */
    private fun observeOtpStates() {
        viewModel.mobileOtpLiveState.observe(this, Observer {
            if (it.data?.success!!) {
                // Example: tapping forget password with "9876543210" in the field sets
                // forgetPassword to true, so the bundle carries UserData set to the returned cell
                // number and From set to FORGET_PASSWORD.
                val bundle = bundleOf("UserData" to it.data?.cellNumber).apply {
                    if (forgetPassword)
                        putString("From", "FORGET_PASSWORD")
                    else
                        putString("From", "LOGIN")
                }

                findNavController().navigate(
                    R.id.action_navigation_sso_sign_in_to_navigation_sso_verify_mob_otp,
                    bundle
                )
            }
        })
        // This result is fed by sendEmailOtp, which onClick calls only from the forget-password
        // branch. So it always targets the forgotten-password verification screen and sends no
        // From.
        viewModel.otpEmailSendState.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.success!!) {
                        val bundle = bundleOf("UserData" to it.data?.email)
                        findNavController().navigate(
                            R.id.action_navigation_sso_sign_in_to_navigation_verify_forget_password,
                            bundle
                        )
                    } else {
                        // A response with SUCCESS status but success false shows the server's
                        // message and stays on this screen.
                        it.data?.message?.let { it1 -> showMessage(it1.text, view) }
                    }
                }
                else -> {}
            }

        })
        // This result is fed by resendEmailOtp, which onClick calls from the generate-OTP button
        // after setting forgetPassword to false. From is therefore LOGIN on that path.
        viewModel.otpEmailRetryLiveState.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.success!!) {
                        val bundle = bundleOf("UserData" to it.data?.email).apply {
                            if (forgetPassword)
                                putString("From", "FORGET_PASSWORD")
                            else
                                putString("From", "LOGIN")
                        }
                        findNavController().navigate(
                            R.id.action_navigation_sso_sign_in_to_navigation_verify_sso_email_otp,
                            bundle
                        )
                    } else {
                        it.data?.message?.let { it1 -> showMessage(it1.text, view) }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * ssoLiveState only records the ids. The email and mobile observers record the ids, save the
     * session and then start the save-user stage that observeSaveUser continues.
     */
    private fun observeLoginStates() {
        viewModel.ssoLiveState.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // A response whose success is null is ignored.
                    if (it.data?.success != null) {
                        if (it.data?.success!!) {
                            requestId = it.data?.clientId!!
                            sessionId = it.data?.authorization!!

                        }
                    }
                }
                else -> {}
            }
        })
        viewModel.emailLoginAltState.observe(this, Observer {
            if (it.data?.success!!) {
                requestId = it.data?.clientId!!
                sessionId = it.data?.authorization!!
                preferenceHelper.saveSessionId(sessionId)
                val emailX: String? =
                    if (!TextUtils.isEmpty(it.data?.email)) it.data?.email else it.data?.secondaryEmail
                val request: SaveUserRequest = saveUserRequest(
                    it.data?.clientId ?: "",
                    emailX ?: "",
                    it.data?.mobileNumber ?: "",
                    it.data?.authorization ?: "",
                    it.data?.name ?: "",
                    "android"
                )
                // Its result arrives in observeSaveUser, which carries the login forward.
                viewModel.saveUser(request)
            } else {
                // On a failed login only the server message is shown, and no id or session is
                // stored.
                it.data?.message?.let { it1 ->
                    showMessage(
                        it1.text, view
                    )

                }
            }
        })
        // Same flow as the email login above, for a login made with a mobile number.
        viewModel.mobileLoginAltState.observe(this, Observer {
            if (it.data?.success!!) {
                requestId = it.data?.clientId!!
                sessionId = it.data?.authorization!!
                preferenceHelper.saveSessionId(sessionId)
                val emailX: String? =
                    if (!TextUtils.isEmpty(it.data?.email)) it.data?.email else it.data?.secondaryEmail
                val request: SaveUserRequest = saveUserRequest(
                    it.data?.clientId ?: "",
                    emailX ?: "",
                    it.data?.mobileNumber ?: "",
                    it.data?.authorization ?: "",
                    it.data?.name ?: "",
                    "android"
                )
                viewModel.saveUser(request)
            } else {
                it.data?.message?.let { it1 ->
                    showMessage(
                        it1.text, view
                    )

                }
            }
        })
    }

    /**
     * Holds the profile returned by save-user. Until that arrives it is a default UserProfile.
     */
    var loginState: UserProfile = UserProfile()


    /**
     * Stores the token only on SUCCESS with a non-empty token, so a failure leaves any previously
     * stored JWT in place.
     */
    private fun observeJwtToken() {
        viewModel.jwtTokenAltState.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.logInfo("JWT Token received")
                    if (!TextUtils.isEmpty(it.data?.token)) {
                        preferenceHelper.saveJwtToken(it.data?.token!!)
                    }

                }
                else -> {}
            }

        })

    }

    /**
     * Only prints the returned value for LOADING and SUCCESS when data is present. Nothing is
     * stored.
     */
    private fun observeLoginLogs() {
        viewModel.loginLogsAltState.observe(this, Observer {
            if (it.data != null) {
                when (it.status) {
                    Status.LOADING -> println("Response " + it.data?.value)
                    Status.SUCCESS -> println("Response " + it.data?.value)
                    else -> {}
                }
            }
        })

    }

    /**
     * Wraps the four values with toString for the view model. Its result is handled by
     * observeSnsRegistration.
     */
    private fun registerSnsTokenRequest(
        snsToken: String?,
        snsEndPoint: String?,
        platform: String?,
        clientId: String?
    ) {
        viewModel.registerSnsToken(
            RegisterSNSTokenRequest(
                snsToken.toString(),
                snsEndPoint.toString(),
                platform.toString(),
                clientId.toString()
            )
        )
    }

    /**
     * Starts the push stage. An empty firebaseToken goes straight to finishLogin, so the login
     * still completes.
     */
    private fun sendPushTokenRequest() {
        if (!TextUtils.isEmpty(firebaseToken)) {
            viewModel.registerPushNotification(
                PushNotificationServiceRequest(
                    "ANDROID",
                    firebaseToken
                )
            )
        } else {
            finishLogin()
        }
    }

    /**
     * Ends the login once push registration is done, failed or skipped: isLoggedIn on the profile
     * stored by observeSaveUser picks the dashboard or the user-name screen.
     */
    private fun finishLogin() {
        // A registered user is sent to the dashboard: the three recent-item keys are cleared and
        // the login activity is closed. Anyone else goes on to the user-name screen.
        if (loginState.alreadyRegistered) {
            viewModel.saveLoginSession(AppConstants.ACCESSOR.customerLoginKey)
            val bundle = Bundle().apply {
                putString("From", "")
            }
            bundle.putString("Message", "Logged in, successfully.")
            preferenceHelper.setLoggedIn(true)
            with(preferenceHelper) { removeKeyValue(AppConstants.SsoLoginEvent.recentTags) }
            with(preferenceHelper) { removeKeyValue(AppConstants.SsoLoginEvent.recentIndex) }
            with(preferenceHelper) { removeKeyValue(AppConstants.SsoLoginEvent.recentMf) }
            navigator.openDashBoard(requireContext(), bundle, true)
            // The result is set before finish so that the activity that started login receives
            // RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            findNavController().navigate(R.id.action_navigation_sso_sign_in_to_navigation_user_name)
        }
    }

    /**
     * Example: stored "919876543210" with typed "9876543210" returns the stored value. Typed
     * "9123456780" does not match its end, so it becomes "91" + "9123456780". A typed 12-digit
     * number that does not match is sent as typed.
     */
    private fun typedMobile(): String {
        val typed = ed_email.text.toString()
        val stored = (activity as LoginActivity).getUserMobileNo()
        // A typed ten-digit number keeps the stored number's country code, or "91" (the ISD
        // list's first entry) when none is stored, as every mobile request sends it.
        return if (stored != null && stored.endsWith(typed)) stored
        else if (typed.length == 10) (stored?.dropLast(10) ?: "91") + typed else typed
    }

    /**
     * Returning true consumes a tap on the icon. Any other touch returns false, so the field
     * handles it normally.
     */
    private fun setPasswordToggle() {
        ed_password.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // compoundDrawables[2] is the right-hand icon. A tap counts when x falls
                    // within the icon's width of the field's right edge. Example: width = 1000 and
                    // an icon 48 wide means x ≥ 952. The icon must be set, or the index lookup
                    // returns null and throws.
                    if (event.x >= (ed_password.width - ed_password.compoundDrawables[2].bounds.width())) {
                        if (passwordVisible) {
                            passwordVisible = false
                            ed_password.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_hidepassword
                                ),
                                null
                            )
                            ed_password.transformationMethod =
                                android.text.method.PasswordTransformationMethod.getInstance()
                            // Keeps the caret at the end of the text after the transformation is
                            // swapped.
                            ed_password.setSelection(ed_password.text!!.length)
                        } else {
                            passwordVisible = true
                            ed_password.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_showpassword
                                ),
                                null
                            )
                            ed_password.transformationMethod =
                                android.text.method.HideReturnsTransformationMethod.getInstance()
                            ed_password.setSelection(ed_password.text!!.length)
                        }
                        return true
                    }
                }
                return false
            }

        })
    }


    /**
     * Observers are registered here, with the fragment as lifecycle owner, so they already exist
     * before initView wires up the clicks that trigger requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLoginStates()
        observeOtpStates()
        observeSaveUser()
        observePushRegistration()
        observeSnsRegistration()
        observeJwtToken()
        observeLoginLogs()
    }

    /**
     * Prefills the field from the activity's stored email, otherwise from its stored mobile
     * number. Example: stored "919876543210" is shown as "9876543210", and typedMobile later
     * restores the stored form from that.
     */
    override fun initView() {
        ViewUtils.showKeyboard(ed_email)
        hideActivityProgress()
        viewModel.getScreenName()
        button_sign_in.setOnClickListener(this)
        text_forget_password.setOnClickListener(this)
        tv_generate_otp.setOnClickListener(this)
        setPasswordToggle()
        fetchFirebaseToken()
        if (!TextUtils.isEmpty((activity as LoginActivity).getUserEmailId())) {
            ed_email.setText((activity as LoginActivity).getUserEmailId())
        } else if (!TextUtils.isEmpty((activity as LoginActivity).getUserMobileNo())) {
            val mobile = (activity as LoginActivity).getUserMobileNo()
            // keep only the last 10 digits of the stored mobile number
            if (mobile!!.length > 10) {
                ed_email.setText(mobile.substring(mobile.length - 10))
            } else {
                ed_email.setText(mobile)
            }

        }
        // Dispatchers.Main posts this block instead of running it inline. It runs after initView
        // returns, so the caret and keyboard land on the password field after the email prefill.
        lifecycleScope.launch(Dispatchers.Main) {
            ed_password.setSelection(ed_password.text!!.length)
            ViewUtils.showKeyboard(ed_password)
        }
        ed_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                try {

                    if (!textUpdating && ed_email.text.toString()
                            .contains(" ")
                    ) {
                        textUpdating = true
                        ed_email.setText(ed_email.text.toString().replace(" ", ""))
                    }
                    textUpdating = false
                } catch (exception: Exception) {
                    Logger.logInfo("Input exception ${exception.printStackTrace()} ${exception.message}")
                    LogUtils.Companion.logMessage(exception.message)

                }
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sso_signin
    }

    /**
     * In every branch the field is tested as an email first and as a mobile number second, so a
     * value valid as both is treated as an email.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // An empty field does nothing here and shows no message, unlike the generate-OTP
            // branch.
            R.id.text_forget_password -> {
                forgetPassword = true
                if (!TextUtils.isEmpty(ed_email.text.toString())) {
                    if (InputValidator.isValidEmail(ed_email.text.toString())) {
                        val email = ed_email.text.toString()
                        viewModel.sendEmailOtp(
                            GenerateOtpEmailRequest(
                                email,
                                "FORGET_PASSWORD",
                                "LMG"
                            )
                        )
                    } else if (InputValidator.isValidMobileOrLongNumber(ed_email.text.toString())) {
                        // The request uses the typed number, or the activity's stored
                        // userMobileNo when the field still shows it.
                        val mobile = typedMobile()
                        viewModel.sendMobileOtp(
                            GenerateOtpMobileRequest(
                                mobile,
                                "FORGET_PASSWORD",
                                "LMG"
                            )
                        )
                    } else {
                        showMessage("Enter valid email id/mobile number", v)
                    }
                }
            }
            // Email uses resendEmailOtp here, so its result goes to otpEmailRetryLiveState and the
            // login OTP screen.
            R.id.tv_generate_otp -> {
                forgetPassword = false
                if (!TextUtils.isEmpty(ed_email.text.toString())) {
                    if (InputValidator.isValidEmail(ed_email.text.toString())) {
                        val email = ed_email.text.toString()
                        viewModel.resendEmailOtp(
                            GenerateOtpEmailRequest
                                (
                                email,
                                "LOGIN",
                                "LMG"
                            )
                        )
                    } else if (InputValidator.isValidMobileOrLongNumber(ed_email.text.toString())) {
                        // As with forget password, the typed number is sent, or the stored
                        // userMobileNo when the field still shows it.
                        val mobile = typedMobile()
                        viewModel.sendMobileOtp(
                            GenerateOtpMobileRequest(
                                mobile,
                                "LOGIN",
                                "LMG"
                            )
                        )
                    } else {
                        showMessage("Enter valid email id/mobile number", v)
                    }
                } else {
                    showMessage("Enter email id/mobile number to generate OTP", v)
                }

            }
            // Both branches need a non-empty password. Text that is neither a valid email nor a
            // valid number, including empty text, shows the last message.
            R.id.button_sign_in -> {
                if (InputValidator.isValidEmail(ed_email.text.toString())) {
                    if (!TextUtils.isEmpty(ed_password.text.toString())) {
                        val email = ed_email.text.toString()
                        val pw = ed_password.text.toString()
                        viewModel.loginWithEmailPassword(
                            LoginEmailPasswordRequest(
                                email,
                                false,
                                pw,
                                "LMG"
                            )

                        )
                    } else {
                        showMessage("Enter password", v)
                    }

                } else if (InputValidator.isValidMobileOrLongNumber(ed_email.text.toString())) {
                    if (!TextUtils.isEmpty(ed_password.text.toString())) {
                        // Sends the typed number, or the activity's userMobileNo when the field
                        // still shows it.
                        val mobile = typedMobile()
                        val pw = ed_password.text.toString()
                        viewModel.loginWithMobilePassword(
                            LoginMobilePasswordRequest(
                                mobile,
                                false,
                                pw,
                                "LMG"
                            )

                        )
                    } else {
                        showMessage("Enter password", v)
                    }
                } else {
                    showMessage("Enter email id/mobile number", v)
                }
            }
        }
    }


}
