/*
 * Shows the screen where the user enters the code sent to their mobile number, submits it for
 * checking and may ask for a new code after a 30-second wait. initView reads the number from the
 * arguments, wires the verify button, the keyboard's done action and the resend link, and starts
 * the first countdown. The resendEnabled flag is shared by the click handlers, the CountDownTimer
 * and onDestroyView, and it decides when resending is allowed. The verify result arrives through
 * the view model's LiveData, which is observed from onCreate; on success the hosting activity
 * closes with the number as its result.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifyOtp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.formatSeconds
import com.quarilia.presentation.view.utils.text.ViewUtils

class VerifyMobileOtpFragment : BaseFragment<VerifyMobileOtpViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_verify_mobile_otp

    /**
     * True while a countdown is running. The resend tap only requests a new code and starts a new
     * countdown once this is false again, and clearing it makes a running timer cancel on its next
     * tick.
     */
    private var resendEnabled = false
    private var mobileNumber = ""

    /**
     * Logs the screen view under this class's simple name before the base attach logic runs.
     */
    override fun onAttach(context: Context) {
        val screenName = VerifyMobileOtpFragment::class.java.simpleName
        utils.logScreenView(utils.verifyOtpMobile, screenName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as lifecycle owner in onCreate registers the observer once
        // per fragment instance, not again each time the view is rebuilt.
        observeVerifyResult()
    }

    private fun observeVerifyResult() {
        viewModel.verifyResultData.observe(this) {
            val otpData = it.data
            // A null payload or a false success flag falls through to the else branch, which shows
            // a message only when the server sent one.
            if (otpData?.success == true) {
                val intent = Intent()
                intent.putExtra("MobileNumber", otpData.cellNumber)
                // Returns the verified cell number under the "MobileNumber" extra with RESULT_OK,
                // then closes the activity that hosts this fragment.
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            } else {
                otpData?.message?.let {
                    showMessage(it.text, view)
                }
            }
        }
    }

    override fun initView() {
        hideActivityProgress()
        ViewUtils.showKeyboard(requireView().findViewById(ViewIds.ed_mobile_otp))
        mobileNumber =  requireArguments().getString("edit_mobile").toString()
        // Setting the flag before the first countdown keeps the resend link inactive for the first
        // 30 seconds.
        resendEnabled = true
        startOtpTimer(requireView().findViewById(ViewIds.text_otp_timer))

        requireView().findViewById<QuariLiaButton>(ViewIds.btn_verify_otp).setOnClickListener {
            // Only input of exactly six characters is sent; for example, "12345" shows the toast
            // and makes no request.
            if(requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_otp).text.toString().length == 6){
                viewModel.verifyLinkMobileOtp(
                        LoginLinkMobileOtpRequest(
                            mobileNumber, false,
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_otp).text.toString(), "SIGN_UP", "LMG"
                        )
                    )
            } else
            {
                ViewUtils.showFragmentToast(this,"Please enter 6 digit OTP")
            }


        }

        requireView().findViewById<AppCompatTextView>(ViewIds.text_resend_otp).setOnClickListener {
            if (!resendEnabled) {
                // Uses the same mobile number and the same two fixed strings as the verify
                // request.
                viewModel.requestOtp(GenerateOtpMobileRequest(mobileNumber, "SIGN_UP", "LMG"))
                resendEnabled = true
                // The flag is set before the timer starts, so the first tick does not cancel the
                // new countdown.
                startOtpTimer(requireView().findViewById(ViewIds.text_otp_timer))
            }
        }

        // The done key goes through the verify button's click handler, so the same length check
        // applies.
        ViewUtils.setDoneAction(requireView().findViewById(ViewIds.ed_mobile_otp)) {
            requireView().findViewById<QuariLiaButton>(ViewIds.btn_verify_otp).performClick()
        }

    }

    // Shows the remaining wait in the timer text; stops as soon as resendEnabled is cleared.
    private fun startOtpTimer(otpTimerView: TextView) {
        // Counts down 30000 ms and ticks once a second; the first tick comes right after start
        // with about 30000 ms left.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!resendEnabled) {
                    this.cancel()
                }
                Logger.logDebug("mobile_otp_timer: ${millisUntilFinished / 1000} $resendEnabled")
                if (!resendEnabled) {
                    this.cancel()
                } else {
                    otpTimerView.visibility = View.VISIBLE
                    val timerText = formatSeconds(millisUntilFinished)
                    // When the formatted remaining time parses to 0 or less, the label is removed
                    // instead of showing " in 0 seconds".
                    if (timerText.toInt() > 0) {
                        otpTimerView.text = " in $timerText seconds"
                    } else {
                        ViewUtils.makeViewsGone(otpTimerView)
                    }
                }
                Logger.logDebug("mobile_otp_timer: ${millisUntilFinished / 1000} ")
            }

            override fun onFinish() {
                // onFinish can run after the fragment has left its activity, so the label is
                // hidden only while an activity is attached.
                if (activity != null) {
                    otpTimerView.visibility = View.GONE
                }
                // Clearing the flag here is what makes the resend link active again.
                resendEnabled = false
            }
        }
            .start()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A countdown that is still running then cancels without writing to the label of the view
        // that is gone.
        resendEnabled = false

    }
}
