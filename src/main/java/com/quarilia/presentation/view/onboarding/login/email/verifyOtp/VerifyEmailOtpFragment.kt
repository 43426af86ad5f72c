/*
 * Handles the screen where a user enters the code sent to their email: it shows the address,
 * checks the code length, sends a verification request, and offers resend behind a 30-second
 * countdown. observeViewModel is registered in onCreate, before initView wires the buttons, so
 * results from either request are caught. A successful verification returns the email to the
 * calling activity with RESULT_OK and finishes it. The otpTimerActive flag is shared by the
 * countdown, the resend-result observer and onDestroyView. Clearing it makes the timer stop
 * itself, and a new countdown starts only while it is false.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.formatSeconds
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.setDoneAction
import com.quarilia.presentation.view.utils.text.showFragmentToast
import com.quarilia.presentation.view.utils.text.showKeyboard

class VerifyEmailOtpFragment : BaseFragment<EmailOtpLoginViewModel>() {
    /**
     * Filled from the edit_email argument in initView and reused for both the verify request and
     * the resend request.
     */
    private var email = ""
    /**
     * True while a countdown is running or about to start. onFinish or onDestroyView clears it,
     * and the next tick then cancels the timer.
     */
    private var otpTimerActive = false

    override fun getLayoutId(): Int = R.layout.fragment_verify_email_otp

    override fun onAttach(context: Context) {
        utils.logScreenView(
            screenName = utils.verifyOtpEmail,
            screenClass = VerifyEmailOtpFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Clearing the flag makes the live timer cancel on its next tick instead of updating a view
     * that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (otpTimerActive) {
            otpTimerActive = false
        }
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so they are registered once per
     * fragment instance and stay attached across view recreation.
     */
    private fun observeViewModel() {
        viewModel.emailOtpLiveData.observe(this) {
            when {
                // Success is checked first, so if both success and a message are set, only the
                // result is returned. Null data matches neither branch and nothing happens.
                it.data?.success ?: false -> {
                    val mIntent = Intent()
                    mIntent.putExtra("EmailId", it.data?.email)
                    requireActivity().setResult(Activity.RESULT_OK, mIntent)
                    requireActivity().finish()
                }

                it.data?.message != null -> {
                    val error = it.data?.message
                    showMessage(error?.text, view)
                }
            }
        }

        viewModel.passwordResult.observe(this) {
            // Starts a countdown only when none is running. A resend that succeeds after the first
            // 30 seconds have expired starts a fresh timer; one that succeeds during the countdown
            // leaves the current timer running.
            val success = it.data?.success!!
            if (success && !otpTimerActive) {
                otpTimerActive = true
                val resendOtpTv: TextView = requireView().findViewById(ViewIds.text_otp_timer)
                startResendCountdown(resendOtpTv)
            }
        }
    }

    override fun initView() {
        val otpEditText: AppCompatEditText = requireView().findViewById(ViewIds.ed_email_otp)
        showKeyboard(otpEditText)
        hideActivityProgress()
        // The string template turns a missing argument into the text "null" rather than an empty
        // string.
        email = "${requireArguments().getString("edit_email")}"
        // Set before starting the countdown; otherwise the first tick would see false and cancel
        // the timer.
        otpTimerActive = true
        val emailIdTv: AppCompatTextView = requireView().findViewById(ViewIds.tv_verify_otp_instruction)
        emailIdTv.text =
            androidx.core.text.HtmlCompat.fromHtml("An OTP code has been sent to <b>$email</b>, enter code below", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

        val resendOtpTv: TextView = requireView().findViewById(ViewIds.text_otp_timer)
        startResendCountdown(resendOtpTv)
        val submitBtn: AppCompatButton = requireView().findViewById(ViewIds.btn_submit_otp)
        submitBtn.setOnClickListener {
            val otpEditText: AppCompatEditText = requireView().findViewById(ViewIds.ed_email_otp)
            // Only the length is checked, so any six characters pass. For example, "12345" shows
            // the toast and sends no request.
            if (otpEditText.text.toString().length == 6) {
                viewModel.verifyEmailLoginLink(
                    LoginLinkEmailOtpRequest(
                        email = email,
                        newsletterConsent = false,
                        otp = otpEditText.text.toString(),
                        otpFor = "SIGN_UP",
                        referrer = "LMG"
                    )
                )
            } else {
                showFragmentToast("Please enter 6 digit OTP")
            }
        }

        val resendOtpClickTv: AppCompatTextView= requireView().findViewById(ViewIds.tv_resend_otp)
        // Does not touch the timer; a new countdown starts only when passwordResult reports
        // success.
        resendOtpClickTv.setOnClickListener {
            viewModel.requestEmailOtp(
                GenerateOtpEmailRequest(
                    email,
                    "SIGN_UP",
                    "LMG"
                )
            )
        }
        // The keyboard's done action goes through the submit listener, so the same length check
        // applies.
        otpEditText.setDoneAction {
            submitBtn.performClick()
        }
    }

    private fun startResendCountdown(resendTv: TextView) {
        // Runs 30000 ms in total with a tick every 1000 ms.
        val otpCountDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!otpTimerActive) {
                    cancel()
                }
                Logger.logDebug("mobile_otp_timer: ${millisUntilFinished/1000} ${otpTimerActive}")
                if (otpTimerActive) {
                    resendTv.visibility = View.VISIBLE
                    val time: String = formatSeconds(millisUntilFinished)
                    // The remaining seconds are shown while above zero, and the view is hidden
                    // once they reach zero. formatSeconds must return a whole-number string for
                    // toInt to parse.
                    if (time.toInt() > 0) {
                        resendTv.text = " in $time seconds"
                    } else {
                        makeViewsGone(resendTv)
                    }
                } else {
                    cancel()
                }
                Logger.logDebug("mobile_otp_timer: ${millisUntilFinished/1000} ${otpTimerActive}")
            }

            override fun onFinish() {
                // The context check skips the view update once the fragment is detached. The flag
                // is cleared either way, so a later successful resend can start a new countdown.
                if (context != null) {
                    resendTv.visibility = View.GONE
                }
                otpTimerActive = false
            }
        }
        otpCountDownTimer.start()
    }

}
