/*
 * Runs the password-creation step of onboarding, reached with either a mobile number or an email
 * id in its arguments. As the user types, five checks colour the rule labels and fill a strength
 * bar in steps of 20. Submit sends the password only when all five pass. On success a link-account
 * sheet asks for the other contact: an empty answer goes to the user-name screen, and anything
 * else requests an OTP. The OTP result then routes to the matching verify screen. The observers
 * are registered in onCreate, and initView reads the arguments that fix loginType, which the sheet
 * and its callback both use later.
 */
package com.quarilia.presentation.view.onboarding.login.createPassword

import android.annotation.SuppressLint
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
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.onboarding.login.linkAccount.LinkAccountBottomSheet
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Shows a password field with a visibility toggle, live rule feedback and a submit button, backed
 * by CreatePasswordViewModel.
 */
class CreatePasswordFragment : BaseFragment<CreatePasswordViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_create_password
    override fun onAttach(context: Context) {
        // The screen view is logged before super.onAttach runs, so it is recorded each time the
        // fragment attaches.
        utils.logScreenView(utils.createPassword, CreatePasswordFragment::class.java.simpleName)
        super.onAttach(context)
    }

    /**
     * Tracks whether the password text is shown in clear. It starts false, and only
     * setupPasswordToggle flips it.
     */
    private var passwordVisible: Boolean = false
    /**
     * Number of the five password checks that passed on the last edit. It is reset to 0 at the
     * start of every afterTextChanged, so it ranges from 0 to 5.
     */
    var validationCount = 0
    /**
     * Filled from the "UserMobileNo" argument, or later with the number typed in the link-account
     * sheet. It is read when navigating to mobile OTP verification.
     */
    private var mobileNo:String=""
    private var emailId:String=""
    /**
     * Is "Mobile" or "Email" depending on which argument key was found, and stays empty if neither
     * key was passed. In that empty case the sheet callback takes the email OTP branch.
     */
    private var loginType:String=""

    private val specialChars = "~^|%;:.`~=-?/\\+<>[]{}()\\/,\"'"
    /**
     * The filter returns "" to drop the inserted text when it occurs as a substring of
     * specialChars, and null to keep it. A typed "%" is dropped and "a" is kept. A pasted "a%" is
     * kept whole, because "a%" is not a run inside specialChars.
     */
    private val specialCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source != null && specialChars.contains("" + source)) "" else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached here with the fragment as lifecycle owner, so they are in place
        // before initView can trigger any request.
        observeViewModel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val passwordEt: AppCompatEditText = requireView().findViewById(R.id.ed_password)
        ViewUtils.showKeyboard(passwordEt)
        hideActivityProgress()
        // Mobile is checked first. If both keys are present, only the mobile number is taken and
        // loginType becomes "Mobile".
        if (arguments != null) {
            if (requireArguments().containsKey("UserMobileNo")){
                mobileNo = requireArguments().getString("UserMobileNo","")
                loginType = "Mobile"
            }else if (requireArguments().containsKey("UserEmailId")){
                emailId = requireArguments().getString("UserEmailId","")
                loginType = "Email"
            }
        }
        // setMaxLength replaces all filters with a single length filter. The assignment below then
        // replaces it again, so the field ends with the special-character filter plus a
        // 14-character limit.
        passwordEt.setMaxLength(14)
        setupPasswordToggle()

        passwordEt.filters = arrayOf(specialCharFilter, InputFilter.LengthFilter(14))

        passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Check if the maximum length is reached and set a custom max length
                if (s != null && s.length >= 14) {
                    // Reassigns the same filter pair set in initView, so the limit stays at 14
                    // characters.
                    passwordEt.filters = arrayOf(specialCharFilter, InputFilter.LengthFilter(14))
                }

            }
            override fun afterTextChanged(editable: Editable?) {
                // Recounted from zero on every edit, so the bar reflects only the current text.
                // Deleting a character can lower the count.
                validationCount = 0
                editable?.let {
                    val input = it.toString()

                    // Check if password length is between 8 and 14 characters
                    if (input.length >= 8 && input.length <= 14) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password8characters).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorChipGreen))
                        validationCount++
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password8characters).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorUnSelectedDot))
                    }

                    // Check if password contains a digit
                    if (NumberFormatUtils.containsDigit(input)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_passwordnumber).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorChipGreen))
                        validationCount++
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_passwordnumber).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorUnSelectedDot))
                    }

                    // Check if password contains a special character
                    if (NumberFormatUtils.containsSpecialCharacter(input)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_spl_character).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorChipGreen))
                        validationCount++
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_spl_character).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorUnSelectedDot))
                    }

                    // Check if password contains a uppercase
                    if (NumberFormatUtils.containsUppercase(input)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_upper_case).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorChipGreen))
                        validationCount++
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_upper_case).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorUnSelectedDot))
                    }

                    // Check if password contains a Lowercase
                    if (NumberFormatUtils.containsLowercase(input)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_lower_case).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorChipGreen))
                        validationCount++
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_password_lower_case).setTextColor(ContextCompat.getColor((requireActivity()), R.color.colorUnSelectedDot))
                    }
                }
                AppLogger.logDebug("RESET PASSWORD VALIDATIONS : $validationCount")
                val progressBar =  requireView().findViewById<ProgressBar>(R.id.progressBar)
                // Each passed check adds 20 to the bar. Counts 1–2 tint it red, 3–4 orange and 5
                // green. For example, with 9 characters where only the length and lowercase checks
                // pass, the count is 2, giving 40 and red. Count 0 leaves the previous tint in
                // place.
                when (validationCount) {
                    0 -> progressBar.progress = 0
                    1 -> {
                        progressBar.progress = 20
                        context?.let {
                            ViewUtils.setProgressBarTint(
                                progressBar,
                                R.color.colorChipRed
                            )
                        }
                    }
                    2 -> {
                        progressBar.progress = 40
                        context?.let {
                            ViewUtils.setProgressBarTint(
                                progressBar,
                                R.color.colorChipRed
                            )
                        }
                    }
                    3 -> {
                        progressBar.progress = 60
                        context?.let {
                            ViewUtils.setProgressBarTint(
                                progressBar,
                                R.color.colorChipOrange
                            )
                        }
                    }
                    4 -> {
                        progressBar.progress = 80
                        context?.let {
                            ViewUtils.setProgressBarTint(
                                progressBar,
                                R.color.colorChipOrange
                            )
                        }
                    }
                    5 -> {
                        progressBar.progress = 100
                        context?.let {
                            ViewUtils.setProgressBarTint(
                                progressBar,
                                R.color.colorChipGreen
                            )
                        }
                    }
                    else -> { progressBar.progress = 0 }
                }
            }
        })

        val submitBtn = requireView().findViewById<AppCompatButton>(R.id.btn_submit)
        // Submit re-runs the same five checks rather than trusting validationCount, so the
        // decision depends only on the current text.
        submitBtn.setOnClickListener {

            val passwordString = passwordEt.text.toString()
            if (passwordString.length >= 8 && passwordString.length <= 14 && NumberFormatUtils.containsDigit(passwordString) && NumberFormatUtils.containsSpecialCharacter(passwordString) && NumberFormatUtils.containsUppercase(passwordString) && NumberFormatUtils.containsLowercase(passwordString)){
                // The first argument is an empty string, and the password text is passed as both
                // the second and third arguments.
                val request= CreatePasswordRequest("",passwordEt.text.toString(),passwordEt.text.toString())
                viewModel.createPassword(request)
            } else {
                // The cast requires the host activity to be a BaseActivity, whose bgView anchors
                // the message.
                showMessage("Password not meeting the required conditions",(activity as BaseActivity<*>).bgView)
            }

        }
    }

    private fun observeViewModel() {

        // Only a true success opens the sheet. A false or null data value, or an error, is ignored
        // without any message.
        viewModel.createPasswordResult.observe(this, Observer { response ->

            when (response.data?.success) {
                true -> {
                    AppLogger.logInfo("@@@@@@@@@ created password success")

                    // The sheet receives loginType so it can ask for whichever contact the user
                    // did not log in with. Its answer returns through onMessageSelected.
                    val linkAccountBottomSheet = LinkAccountBottomSheet.create(object :
                        MessageDialogListener {
                        override fun onMessageSelected(data: String) {
                            // An empty answer means no extra contact to link, so the flow goes
                            // straight to the user-name step.
                            if (TextUtils.isEmpty(data)) {
                                findNavController().navigate(R.id.action_navigation_create_password_to_navigation_user_name)

                            } else {
                                if (loginType=="Email"){
                                    // The number is stored before the OTP request, so the mobile
                                    // OTP observer can put it into the navigation bundle once the
                                    // result arrives.
                                    mobileNo = data
                                    viewModel.generateMobileOtp(GenerateOtpMobileRequest(data, "SIGN_UP","LMG"))

                                }
                                else{
                                    AppLogger.logInfo("@@@@@@@@@ EMail $data")

                                    // The email is stored before the request for the same reason,
                                    // so the email OTP observer can forward it as "UserData".
                                    emailId = data
                                    viewModel.generateEmailOtp(GenerateOtpEmailRequest(data, "SIGN_UP","LMG"))

                                }
                            }
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            // The sheet passed in is dismissed as soon as this callback runs.
                            bottmSheet.dismiss()
                        }

                    }, loginType).show(requireActivity().supportFragmentManager, "")

                }

                else -> {}
            }
        })

        // An error text from the server takes priority. Only when it is empty does the success
        // flag decide between navigating and showing the general message.
        viewModel.mobileOtpResult.observe(this, Observer { response ->
           if (!TextUtils.isEmpty(response.data?.errorResponse?.text)){
               showMessage(response.data?.errorResponse?.text,(activity as BaseActivity<*>).bgView)
            } else {
               if (response.data?.success == true) {
                   // "From" tells the OTP screen this is the link-mobile path, and "UserData"
                   // carries the number entered in the sheet.
                   val bundle = bundleOf("From" to "LinkMobile")
                   bundle.putString("UserData", mobileNo)
                   findNavController().navigate(R.id.action_navigation_create_password_to_navigation_sso_verify_mob_otp,bundle)
               } else {
                   showMessage(response.data?.message,(activity as BaseActivity<*>).bgView)
               }
           }
        })

        // Follows the same error-first order as the mobile observer, but routes to the email OTP
        // screen.
        viewModel.emailOtpResult.observe(this, Observer {
            response ->
            if (!TextUtils.isEmpty(response?.data?.errorResponse?.text)){
                showMessage(response.data?.errorResponse?.text,(activity as BaseActivity<*>).bgView)
            } else {
                // This uses finished, not success; a null data or finished counts as not finished.
                if(response.data?.finished == true) {
                    // "From" marks the link-email path, and "UserData" carries the email entered
                    // in the sheet.
                    val bundle = bundleOf("From" to "LinkEmail")
                    bundle.putString("UserData", emailId)
                    findNavController().navigate(R.id.action_navigation_create_password_to_navigation_sso_verify_email_otp,bundle)

                } else {
                    showMessage(response.data?.message,(activity as BaseActivity<*>).bgView)
                }
            }
        })

    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPasswordToggle() {
        val passwordEdittext = requireView().findViewById<AppCompatEditText>(R.id.ed_password)
        // A tap on the field counts as a toggle only on finger lift inside the end drawable's
        // area. All other touches return false, so normal editing and cursor placement still
        // happen.
        passwordEdittext.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // The tap must land within the last drawable-width pixels of the field. For a
                    // 600 px field with a 48 px icon, x ≥ 552 toggles visibility.
                    if (event.x >= (requireView().findViewById<AppCompatEditText>(R.id.ed_password).width - requireView().findViewById<AppCompatEditText>(R.id.ed_password).compoundDrawables[2].bounds.width())) {
                        // Toggle password visibility
                        if (passwordVisible) {
                            passwordVisible = false
                            // The icon and the transformation change together, so the drawable
                            // always matches whether the text is masked.
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_hidepassword),
                                null
                            )
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).transformationMethod = PasswordTransformationMethod.getInstance()
                            // Changing the transformation method can move the cursor, so it is put
                            // back at the end of the text.
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).setSelection(requireView().findViewById<AppCompatEditText>(R.id.ed_password).text!!.length)
                        } else {
                            passwordVisible = true
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_showpassword),
                                null
                            )
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                            requireView().findViewById<AppCompatEditText>(R.id.ed_password).setSelection(requireView().findViewById<AppCompatEditText>(R.id.ed_password).text!!.length)
                        }
                        // Returning true consumes the lift, so the tap on the icon does not also
                        // reposition the cursor or open the keyboard.
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * Replaces every existing filter on the receiver with a single LengthFilter, so any filter set
     * earlier is discarded.
     */
    fun EditText.setMaxLength(maxLength: Int) {
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)
        this.filters = filterArray
    }
}
