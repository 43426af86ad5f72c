/*
 * Screen for entering the mobile number in the SSO login flow. It pre-fills the number held by
 * LoginActivity. On Next it saves the typed number and an SSO login flag to preferences, then
 * either moves to the verify screen if the number is valid or shows a toast if not. No code
 * request is sent from here. The only observer attached is SsoLoginObserver on the view model's
 * otpState.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendSsoOtp

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.text.ViewUtils

class SsoMobileOtpFragment : BaseFragment<SsoSendOtpViewModel>() {

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.enterMobileNumber, SsoMobileOtpFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_sso_send_mobile_otp

    override fun initView() {
        val editMobileId = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
        ViewUtils.showKeyboard(editMobileId)

        hideActivityProgress()
        viewModel.getScreenTitle()
        observeViewModel()
        // The cast requires the host activity to be a LoginActivity. Any other host throws
        // ClassCastException here.
        val activity = activity as LoginActivity
        if (!TextUtils.isEmpty(activity.getUserMobileNo())) {
            val editText = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
            editText.setText(activity.getUserMobileNo())
        }
        val btnNext = requireView().findViewById<AppCompatButton>(ViewIds.btn_next)
        btnNext!!.setOnClickListener { view: View? ->

            val editMobileIds = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
            // The number and the flag are saved before validation, so an invalid entry is still
            // stored. The saved text is not trimmed.
            preferenceHelper.saveMobileNum(editMobileIds!!.text.toString())
            preferenceHelper.savePreference(AppConstants.PrefKeys.SsoLoginEvent)

            // Validation uses the trimmed text of the same field that was saved above.
            if (InputValidator.isValidMobileOrLongNumber(
                    editMobileId.text.toString().trim()
                )
            ) {
                // No argument bundle goes with this navigation, unlike the sign-up screen, which
                // passes the number in a bundle.
                findNavController().navigate(R.id.action_navigation_sso_send_mob_otp_to_navigation_sso_verify_mob_otp)
            } else {
                ViewUtils.showLongToast(this, "Please enter valid mobile number")
            }
        }
        val etPass = requireView().findViewById<AppCompatEditText>(ViewIds.ed_mobile_number)
        // The done key on the number field runs the same click handler as Next.
        ViewUtils.setDoneAction(etPass) {
            requireView().findViewById<AppCompatButton>(ViewIds.btn_next).performClick()
        }
    }

    private fun observeViewModel() {
        viewModel.otpState.observe(this, SsoLoginObserver)
    }
}
