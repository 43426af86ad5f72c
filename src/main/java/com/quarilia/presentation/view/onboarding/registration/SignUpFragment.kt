/*
 * Collects an email and password, validates them here and sends a sign-up request through
 * SignUpViewModel. The result observer is registered in onCreate, so each ResponseWrapper the view
 * model sets reaches observeSignUpResult. That method moves to email OTP verification on success,
 * or shows the server message. initView wires the sign-in link and the password visibility toggle,
 * which keeps its state in passwordVisible and reacts only to taps on the field's right-hand icon.
 */
package com.quarilia.presentation.view.onboarding.registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.quarilia.R
import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.InputValidator

class SignUpFragment : BaseFragment<SignUpViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_sign_up
    }

    /**
     * The result observer is registered here, once per fragment, with this fragment as the
     * lifecycle owner, so a recreated view does not get the last result again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeSignUpResult()
    }

    override fun initView() {
        hideActivityProgress()
        requireView().findViewById<AppCompatTextView>(R.id.tv_sign_in)?.setOnClickListener(this)
        requireView().findViewById<QuariLiaButton>(R.id.button_sign_up)?.setOnClickListener(this)
        setupPasswordToggle()
        requireView().findViewById<QuariLiaButton>(R.id.button_sign_up)
            .setOnClickListener {
                requireView().findViewById<QuariLiaButton>(R.id.button_sign_up)
                    .performClick()
            }
    }

    /**
     * Tracks whether the password is shown as plain text. It starts false, and only
     * setupPasswordToggle flips it, keeping the icon and masking in step with it.
     */
    private var passwordVisible = false

    /**
     * Routes clicks by view id; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_sign_in -> {
                findNavController().navigate(R.id.action_navigation_sign_up_to_navigation_sso_sign_in)
            }

            R.id.button_sign_up -> {
                // The checks run in a fixed order: email not empty, email format valid, password
                // not empty, password longer than 6 characters. The first failing check shows its
                // own message and stops. For example, a 6-character password such as "abcdef"
                // fails the last check with "Enter valid Password", while 7 characters pass.
                if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.ed_email)?.text.toString())) {
                    if (InputValidator.isValidEmail(requireView().findViewById<AppCompatEditText>(R.id.ed_email)?.text.toString())) {
                        if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text.toString())) {
                            if (requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text.toString().length > 6) {
                                val email =
                                    requireView().findViewById<AppCompatEditText>(R.id.ed_email)?.text.toString()
                                val userName: String = email.split("@".toRegex())[0]
                                // The same password is sent as both password and repeatPassword;
                                // source, referrer, type and os are fixed values and newsletter
                                // consent is always false. The outcome arrives later through
                                // signUpResultState, not as a return value.
                                viewModel.submitSignUp(
                                    buildSignUpRequest(
                                        email = requireView().findViewById<AppCompatEditText>(R.id.ed_email)?.text.toString(),
                                        name = userName,
                                        source = "S",
                                        referrer = "LMG",
                                        password = requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text.toString(),
                                        repeatPassword = requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text.toString(),
                                        type = "app",
                                        os = "android",
                                        newsletterConsent = false
                                    )
                                )
                            } else {
                                showMessage("Enter valid Password", view)
                            }
                        } else {
                            showMessage("Enter Password", view)
                        }
                    } else {
                        showMessage("Enter valid email id", view)
                    }
                } else {
                    showMessage("Enter email id", view)
                }

            }
        }
    }

    /**
     * Only SUCCESS results are handled; every other status is ignored, so the loading indicator is
     * hidden only here. The cast below requires the host activity to be a BaseActivity, or it
     * throws.
     */
    private fun observeSignUpResult() {
        viewModel.signUpResultState.observe(this@SignUpFragment, { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    hideLoading()
                    when {
                        // This is true only when success is exactly true. Null or false falls to
                        // the else branch and shows the response message text instead of
                        // navigating; the email is passed on under the key "UserData".
                        result.data?.success != null && result.data?.success!! ->
                            findNavController().navigate(
                                R.id.action_navigation_sign_up_to_navigation_verify_sso_email_otp,
                                bundleOf("UserData" to result.data?.email)
                            )

                        else -> {
                            showMessage(
                                message = result.data?.message?.text,
                                view = (activity as BaseActivity<*>).bgView

                            )
                        }
                    }
                }

                else -> {}
            }
        })
    }

    /**
     * Copies each argument onto a new SignUpRequest field by field. The parameter order differs
     * from the call site, but the call passes every argument by name.
     */
    private fun buildSignUpRequest(
        name: String,
        email: String,
        source: String,
        referrer: String,
        password: String,
        repeatPassword: String,
        type: String,
        os: String,
        newsletterConsent: Boolean
    ): SignUpRequest {
        val request = SignUpRequest()
        request.name = name
        request.email = email
        request.source = source
        request.referrer = referrer
        request.password = password
        request.repeatPassword = repeatPassword
        request.type = type
        request.os = os
        request.newsletterConsent = newsletterConsent
        return request
    }

    /**
     * Treats a finger lift whose x lies within the width of the field's right compound drawable as
     * a toggle tap. For example, with a 600 px field and a 48 px icon, a lift at x 552 or more
     * toggles, while a lift at x 551 falls through to normal editing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPasswordToggle() {
        (requireView().findViewById<AppCompatEditText>(R.id.ed_password))!!.setOnTouchListener { _ , event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x >= ((requireView().findViewById<AppCompatEditText>(R.id.ed_password))!!.width - (requireView().findViewById<AppCompatEditText>(
                        R.id.ed_password
                    ))!!.compoundDrawables[2].bounds.width())
                ) {
                    // The if-expression yields the new state: the hide branch masks the text, sets
                    // the hide icon and returns false, and the show branch does the opposite and
                    // returns true.
                    passwordVisible = if (passwordVisible) {
                        // Hide password
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_hidepassword
                            ),
                            null
                        )
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        // Puts the cursor back at the end of the text after the transformation
                        // method changes.
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.setSelection(
                            (requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text
                                ?: throw KotlinNullPointerException()).length
                        )
                        false
                    } else {
                        // Show password
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_showpassword
                            ),
                            null
                        )
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.setSelection(
                            (requireView().findViewById<AppCompatEditText>(R.id.ed_password)?.text
                                ?: throw KotlinNullPointerException()).length
                        )
                        true
                    }
                    // Consumes the icon tap so the EditText does not also handle it; all other
                    // touches return false below and keep their default behaviour.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
