/*
 * Drives the screen where a user enters a mobile OTP, and sends it to the link, new-user,
 * forgot-password or login verification call chosen by fromTag and userType. Observers registered
 * in onCreate handle each view-model result. A successful verification stores the token and user
 * details and sends saveUser. Its result, by fromTag, starts push registration, opens the
 * user-name screen or opens create password, and then requests a JWT when a user id is stored. A
 * 30-second countdown keeps isTimerRunning true, which blocks resend requests until it finishes or
 * the view is destroyed. Once the Play Services SMS retriever starts, it registers a receiver that
 * fills in a six-character code and presses submit, so automatic reading reuses the manual submit
 * path.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.goodiebag.pinview.Pinview
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnSuccessListener
import com.quarilia.R
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.cloud.request.LoginMobileOtpRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.login.SmsBroadcastReceiver
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppConstants.PrefKeys
import com.quarilia.presentation.view.utils.formatSeconds
import com.quarilia.presentation.view.utils.text.showLongToast
import java.util.regex.Matcher
import java.util.regex.Pattern

class SsoVerifyMobileOtpFragment  : BaseFragment<MobileLoginViewModel>() {

    /**
     * True from each timer start until onFinish or onDestroyView; while it is true, resend taps
     * send no request and ticks keep updating the countdown.
     */
    private var isTimerRunning = false
    private var smsReceiver: SmsBroadcastReceiver? = null
    /**
     * Taken from LoginActivity first, then replaced by the "UserData" argument when present; every
     * OTP request and the instruction text use it.
     */
    var mobileNo = ""
        private set
    /**
     * Compared only with "NewUser", which selects the sign-up verification and resend calls.
     */
    var userType = ""
        private set
    /**
     * Authorization from a successful verify or login result, saved again as the auth token once
     * the saveUser result arrives.
     */
    var userToken = ""
    /**
     * Value of the "From" argument; "LinkMobile", "FORGET_PASSWORD" and "LOGIN" pick branches in
     * submit, resend and the saveUser observer, and any other value takes the default path in
     * each.
     */
    var fromTag = ""
        private set
    /**
     * Request code compared in onActivityResult; results with any other code go to the superclass.
     */
    private val smsRequestCode = 200
    /**
     * Assigned only in loadFirebaseToken, which runs once in initView, so a token that becomes
     * available later is not used by this screen.
     */
    private var firebaseToken: String = ""
    /**
     * Replaced by the saveUser result in the LOGIN and LinkMobile paths; when login finishes, its
     * alreadyRegistered flag chooses between the dashboard and the user-name screen.
     */
    var loginResponse = UserProfile()

    override fun getLayoutId(): Int {
        return R.layout.fragment_sso_verify_mobile_otp
    }

    override fun initView() {
        resizeComponents()
        // Set before the first timer starts, so a resend tap right after the screen opens sends
        // nothing.
        isTimerRunning = true
        loadFirebaseToken()

        // The cast requires this fragment to be hosted by LoginActivity; a null or empty value
        // keeps the previous mobile number.
        if (!(activity as LoginActivity).getUserMobileNo().isNullOrEmpty()) {
            mobileNo = (activity as LoginActivity).getUserMobileNo() ?: ""
        }
        if (!(activity as LoginActivity).getLoginType().isNullOrEmpty()) {
            userType = (activity as LoginActivity).getLoginType() ?: ""
        }
        // Without a "From" argument fromTag stays empty, which leads to the default login or
        // sign-up branches.
        if (arguments != null && requireArguments().containsKey("From")) {
            fromTag = requireArguments().getString("From","")
        }

        // Read after the activity value, so a "UserData" argument overrides the mobile number from
        // LoginActivity.
        if (arguments != null && requireArguments().containsKey("UserData")) {
            mobileNo = requireArguments().getString("UserData","")
        }
        // Set after both sources are read, so the instruction shows the final mobile number.
        requireView().findViewById<TextView>(R.id.tv_mobile_verify_comment).text = getString(R.string.text_mobile_verify_otp_instruction ,mobileNo)



        val tvOtpTimer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)
        // Starts the first 30-second resend countdown on this view.
        startResendTimer(tvOtpTimer)
        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
            val otp = otpValue.value.toString()

            // An empty code only shows a message; any non-empty code is sent, with no check on its
            // length.
            if (!TextUtils.isEmpty(otp)) {
                // The link check comes first, so a "LinkMobile" screen never uses the new-user or
                // login requests.
                if (fromTag == "LinkMobile") {
                    viewModel.verifyLinkMobileOtp(
                        LoginLinkMobileOtpRequest(
                            mobileNo,
                            false,
                            otp,
                            "SIGN_UP",
                            "LMG"
                        )
                    )
                } else {
                    // userType is tested before fromTag, so a new user arriving with
                    // "FORGET_PASSWORD" still gets the sign-up verification.
                    if(userType == "NewUser") {
                        viewModel.verifyMobileOtp(VerifyOtpMobileRequest(mobileNo,"sso",true,"android",otp,"LMG","S","app"))
                    } else if (!TextUtils.isEmpty(fromTag) && fromTag == "FORGET_PASSWORD") {
                        viewModel.forgetPasswordMobileOtp(ForgetPasswordMobileOtpRequest(mobileNo,otp))
                    } else {
                        // Every remaining case, including an empty fromTag, is treated as an
                        // existing-user login.
                        viewModel.loginMobileOtp(LoginMobileOtpRequest(mobileNo,false,otp,"LMG"))
                    }

                }
            } else {
                showMessage("Enter OTP", view)
            }

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvResendOtp).setOnClickListener {
            val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
            // The SMS retriever restarts on every tap, even while the running timer blocks the new
            // request.
            startSmsRetriever()
            if (fromTag == "LinkMobile") {
                // Resend requests go out only after the countdown has finished.
                if (!isTimerRunning) {
                    viewModel.generateLinkOtp(GenerateOtpMobileRequest(mobileNo, "SIGN_UP", "LMG"))
                }
            } else {
                if(userType == "NewUser") {
                    if (!isTimerRunning) {
                        // New users get a fresh sign-up OTP through the mobile-login call rather
                        // than generateOtp.
                        viewModel.mobileLogin(HomeMobileLoginRequest(mobileNo, "SIGN_UP", "LMG"))
                    }
                } else {
                    if (!isTimerRunning) {
                        // Existing users, including the forgot-password flow, request a login OTP.
                        viewModel.generateOtp(GenerateOtpMobileRequest(mobileNo, "LOGIN", "LMG"))
                    }
                }
            }
        }
        val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
        // Focuses the pin field and starts listening for the OTP SMS as soon as the view is ready.
        otpValue.requestPinEntryFocus()
        startSmsRetriever()
    }

    private fun loadFirebaseToken() {
        firebaseToken = QuariLiaApplication.getInstance().fetchDeviceToken()
        Logger.logInfo("Welcome firebase ${QuariLiaApplication.getInstance().fetchDeviceToken()}")
    }

    private fun extractOtpFromMessage(otp: String) {
        // Matches the first run of six consecutive digits anywhere in the text, because the empty
        // alternative lets a match start at any position; for example, "1234567" yields "123456".
        val pattern = "(|^)\\d{6}"
        val matcher: Matcher = Pattern.compile(pattern).matcher(otp)
        // The match is only shown as a toast; the pin field is not filled here.
        if (matcher.find()) {
            showLongToast("OTP found ${matcher.group(0)}")
        }
    }

    /**
     * Fills a new SaveUserRequest field by field with the given values.
     */
    private fun buildSaveUserRequest(
        clientId: String,
        email: String,
        mobile: String,
        token: String,
        userName : String
    ) : SaveUserRequest {
        val saveUserRequest = SaveUserRequest()
        saveUserRequest.token = token
        saveUserRequest.name = userName
        saveUserRequest.mobileNo = mobile
        saveUserRequest.email = email
        saveUserRequest.clientId = clientId
        return saveUserRequest
    }

    private fun observeViewModel() {
        // Success stores the number, secondary email and authorization, then sends saveUser, whose
        // observer continues the flow.
        viewModel.verifyOtpResultData.observe(this,{
            if (it.data?.success == true) {
                userToken = it.data?.authorization ?: ""
                setOtpPhone(it.data?.cellNumber.toString())
                preferenceHelper.saveMobileNum(it.data?.cellNumber ?: "")
                preferenceHelper.saveLoginId(it.data?.secondaryEmail ?: "")
                preferenceHelper.saveAuthToken(userToken)
                // Falls back to secondaryEmail when email is null or empty; for example, an empty
                // email with a secondary email set sends the secondary one.
                val userEmailId = if (!TextUtils.isEmpty(it.data?.email)) it.data?.email else it.data?.secondaryEmail
                val saveUser = buildSaveUserRequest(it.data?.clientId ?: "",userEmailId ?: "",it.data?.cellNumber.toString(),it.data?.authorization ?: "",it.data?.name ?: "")
                viewModel.saveUser(saveUser)
            } else {
                // A failure without a message shows nothing.
                if (it.data?.message != null) {
                    showMessage(it.data?.message?.text, view)
                }
            }
        })

        // welcomeResultData, mobileOtpSendResult and createPasswordResult each restart the resend
        // cycle on success: clear the pin, set isTimerRunning, start a new countdown and show a
        // toast.
        viewModel.welcomeResultData.observe(this,{
            if (it.data?.isSuccess!!) {
                val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
                otpValue.clearValue()
                // Set before the new timer starts, because its first tick cancels the timer if the
                // flag is still false from the previous countdown.
                isTimerRunning = true
                val tvOtpTimer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)
                startResendTimer(tvOtpTimer)
                showLongToast("Otp sent")
            } else {
                showMessage(it.data?.text, view)
            }
        })

        // Same resend handling as welcomeResultData, but this result reports success and
        // message.text.
        viewModel.mobileOtpSendResult.observe(this,{
            if (it.data?.success!!) {
                val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
                otpValue.clearValue()
                isTimerRunning = true
                val tvOtpTimer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)
                startResendTimer(tvOtpTimer)
                showLongToast("Otp sent")
            } else {
                showMessage(it.data?.message?.text, view)
            }
        })

        // With data, registers the SNS token only when a user id is stored; a null payload ends
        // the login without push.
        viewModel.serviceAResult.observe(this, { dataModel ->
            if (dataModel.data != null) {
                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                    // Passes the device token, endpoint, a fixed device type and the stored user
                    // id, in that order, to registerSnsToken.
                    registerSnsToken(
                        dataModel.data?.deviceToken,
                        dataModel.data?.endpoint,
                        "android",
                        preferenceHelper.getUserId()
                    )
                }
            } else {
                finishLoginWithoutPush()
            }
        })

        // Ignores its payload and finishes login as finishLoginWithoutPush does, but also sets a
        // light theme and the "Pro" user mode.
        viewModel.serviceBResult.observe(this, { dataModel ->
            if (loginResponse.alreadyRegistered) {
                preferenceHelper.saveLoggedIn(true)
                viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
                preferenceHelper.saveThemeType("LightTheme")
                preferenceHelper.saveUserMode("Pro")
                val bundle = bundleOf("From" to "")
                bundle.putString("Message", "Logged in, successfully.")

                // Removes the three recent-item keys before the dashboard opens.
                preferenceHelper.removeKeyValue(PrefKeys.recentTags)
                preferenceHelper.removeKeyValue(PrefKeys.recentIndex)
                preferenceHelper.removeKeyValue(PrefKeys.recentMf)

                navigator.openDashBoard(requireContext(),bundle,true)
                // The hosting activity hands RESULT_OK to its caller and closes.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                findNavController().navigate(R.id.action_navigation_sso_verify_mob_otp_to_navigation_user_name)
            }
        })

        // Checks for data first, and on failure shows the errorResponse text when there is one.
        viewModel.createPasswordResult.observe(this,{
            if (it.data != null) {
                if (it.data?.success == true) {
                    val otpValue = requireView().findViewById<Pinview>(R.id.ed_mobile_otp)
                    otpValue.clearValue()
                    isTimerRunning = true
                    val tvOtpTimer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)
                    startResendTimer(tvOtpTimer)
                    showLongToast("Otp sent")
                } else {
                    if (it.data?.errorResponse != null) {
                        showMessage(it.data?.errorResponse?.text, view)
                    }
                }
            }
        })

        // A successful link notifies the user and sends saveUser with the stored auth token rather
        // than a token from this result.
        viewModel.verifyLinkResultData.observe(this,{
            if (it.data != null && it.data?.success == true) {
                showSnackbar("Mobile number linked successfully", view)
                val userEmailId = if (!it.data?.email.isNullOrEmpty()) it.data?.email else it.data?.secondaryEmail
                viewModel.saveUser(buildSaveUserRequest(it.data?.clientId ?: "",userEmailId ?: "",it.data?.cellNumber ?: "",preferenceHelper.getAuthToken(),it.data?.name ?: ""))
            } else {
                if (it.data?.message != null) {
                    showMessage(it.data?.message?.text, view)
                }
            }
        })


        // The existing-user login result stores the authorization as userToken at once, then sends
        // saveUser with the same profile fields as the new-user path.
        viewModel.loginOtpResultData.observe(this,{
            if (it.data?.success!!) {
                userToken = it.data?.authorization ?: throw java.lang.NullPointerException()
                preferenceHelper.saveAuthToken(userToken)
                preferenceHelper.saveMobileNum(it.data?.cellNumber ?: "")
                preferenceHelper.saveLoginId(it.data?.secondaryEmail ?: "")
                val userEmailId = if (!it.data?.email.isNullOrEmpty()) it.data?.email else it.data?.secondaryEmail
                val saveUser = buildSaveUserRequest(it.data?.clientId ?: "",userEmailId ?: "",it.data?.cellNumber.toString(),it.data?.authorization ?: "",it.data?.name ?: "")
                viewModel.saveUser(saveUser)
            } else {
                if (it.data?.message != null) {
                    showMessage(it.data?.message?.text, view)
                }
            }
        })

        // On success, stores the authorization and opens reset password with the returned number
        // under "UserData"; a failure shows nothing.
        viewModel.generateOtpResult.observe(this,{
            if (it.data?.success!!) {
                preferenceHelper.saveAuthToken(it.data?.authorization)
                val bundle = bundleOf("UserData" to it.data?.cellNumber)
                findNavController().navigate(R.id.action_navigation_sso_verify_mob_otp_to_navigation_reset_password,bundle)
            }
        })

        // Continues after saveUser: fromTag selects the branch, and each branch can be followed by
        // the JWT request below.
        viewModel.saveUserResultData.observe(this, { response ->
            if (!TextUtils.isEmpty(fromTag) && fromTag == "LOGIN") {
                if (response.data != null) {
                    loginResponse = response.data!!
                    preferenceHelper.saveAuthToken(userToken)
                    preferenceHelper.saveUserId(response.data?.id.toString())
                    utils.setUserProperty(utils.userId, response.data?.id.toString())
                    preferenceHelper.saveUserEmail(response.data?.email ?: "")
                    preferenceHelper.saveMobileVerified(true)
                    preferenceHelper.saveUserName(loginResponse.firstName ?: "")
                    registerPushToken()
                    if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                        // toInt needs the stored id to be numeric text.
                        viewModel.logUserLogin(preferenceHelper.getUserId().toInt())
                    }
                }
            } else if(!TextUtils.isEmpty(fromTag) && fromTag == "LinkMobile") {
                // When data is present, LinkMobile stores the id, email and verified flag, then
                // opens the user-name screen without push registration.
                if (response.data != null) {
                    loginResponse = response.data!!
                    preferenceHelper.saveUserId(response.data?.id.toString())
                    preferenceHelper.saveUserEmail(response.data?.email ?: "")
                    preferenceHelper.saveMobileVerified(true)
                    if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                        viewModel.logUserLogin(preferenceHelper.getUserId().toInt())
                    }
                    findNavController().navigate(R.id.action_navigation_sso_verify_mob_otp_to_navigation_user_name)
                }
            } else {
                // Any other fromTag stores the token and id, logs the login and opens create
                // password with the returned mobile number.
                viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
                preferenceHelper.saveAuthToken(userToken)
                // Runs even when response.data is null; the id is then stored as "", which skips
                // both the login log and the JWT request.
                preferenceHelper.saveUserId(response.data?.id?.toString() ?: "")
                if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                    viewModel.logUserLogin(preferenceHelper.getUserId().toInt())
                }
                utils.setUserProperty(utils.userId,response.data?.id.toString())
                preferenceHelper.saveMobileVerified(true)
                val bundle = bundleOf("UserMobileNo" to response.data?.mobileNo)
                findNavController().navigate(R.id.action_navigation_sso_verify_mob_otp_to_navigation_create_password, bundle)

            }
            // Runs after every branch; the stored user id, as an integer, forms the JWT request,
            // and observeJwtToken stores the token that comes back.
            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                val token = preferenceHelper.getUserId().toInt()
                viewModel.fetchJwtToken(GetJWTTokenRequest(token))
            }
        })

    }


    private fun observeJwtToken() {
        // Stores the JWT only when a success carries a non-empty token; errors and other statuses
        // change nothing.
        viewModel.onboardingResult.observe(this,{
            when(it.status) {
                ResourceStatus.SUCCESS -> {
                    val token = it.data?.token
                    Logger.logInfo("JWT Token received")
                    if (!TextUtils.isEmpty(token)) {
                        preferenceHelper.saveJwtToken(token ?: "")
                    }
                }
                ResourceStatus.ERROR -> {

                }
                else -> {}
            }

        })
    }

    private fun observeRegistrationResponse() {
        // Uses the shared observer instance, which only prints the result.
        viewModel.registrationResultData.observe(this, RegistrationResultObserver.instance)
    }


    /**
     * Any earlier receiver is unregistered first, so repeated retriever starts leave one receiver
     * from this fragment; a failure to unregister is only printed.
     */
    private fun registerSmsReceiver() {
        //Broadcast receiver is needed to read sms
        smsReceiver?.let {
            try {
                activity?.unregisterReceiver(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        smsReceiver = SmsBroadcastReceiver()

        //initialize the listener
        smsReceiver!!.setListener(object : SmsBroadcastReceiver.SmsListener {
            override fun onSmsReceived(intent: Intent?) {
                Logger.logInfo("Inside broad cast on success")
                //When success
                if (intent != null && intent.hasExtra("OTP")) {
                    // Only a six-character "OTP" extra is filled in; any other length is ignored.
                    val message = intent.extras!!.getString("OTP")

                    Logger.logInfo("OTP received")
                    if (!TextUtils.isEmpty(message)) {
                        if (message?.length == 6) {
                            // Returns without acting when the view is already destroyed.
                            val rootView = view ?: return
                            val otpValue = rootView.findViewById<Pinview>(R.id.ed_mobile_otp)
                            otpValue.value = message.toString()
                            // Pressing submit sends the code through the same branch selection as
                            // a manual entry.
                            rootView.findViewById<AppCompatButton>(R.id.btnSubmit).performClick()
                        }
                    }
                }
            }

            //Timeout
            override fun onTimeout() {

            }
        })

        val intentFilter = IntentFilter()
        // Listens for the Play Services SMS_RETRIEVED broadcast that carries the retrieved
        // message.
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

        //register for broadcast
        activity?.registerReceiver(smsReceiver, intentFilter)
    }

    private fun startSmsRetriever() {
        // Requires LoginActivity as host; the receiver is registered only after the retriever
        // starts successfully, and a failure is only logged.
        val client = SmsRetriever.getClient(activity as LoginActivity)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(result: Void?) {
                Logger.logInfo("Task Success")
                registerSmsReceiver()
            }
        })
        task.addOnFailureListener(TaskFailureListener.instance)
    }

    /**
     * Without a Firebase token loaded in initView, the login finishes without push registration.
     */
    private fun registerPushToken() {
        if (!TextUtils.isEmpty(firebaseToken)) {
            viewModel.registerPushNotification(
                PushNotificationServiceRequest(
                    "ANDROID",
                    firebaseToken
                )
            )
        } else {
            finishLoginWithoutPush()
        }
    }

    private fun finishLoginWithoutPush() {
        // Also called by the serviceAResult observer when its payload is null.
        if (loginResponse.alreadyRegistered) {
            preferenceHelper.saveLoggedIn(true)
            viewModel.savePreferenceValue(AppConstants.ACCESSOR.customerLoginKey)
            val bundle = bundleOf("From" to "")
            bundle.putString("Message", "Logged in, successfully.")

            preferenceHelper.removeKeyValue(PrefKeys.recentTags)
            preferenceHelper.removeKeyValue(PrefKeys.recentIndex)
            preferenceHelper.removeKeyValue(PrefKeys.recentMf)

            navigator.openDashBoard(requireContext(),bundle,true)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            findNavController().navigate(R.id.action_navigation_sso_verify_mob_otp_to_navigation_user_name)
        }
    }
    /**
     * Converts each argument with toString, so a null argument becomes the text "null" instead of
     * failing.
     */
    private fun registerSnsToken(
        appKey: String?,
        appVersion: String?,
        deviceType: String?,
        jwtToken: String?
    ) {
        viewModel.registerSnsToken(
            RegisterSNSTokenRequest(
                appKey.toString(), appVersion.toString(), deviceType.toString(), jwtToken.toString()
            )
        )
    }


    /**
     * Counts down 30 seconds in one-second ticks; the shared isTimerRunning flag stops ticks early
     * when false and is cleared when the count ends.
     */
    private fun startResendTimer(textView : TextView) {
        object : CountDownTimer(30000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (!isTimerRunning) {
                    cancel()
                }
                val seconds = millisUntilFinished / 1000
                Logger.logDebug("mobile_otp_timer: $seconds $isTimerRunning")
                if (!isTimerRunning) {
                    cancel()
                } else {
                    textView.visibility = View.VISIBLE
                    val formattedTime = formatSeconds(millisUntilFinished)
                    // The formatSeconds output must parse as an integer; at zero the label is
                    // hidden instead of showing a count.
                    if (formattedTime.toInt() > 0)
                        textView.text = " in $formattedTime seconds"
                    else {
                        // The label is hidden only while the fragment is still attached to an
                        // activity.
                        if (activity != null) {
                            textView.visibility = View.GONE
                        }
                    }
                }
                Logger.logDebug("mobile_otp_timer: $seconds ")
            }

            override fun onFinish() {
                if (activity != null) {
                    textView.visibility = View.GONE
                }
                // Clearing the flag lets resend taps send requests again.
                isTimerRunning = false
            }
        }.start()
    }

    fun setOtpPhone(mobileNumber : String) {
        // Intentionally has no effect.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for smsRequestCode are handled here; the message is shown, and its
        // six-digit code is shown as a toast but not entered.
        if (requestCode == smsRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (!TextUtils.isEmpty(message)) {
                    showLongToast(message ?: "")

                    extractOtpFromMessage(message ?: "")
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached once per fragment instance with the fragment as lifecycle owner,
        // so they keep working when the view is recreated.
        observeViewModel()
        observeJwtToken()
        observeRegistrationResponse()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // A running timer cancels itself at its next tick once this flag is false.
        isTimerRunning = false

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Failures, such as when no receiver was registered, are caught and printed.
            activity?.unregisterReceiver(smsReceiver)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
