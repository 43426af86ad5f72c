/*
 * Runs the screen where a user sets a new password after a reset. It reads the account identifier
 * from the fragment arguments, limits and grades what is typed into the new-password field, and
 * sends both fields to UpdatePasswordViewModel when the reset button passes its checks. The view
 * model's updateResultLiveData is observed from onCreate: a successful result opens
 * ResetPasswordDialogFragment, whose "Success" answer navigates to the SSO sign-in screen, while
 * an unsuccessful one shows the server message. Each text change recomputes passwordStrength from
 * scratch and maps it to the progress bar, and two touch listeners switch the password fields
 * between masked and plain text.
 */
package com.quarilia.presentation.view.onboarding.login.email.resetpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.setProgressBarTint
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlinx.android.synthetic.main.fragment_sso_reset_password.*

class SsoResetPasswordFragment : BaseFragment<UpdatePasswordViewModel>(), View.OnClickListener {

    // Characters rejected by forbiddenCharFilter. The filter tests whether the inserted text as a
    // whole occurs inside this string, so a single typed '%' or '<' is dropped, while a pasted run
    // such as "a%" does not occur here and is kept.
    private val forbiddenChars =
        "~^|%;:.`~=-?/\\+<>[]{}()\\/,\"'"

    // Under the InputFilter contract, returning "" discards the inserted text and returning null
    // accepts it unchanged. Only source is inspected, so the position arguments and the existing
    // text in dest play no part.
    private val forbiddenCharFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source != null && forbiddenChars.contains(source.toString())) "" else null
    }

    // Tracks whether the new-password field currently shows plain text; only its touch listener
    // flips it, and the end icon mirrors it.
    private var isNewPasswordVisible = false
    // Counterpart for the confirmation field, flipped only by that field's own touch listener.
    private var isConfirmPasswordVisible = false
    // Number of rules, from 0 to 5, met by the current new password. It is reset and rebuilt on
    // every text change, then mapped to progress in steps of 20.
    var passwordStrength = 0

    // Stays empty unless the arguments carry "UserData"; onClick uses it to choose the isEmail
    // flag of the request.
    private var userEmail: String = ""


    // Supplies the layout whose views are reached through the synthetic imports, such as
    // ed_new_password and progressBar.
    override fun getLayoutId() = R.layout.fragment_sso_reset_password


    // Logs the screen view before calling super.onAttach, so the event is recorded each time the
    // fragment attaches to a host.
    override fun onAttach(context: Context) {
        utils.logScreenView(
           utils.resetPassword,
            SsoResetPasswordFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    // The observer is registered here with the fragment itself as lifecycle owner, so it is added
    // once per fragment instance.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeResetState()
    }

    // In this method only the new-password field gets the 14-character cap, the character filter
    // and the strength watcher; the confirmation field gets just its visibility toggle.
    override fun initView() {

        // The cast requires the "UserData" value to be a non-null String; any other value there
        // makes the cast throw.
        if (arguments?.containsKey("UserData") == true) {
            userEmail = arguments?.get("UserData") as String
        }

        viewModel.name

        button_reset_password.setOnClickListener(this)
        tv_login.setOnClickListener(this)

        /* Visibility toggles for both password fields */
        setupPasswordToggles()

        setMaxLength(ed_new_password, 14)
        // Caps input at 14 characters and applies forbiddenCharFilter; this array takes the place
        // of whatever filters the field had before.
        ed_new_password.filters =  arrayOf(InputFilter.LengthFilter(14), forbiddenCharFilter)

        // The length rule accepts 8 to 14 characters, and the other four rules come from
        // NumberFormatUtils. Each met rule turns its label colorChipGreen and adds one point; each
        // unmet rule turns its label colorUnSelectedDot.
        ed_new_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Resetting first keeps the count from carrying over from the previous text. When
                // s is null no rule is checked and the score stays 0.
                passwordStrength = 0
                val password = s?.toString()
                if (password != null) {
                    val passLen = password.length
                    if (passLen < 8 || passLen > 14) {
                        tv_length_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorUnSelectedDot))
                    } else {
                        tv_length_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorChipGreen))
                        passwordStrength++
                    }
                    if (NumberFormatUtils.containsDigit(password)) {
                        tv_digit_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorChipGreen))
                        passwordStrength++
                    } else {
                        tv_digit_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorUnSelectedDot))
                    }
                    if (NumberFormatUtils.containsSpecialCharacter(password)) {
                        tv_special_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorChipGreen))
                        passwordStrength++
                    } else {
                        tv_special_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorUnSelectedDot))
                    }
                    if (NumberFormatUtils.containsUppercase(password)) {
                        tv_uppercase_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorChipGreen))
                        passwordStrength++
                    } else {
                        tv_uppercase_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorUnSelectedDot))
                    }
                    if (NumberFormatUtils.containsLowercase(password)) {
                        tv_lowercase_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorChipGreen))
                        passwordStrength++
                    } else {
                        tv_lowercase_rule.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorUnSelectedDot))
                    }
                }
                Logger.logDebug("RESET PASSWORD VALIDATIONS : $passwordStrength")
                // Maps the score to progress and tint: 1 or 2 give 20 or 40 in red, 3 or 4 give 60
                // or 80 in orange, and 5 gives 100 in green. For example, a password meeting four
                // of the five rules shows 80 in orange. With 0 the bar is emptied without changing
                // its tint, and the tint calls run only while the fragment has a context.
                when (passwordStrength) {
                    0 -> progressBar.progress = 0
                    1 -> {
                        progressBar.progress = 20
                        context?.let { setProgressBarTint(progressBar, R.color.colorChipRed) }
                    }
                    2 -> {
                        progressBar.progress = 40
                        context?.let { setProgressBarTint(progressBar, R.color.colorChipRed) }
                    }
                    3 -> {
                        progressBar.progress = 60
                        context?.let { setProgressBarTint(progressBar, R.color.colorChipOrange) }
                    }
                    4 -> {
                        progressBar.progress = 80
                        context?.let { setProgressBarTint(progressBar, R.color.colorChipOrange) }
                    }
                    5 -> {
                        progressBar.progress = 100
                        context?.let { setProgressBarTint(progressBar, R.color.colorChipGreen) }
                    }
                    else -> progressBar.progress = 0
                }
            }

            // Nothing is needed before a change; all work happens in onTextChanged and
            // afterTextChanged.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Once the text reaches 14 characters, the same length and character filters are
                // assigned again.
                val passLen = s?.length
                /** Prevent length exceed max length **/
                if (passLen != null && passLen >= 14) {
                    ed_new_password.filters = arrayOf(InputFilter.LengthFilter(14), forbiddenCharFilter)
                }
            }

        })

    }

    // The reset button checks, in order, that the new password is non-empty, that the confirmation
    // is non-empty and that both match. It shows a toast for the first check that fails and sends
    // no request in that case. The login link goes straight to the SSO sign-in screen.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_reset_password -> {
                if (!TextUtils.isEmpty(ed_new_password.text.toString())) {
                    if (!TextUtils.isEmpty(ed_confirm_password.text.toString())) {
                        if (ed_new_password.text.toString() == ed_confirm_password.text.toString()) {
                            // When userEmail passes the mobile-or-long-number check, the request
                            // is built with isEmail false; otherwise it is built with isEmail
                            // true. Both branches send the same two password strings.
                            if (InputValidator.isValidMobileOrLongNumber(userEmail)) {
                                viewModel.requestPasswordUpdate(
                                    buildUpdateRequest(
                                        false,
                                        ed_new_password.text.toString(),
                                        ed_confirm_password.text.toString()
                                    )
                                )
                            } else {
                                viewModel.requestPasswordUpdate(
                                    buildUpdateRequest(
                                        true,
                                        ed_new_password.text.toString(),
                                        ed_confirm_password.text.toString()
                                    )
                                )
                            }

                        } else {
                            showLongToast("Confirm password does not match with new password")
                        }
                    } else {
                        showLongToast("Confirm password")
                    }
                } else {
                    showLongToast("Enter valid new password")
                }
            }
            R.id.tv_login -> {
                findNavController().navigate(R.id.action_navigation_reset_password_to_navigation_sso_sign_in)
            }
        }
    }

    // Only SUCCESS is handled, and other statuses do nothing here. A SUCCESS resource requires
    // data and its success flag to be non-null, since the flag is read with !!.
    private fun observeResetState() {
        viewModel.updateResultLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data?.success!!) {
                        val resetPasswordDialogFragment =
                            ResetPasswordDialogFragment.FACTORY.create(object :
                                MessageDialogListener {
                                // Whenever the dialog reports that its sheet is shown, this
                                // listener dismisses that sheet at once.
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onMessageSelected(data: String) {
                                    // Only the "Success" answer navigates; any other string leaves
                                    // the user on this screen.
                                    if (data == "Success") {
                                        findNavController().navigate(R.id.action_navigation_reset_password_to_navigation_sso_sign_in)
                                    }
                                }
                            })
                        // Shown through the host activity's fragment manager with an empty tag;
                        // the !! requires the fragment to still be attached.
                        resetPasswordDialogFragment.show(
                            activity?.supportFragmentManager!!, ""
                        )
                    } else {
                        // The message is shown against the host's bgView, so the host activity has
                        // to be a BaseActivity.
                        showMessage(
                            resource.data?.message?.text,
                            (activity as BaseActivity<*>).bgView
                        )
                    }
                }
                else -> {
                }
            }
        })
    }

    /*** Start UI Handsets Logic ***/

    private fun setupPasswordToggles() {
        // A release over the end drawable toggles visibility. The field must have a right compound
        // drawable, because its bounds are read without a null check. For example, with a field
        // 600 pixels wide and a 48-pixel icon, releases at x of 552 or more toggle the field.
        ed_new_password.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Check if the touch occurred within the drawable area
                    // Assuming the drawable is on the end (right)
                    if (event.x >= (ed_new_password.width - ed_new_password.compoundDrawables[2].bounds.width())) {
                        // The hidden state uses ic_hidepassword with PasswordTransformationMethod,
                        // and the visible state uses ic_showpassword with
                        // HideReturnsTransformationMethod. After each switch the cursor is put
                        // back at the end of the text.
                        if (isNewPasswordVisible) {
                            isNewPasswordVisible = false
                            ed_new_password.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_hidepassword), null)
                            ed_new_password.transformationMethod = PasswordTransformationMethod.getInstance()
                            ed_new_password.setSelection(ed_new_password.text!!.length)
                        } else {
                            isNewPasswordVisible = true
                            ed_new_password.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_showpassword), null)
                            ed_new_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            ed_new_password.setSelection(ed_new_password.text!!.length)
                        }
                        return true // Consume the event
                    }
                }
                return false // Allow other listeners or default behavior
            }
        })

        // Same toggle logic as the new-password field, driven by isConfirmPasswordVisible and the
        // confirmation field's own width and end drawable.
        ed_confirm_password.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Check if the touch occurred within the drawable area
                    // Assuming the drawable is on the end (right)
                    if (event.x >= (ed_confirm_password.width - ed_confirm_password.compoundDrawables[2].bounds.width())) {
                        if (isConfirmPasswordVisible) {
                            isConfirmPasswordVisible = false
                            ed_confirm_password.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_hidepassword), null)
                            ed_confirm_password.transformationMethod = PasswordTransformationMethod.getInstance()
                            ed_confirm_password.setSelection(ed_confirm_password.text!!.length)
                        } else {
                            isConfirmPasswordVisible = true
                            ed_confirm_password.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_showpassword), null)
                            ed_confirm_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            ed_confirm_password.setSelection(ed_confirm_password.text!!.length)
                        }
                        return true // Consume the event
                    }
                }
                return false // Allow other listeners or default behavior
            }
        })
    }

    /*** END UI Handsets Logic ***/

    /*** Start Helper ***/

    private fun buildUpdateRequest(
        isEmail: Boolean,
        newPwd: String,
        confirmPwd: String
    ): UpdatePasswordRequest {
        // A new request is built on every click. onClick calls this only after both strings are
        // found equal, so password and repeatPassword always hold the same text.
        val updatePasswordRequest = UpdatePasswordRequest()

        updatePasswordRequest.isEmail = isEmail

        updatePasswordRequest.password = newPwd
        updatePasswordRequest.repeatPassword = confirmPwd

        return updatePasswordRequest
    }

    fun setMaxLength(editText: EditText, maxLength: Int) {
        // Replaces every existing filter on the field with a single LengthFilter, so any earlier
        // filter, such as forbiddenCharFilter, is dropped until filters are assigned again.
        val filterArray: Array<InputFilter?> = kotlin.arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)

        editText.filters = filterArray
    }

     /*** END Helper ***/

}
