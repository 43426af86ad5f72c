/*
 * Screen where the user enters a mobile number to get a sign-up code. It loads ISD codes when it
 * starts and shows the first code in the ISD label. On Next it joins that code with the typed
 * digits and asks SendOtpViewModel for a code. The result either opens the verify screen or shows
 * a message. The joined number is kept in mobileNo so that the result observer can pass on the
 * number the code was sent to.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendOtp

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.text.ViewUtils

class MobileOtpFragment : BaseFragment<SendOtpViewModel>() {
    override fun onAttach(context: Context) {
        utils.logScreenView(utils.otpScreen, MobileOtpFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered here with the fragment as owner, so they are added once per
        // fragment instance rather than each time the view is created.
        observeViewModel()
    }

    override fun getLayoutId(): Int = R.layout.fragment_send_mobile_otp

    private var mobileNo = ""

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the ISD codes are fetched again each time the screen
        // returns to the foreground.
        viewModel.loadIsdCodes()
    }

    override fun initView() {
        hideActivityProgress()
        val editEmailId = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
        ViewUtils.showKeyboard(editEmailId)

        val btnNext = requireView().findViewById<QuariLiaButton>(ViewIds.btn_next)
        btnNext.setOnClickListener {
            editEmailId.text.toString()
            // The trimmed text is checked, and the same trimmed text is what gets sent.
            if (InputValidator.isValidMobileOrLongNumber(
                    editEmailId.text.toString().trim()
                )
            ) {
                val tvCountryCode =
                    requireView().findViewById<AppCompatTextView>(ViewIds.spinner_isd)

                // The "+" and "-" are removed from the label. For example, a label of "+91" and a
                // typed "9876543210" give a mobileNo of "919876543210".
                val code = tvCountryCode.text.toString().replace("+", "").replace("-", "")
                mobileNo = code + editEmailId.text.toString().trim()

                viewModel.requestOtp(GenerateOtpMobileRequest(mobileNo, "SIGN_UP", "LMG"))
            } else {
                ViewUtils.showLongToast(this, "Please enter valid mobile number")
            }
        }
        val etPass = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
        // The keyboard's done key runs the same path as tapping Next.
        ViewUtils.setDoneAction(etPass) {
            requireView().findViewById<QuariLiaButton>(ViewIds.btn_next).performClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Because && binds before ||, the screen navigates either when the result is both loading
        // and successful, or when finished is false. Any other result shows the server's message,
        // or the fixed fallback text when that message is null.
        viewModel.getOtpData().observe(this) { otpResponseWrapper ->
            if (otpResponseWrapper.data?.loading!! &&
                otpResponseWrapper.data?.success == true ||
                otpResponseWrapper.data?.finished != null &&
                otpResponseWrapper.data?.finished == false
            ) {
                // The verify screen receives the number the code went to, with the ISD code.
                val argBundle =
                    bundleOf(
                        "edit_mobile" to mobileNo
                    )
                findNavController().navigate(
                    R.id.action_navigation_send_mob_otp_to_navigation_verify_mob_otp,
                    argBundle
                )
            } else {
                showMessage(
                    otpResponseWrapper.data?.message
                        ?: "An account with the mobile number already exists.",
                    view
                )
            }
        }

        // This makes the shared IsdCodesObserver rebuild its codes list on each new ISD response
        // while this fragment is active.
        viewModel.getIsdCodesData().observe(this, IsdCodesObserver)
        // Only the first code is shown, which is "+91" when that code is present. An empty list
        // clears the label. If the view is gone, nothing is set.
        IsdCodesObserver.codes.observe(this) { view?.findViewById<AppCompatTextView>(ViewIds.spinner_isd)?.text = it.firstOrNull() }
    }
}
