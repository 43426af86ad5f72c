/*
 * Collects an email address, asks the view model to generate an OTP for it, and opens the verify
 * screen when the result reports both success and finished. The button handler checks the trimmed
 * text with InputValidator before it calls generateOtp. The keyboard's done action runs that same
 * handler through performClick. Results come back on the view model's LiveData, which the fragment
 * subscribes to in onCreate, before initView wires any input.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.text.ViewUtils

class EmailOtpFragment : BaseFragment<EmailOtpViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_send_email_otp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing here with the fragment as lifecycle owner means the subscription follows the
        // fragment, not its view, so every view lookup inside the observer goes through the
        // nullable view.
        observeViewModel()
    }

    override fun initView() {
        // Brings up the keyboard on the email field as soon as the view is set up.
        ViewUtils.showKeyboard(view?.findViewById(ViewIds.edOtpEmail))

        hideActivityProgress()

        view?.findViewById<QuariLiaButton>(ViewIds.btnSendOtp)?.setOnClickListener {
            val email: String = view?.findViewById<AppCompatEditText>(ViewIds.edOtpEmail)?.text.toString()

            if(InputValidator.isValidEmail(email.trim())) {
                val emailId =
                    view?.findViewById<AppCompatEditText>(ViewIds.edOtpEmail)?.text.toString().trim()
                // The two literal arguments are fixed for every request sent from this screen.
                viewModel.generateOtp(GenerateOtpEmailRequest(emailId, "SIGN_UP", "LMG"))
            }
            else
                ViewUtils.showLongToast(this,"Please enter valid email address")
        }

        // Pressing done on the keyboard simulates a button tap, so the same validation and request
        // path runs.
        ViewUtils.setDoneAction( view?.findViewById<AppCompatEditText>(ViewIds.edOtpEmail)) {
            view?.findViewById<QuariLiaButton>(ViewIds.btnSendOtp)?.performClick()
        }
    }

    fun observeViewModel() {
        viewModel.getEmailOtpLiveData().observe(this) {
            // loading carries isEmailRegistered and finished its negation (ResponseMapper
            // mapGenerateLinkEmail): only a successful request for an unregistered email opens
            // the verify screen; a registered one gets the message below.
            when (it.data?.success == true && it.data?.finished == true
            ) {
                true -> {
                    val edit = view?.findViewById<AppCompatEditText>(ViewIds.edOtpEmail)
                    val bundle =
                        bundleOf("edit_email" to edit?.text.toString().trim() )

                    // The address passed on under "edit_email" is read from the field at this
                    // moment and trimmed; it is not taken from the request that was sent.
                    findNavController().navigate(
                        R.id.action_navigation_send_email_otp_to_navigation_verify_email_otp,
                        bundle
                    )
                }
                else -> {
                    // A null data object or a null message both fall back to the fixed "already
                    // exists" text.
                    showMessage(
                        it.data?.message
                            ?: "An account with the email id already exists.",
                        view
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
