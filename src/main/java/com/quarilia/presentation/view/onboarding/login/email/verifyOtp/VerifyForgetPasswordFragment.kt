/*
 * Lets the user enter an OTP sent to their email or phone to reset a forgotten password, then
 * opens the reset password screen. initView reads the contact from the UserData argument, decides
 * whether it is a mobile number or an email, and starts a 30 second countdown. onActivityCreated
 * registers the result observers once and marks the timer active. The verify button sends an email
 * or mobile verification request through the view model; on success the returned auth token is
 * stored and the contact is passed on. The shared otpTimerActive flag links the countdown, the
 * resend button and the resend result, which restarts the countdown.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.goodiebag.pinview.Pinview
import com.quarilia.R
import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.formatSeconds

class VerifyForgetPasswordFragment :BaseFragment<VerifyForgetPasswordViewModel>(),
    View.OnClickListener {

    /**
     * True while a countdown runs; resend clicks are ignored while it is set, and the next tick
     * cancels the countdown once it is cleared.
     */
    private var otpTimerActive : Boolean = false
    /**
     * initView fills at most one of emailAddress and mobileNumber from contactInfo; a non-empty
     * emailAddress selects the email verification request, anything else the mobile one.
     */
    private var emailAddress : String = ""
    private var contactInfo : String = ""
    private var mobileNumber : String = ""
    /**
     * Keeps the observers from being registered again if onActivityCreated runs more than once for
     * this fragment instance.
     */
    private var observersAdded : Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_sso_verify_forget_password
    }

    private fun observeMobileOtpState(){
        viewModel.getGenerateOtpLoginResultLive().observe(this, Observer { it ->
            when(it.status){
                ResourceStatus.SUCCESS->{
                    val res =  it.data!!
                    // On a successful resend the old pin is cleared and the flag is set before the
                    // countdown restarts, because onTick cancels whenever the flag is false.
                    if (res.success == true){
                        requireView().findViewById<Pinview>(R.id.ed_verify_otp).clearValue()
                        this@VerifyForgetPasswordFragment.otpTimerActive = true
                        val timer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)
                        startOtpCountdown(timer)
                        ViewUtils.showToast(this, "OTP sent"  )

                    }else{
                        // A failed resend only shows the server message, when one is present, and
                        // does not restart the timer.
                        res.message?.let {
                            showMessage(it.text, view)
                        }
                    }

                }

                else -> {}
            }
        })
    }


    private fun observeEmailOtpStates(){

        viewModel.getForgetPasswordEmailResult().observe(this, Observer { it ->
            val res = it.data!!
            res.success.let {isSuccess ->
                if (isSuccess){
                    // The returned authorization is stored as the auth token, and the email is
                    // passed to the reset password screen under UserData.
                    preferenceHelper.saveAuthToken(res.authorization)
                    val bundle = bundleOf("UserData" to res.email)
                    findNavController().navigate(R.id.action_navigation_verify_forget_password_to_navigation_reset_password, bundle)
                }else{
                    res.message?.let {
                        showMessage(it.text, view)
                    }
                }
            }
        })

        viewModel.getForgetPasswordMobileResult().observe(this, Observer { it ->
            val response = it.data!!
            response.success.let {isSuccess ->
                if (isSuccess){
                    // Same as the email path, except that the contact passed on is the returned
                    // cell number.
                    preferenceHelper.saveAuthToken(response.authorization)
                    val bundle = bundleOf("UserData" to response.cellNumber)
                    findNavController().navigate(R.id.action_navigation_verify_forget_password_to_navigation_reset_password, bundle)
                }else{
                    response.message?.let {
                        showMessage(it.text, view)
                    }
                }
            }
        })
    }

    private fun startOtpCountdown(textView: TextView){
        // Counts down 30000 ms with a tick about every 1000 ms, so roughly 30 ticks arrive before
        // onFinish.
        object : CountDownTimer(30000, 1000) {
            override fun onFinish() {
                // The view is hidden only while the fragment is attached to an activity; the flag
                // is cleared either way, which enables resend again.
                if (activity != null)
                    textView.visibility = View.GONE
                this@VerifyForgetPasswordFragment.otpTimerActive = false
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!this@VerifyForgetPasswordFragment.otpTimerActive)
                    cancel()

                val seconds = millisUntilFinished / 1000
                AppLogger.logDebug("mobile_otp_timer: $seconds ${this@VerifyForgetPasswordFragment.otpTimerActive}")
                if (!this@VerifyForgetPasswordFragment.otpTimerActive)
                    cancel()

                else {
                    textView.visibility = View.VISIBLE
                    val s  = formatSeconds(millisUntilFinished)
                    // formatSeconds returns the remaining time as a numeric string; when it parses
                    // to zero, the text is hidden instead of showing " in 0 seconds".
                    if (s.toInt()>0){
                        textView.setText(" in $s seconds")
                    }else{
                        if (activity!=null){
                            textView.visibility = View.GONE
                        }
                    }
                }
                AppLogger.logDebug("mobile_otp_timer: $seconds ${this@VerifyForgetPasswordFragment.otpTimerActive}")
            }
        }.start()
    }

    override fun initView() {
        hideActivityProgress()
        if (arguments?.containsKey("UserData")!=null){
            val data = arguments?.get("UserData") as String
            contactInfo = data
        }

        // The mobile check runs first, so a contact that passes both checks is treated as a mobile
        // number; if it passes neither, both fields stay empty and verification falls through to
        // the mobile request.
        val validator = InputValidator
        when{
            validator.isValidMobileOrLongNumber(contactInfo)->{
                this.emailAddress = ""
                this.mobileNumber = contactInfo
            }
            validator.isValidEmail(contactInfo)->{
                this.emailAddress = contactInfo
                this.mobileNumber = ""
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_resend_btn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_verify_otp).setOnClickListener(this)
        val title = requireView().findViewById<AppCompatTextView>(R.id.tv_verify_otp_instruction)
        title.text = HtmlCompat.fromHtml("An OTP code has been sent to <b>$contactInfo</b>, enter the code to verify.", HtmlCompat.FROM_HTML_MODE_COMPACT)

        val timer = requireView().findViewById<AppCompatTextView>(R.id.text_otp_timer)

        // Starts the first countdown for the code announced above, so resend stays blocked until
        // it ends.
        startOtpCountdown(timer )

        requireView().findViewById<Pinview>(R.id.ed_verify_otp).requestPinEntryFocus()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!observersAdded) {
            observersAdded = true
            observeEmailOtpStates()
            observeMobileOtpState()
        }
        // onTick cancels whenever this flag is false, so setting it here keeps the countdown
        // started in initView running and blocks resend.
        otpTimerActive = true
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_resend_btn->{
                // Resend is only possible once the countdown has ended
                if (!otpTimerActive){
                    // The resend request carries emailAddress with two fixed strings, and its
                    // result arrives through the observer in observeMobileOtpState.
                    val request = GenerateOtpEmailRequest(emailAddress, "FORGET_PASSWORD", "LMG")
                    viewModel.generateOtpLogin(request)
                }
            }
            R.id.button_verify_otp->{

                val pinview = requireView().findViewById<Pinview>(R.id.ed_verify_otp)

                val otpVal = pinview.getValue().toString()

                // An empty pin stops here with a prompt; no length or digit check is done before
                // the request is sent.
                if (TextUtils.isEmpty(otpVal)){
                    showMessage("Enter otp", view)
                }else{
                    if (!TextUtils.isEmpty(emailAddress)){
                        viewModel.forgetPasswordEmail(
                            ForgetPasswordEmailOtpRequest(
                                email = emailAddress,
                                otp = otpVal
                            )
                        )
                    }else{
                        viewModel.forgetPasswordMobile(
                            ForgetPasswordMobileOtpRequest(
                                cellNumber = mobileNumber,
                                otp = otpVal
                            )
                        )
                    }

                }
            }
        }
    }
}
