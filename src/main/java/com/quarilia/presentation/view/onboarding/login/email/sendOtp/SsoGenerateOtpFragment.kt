/*
 * Pre-fills an email field from LoginActivity, validates the field when Get OTP is tapped, and
 * navigates to the SSO verify screen with the address under "UserData". The sign-up link navigates
 * to registration instead. Separately, onCreate subscribes to the view model's authLiveData. On a
 * SUCCESS whose data reports success, the observer saves the Authorization token and navigates to
 * a verify screen by a different action. Otherwise it shows the message text on the activity's
 * background view. The casts in initView and the observer require the host to be a LoginActivity
 * that is also a BaseActivity.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.text.ViewUtils

class SsoGenerateOtpFragment : BaseFragment<SsoGenerateOtpViewModel>(), View.OnClickListener {

    private fun observeViewModel() {
        viewModel.authLiveData.observe(this) {
            // Only SUCCESS is handled; every other status leaves the screen unchanged, and the
            // loading indicator stays as it was.
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    hideLoading()
                    // Because success is nullable, both null and false go to the message branch.
                    if (it.data?.success != null && it.data?.success!!) {
                        // The token is written to preferences before navigation starts.
                        preferenceHelper.saveAuthToken(it.data?.authorization)
                        val bundle = bundleOf("UserData" to it.data?.email)
                        findNavController().navigate(
                            R.id.action_navigation_generate_otp_to_navigation_verify_sso_email_otp,
                            bundle
                        )
                    } else {
                        // The cast throws if the host activity is not a BaseActivity. The message
                        // text passed here may be null.
                        showMessage(
                            it.data?.message?.text,
                            (activity as com.quarilia.presentation.view.base.BaseActivity<*>).bgView
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sso_generate_otp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Holds the prefilled address; it stays empty unless LoginActivity supplies a non-empty one.
     */
    private var ssoEmail = ""
    override fun initView() {
        hideActivityProgress()
        view?.findViewById<AppCompatButton>(ViewIds.btnGetOtp)?.setOnClickListener(this)
        view?.findViewById<View>(R.id.tv_sign_up)?.setOnClickListener(this)
        // This cast throws a ClassCastException if the fragment is hosted by any other activity.
        val loginActivity = activity as LoginActivity
        val userEmailId = loginActivity.getUserEmailId()
        // TextUtils.isEmpty treats null and "" alike, so the !! below only runs on a non-null
        // value.
        if (!TextUtils.isEmpty(userEmailId)) {
            ssoEmail = userEmailId!!
        }
        // With no address from the activity, this sets the field to empty text.
        view?.findViewById<AppCompatEditText>(ViewIds.edEmail)?.setText(ssoEmail)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btnGetOtp -> {
                // The empty check comes first, so an empty field shows "Enter email id" rather
                // than the invalid-email toast. Unlike EmailOtpFragment, the text is not trimmed,
                // so surrounding spaces are validated and forwarded as typed.
                if (!TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(ViewIds.edEmail)?.text.toString())) {
                    if (InputValidator
                            .isValidEmail(view?.findViewById<AppCompatEditText>(ViewIds.edEmail)?.text.toString())
                    ) {
                        // The bundle carries the field's current text, as validated above.
                        val bundle = bundleOf("UserData" to view?.findViewById<AppCompatEditText>(ViewIds.edEmail)?.text.toString())
                        findNavController().navigate(
                            R.id.action_navigation_sso_generate_otp_to_navigation_sso_verify_email_otp,
                            bundle
                        )
                    } else {
                        ViewUtils.showLongToast(this, "Enter valid email id")
                    }
                } else {
                    ViewUtils.showLongToast(this, "Enter email id")
                }
            }

            // The sign-up link skips validation entirely.
            R.id.tv_sign_up -> findNavController().navigate(R.id.action_navigation_generate_otp_to_navigation_sign_up)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
