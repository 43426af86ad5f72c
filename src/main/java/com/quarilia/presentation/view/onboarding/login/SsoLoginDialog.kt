/*
 * A bottom sheet dialog fragment lets the user choose how to sign in (skip, Google, Facebook, or a
 * typed email or mobile number) and reports the choice to a MessageDialogListener. Instances must
 * come from newInstance, which sets the listener, the login source and the activity and builds the
 * Google API client that onStart connects and onStop disconnects. onCreate subscribes to the view
 * model's credential and ISD-code LiveData before asking it to fetch codes; the codes fill a
 * spinner that is visible only while the input is all digits. Focusing the input launches a
 * phone-number hint picker once, and its result goes to the host activity. Every choice calls
 * onMessageSelected then onSheetShown, and every choice except skip first logs a login analytics
 * event.
 */
package com.quarilia.presentation.view.onboarding.login

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.mobile.sendOtp.IsdCodesResponse
import com.quarilia.presentation.view.onboarding.welcome.WelcomeViewModel
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.SignInOption
import com.quarilia.presentation.view.utils.text.ViewUtils

import kotlinx.android.synthetic.main.fragment_sso_login_dialog.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SsoLoginDialog : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Built in newInstance with the Google Sign-In API and auto-managed on the activity; onStart
     * and onStop later connect and disconnect it directly.
     */
    lateinit var apiClient: GoogleApiClient

    /**
     * Only "PORTFOLIO" and "TRANSACTION" change the titles in onViewCreated; any other value keeps
     * the layout's own text.
     */
    private var loginSource = ""
    /**
     * Cleared in onDetach, so click and dismiss callbacks after detach do nothing.
     */
    private var listener: MessageDialogListener? = null
    private val preferenceHelper: PreferenceHelper by inject()
    protected val navigator: ActivityNavigator by inject()
    val welcomeViewModel: WelcomeViewModel by viewModel()
    /**
     * Guards the focus listener so the hint picker opens only on the first focus.
     */
    var hintRequested = false
    /**
     * Holds the same entries in the same order as the spinner adapter, so the spinner's selected
     * position indexes straight into it.
     */
    val isdList = ArrayList<String>()
    /**
     * Request code passed with the hint picker intent; the activity receives it in its result
     * callback.
     */
    private val hintRequestCode = 122
    protected val commonHelper: AnalyticsTracker by inject()
    /**
     * Set only by newInstance and used to launch the hint picker and to stop auto-management.
     */
    private lateinit var mActivity: Activity

    companion object {
        fun newInstance(
            listener: MessageDialogListener,
            type: String,
            activity: Activity
        ) = SsoLoginDialog().apply {
            this.listener = listener
            this.loginSource = type
            this.mActivity = activity


            val builder = GoogleApiClient.Builder(activity)
            builder.addApi(Auth.GOOGLE_SIGN_IN_API)

            // Auto-management ties the client's connection to the activity's lifecycle until
            // onStart stops it.
            builder.enableAutoManage(activity as FragmentActivity, ConnectionFailedListener)

            apiClient = builder.build()
        }

        /**
         * Sets the peek height to the sheet's full measured height, so the sheet opens fully shown
         * instead of partly collapsed, then requests a layout on the coordinator's parent so the
         * new peek height is applied.
         */
        private object BottomSheetShowListener : DialogInterface.OnShowListener {

            override fun onShow(dialog: DialogInterface) {
                val sheetDialog = dialog as BottomSheetDialog
                // design_bottom_sheet is the Material container that wraps this fragment's view
                // inside a BottomSheetDialog.
                val bottomSheet = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

                val coordinator: CoordinatorLayout = bottomSheet.parent as CoordinatorLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = bottomSheet.height

                coordinator.parent.requestLayout()
            }
        }

        /**
         * Connection failures are only logged; the dialog keeps working without the client.
         */
        private object ConnectionFailedListener : GoogleApiClient.OnConnectionFailedListener {

            override fun onConnectionFailed(connectionResult: ConnectionResult) {
                Logger.logInfo("Connection failed")
            }
        }
    }

    /**
     * Needs the dialog to exist already, which is why it is called from onViewCreated and not from
     * onCreate.
     */
    private fun setupDialogListener() {
        val dialog = dialog
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    private fun observeLoginCredentials() {
        // Starts the view model's session-event handling before the shared value is observed.
        welcomeViewModel.observeSessionEvents()
        welcomeViewModel.getSharedValueLiveData().observe(this, object : Observer<ResponseWrapper<String>> {
            override fun onChanged(responseWrapper: ResponseWrapper<String>) {
                // A leading "+91" is dropped, so "+919876543210" becomes "9876543210"; that
                // all-digit text then makes the text watcher show the ISD spinner. If data is
                // null, the field is cleared.
                ed_login_credentials.setText(responseWrapper.data?.replace("+91",""))

            }
        })
    }

    private fun observeIsdCodes() {
        welcomeViewModel.sendOtpLiveData.observe(this, object :
            Observer<ResponseWrapper<IsdCodesResponse>> {
            override fun onChanged(responseWrapper: ResponseWrapper<IsdCodesResponse>) {

                // If any level of the response is null, the spinner and isdList stay unchanged.
                responseWrapper.data?.data?.items?.let { arrayList ->
                    val codes = ArrayList<String>()
                    for (isdCode in arrayList) {
                        val code = isdCode.code
                        // Null or empty codes are skipped; every other code gets a leading "+", so
                        // "44" becomes "+44".
                        if (code != null && !TextUtils.isEmpty(code)) {
                            // "91" is put first so that it is the preselected entry
                            if (code.removePrefix("+") == "91") {
                                // Both "91" and "+91" end up as "+91" at index 0; if both appear,
                                // the later one ends up first.
                                codes.add(0, if (code.startsWith("+")) code else "+$code")
                            } else {
                                codes.add(if (code.startsWith("+")) code else "+$code")
                            }
                        }
                    }

                    // The same list instance is cleared and refilled so isdList keeps matching the
                    // adapter built from it.
                    isdList.clear()
                    isdList.addAll(codes)
                    populateIsdSpinner(isdList)
                }
            }
        })
    }

    /**
     * Requests phone-number hints through the connected API client. The picker is started on the
     * activity, not on this fragment, so the chosen number comes back in the activity's result
     * callback with hintRequestCode.
     */
    private fun requestHint(activity: Activity) {
        val hintRequest = HintRequest.Builder().apply {
            setPhoneNumberIdentifierSupported(true)
        }.build()

        val intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest)

        activity.startIntentSenderForResult(
            intent.intentSender,
            hintRequestCode,
            null,
            0,
            0,
            0
        )
    }

    /**
     * The observers are registered before fetchIsdCodes so the fetched codes reach
     * observeIsdCodes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetSSODialogTheme)
        observeLoginCredentials()
        observeIsdCodes()

        welcomeViewModel.fetchIsdCodes()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sso_login_dialog, container, false)
    }

    /**
     * Reaches spinner_isd through the view, so it only works once the view has been created.
     * Selecting position 0 without animation picks "+91" whenever that code was present.
     */
    fun populateIsdSpinner(isdCodes: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_isd, isdCodes)

        adapter.setDropDownViewResource(R.layout.layout_isd)

        spinner_isd.adapter = adapter
        spinner_isd.setSelection(0, false)

        // Both callbacks are empty; the selection is read only when continue is tapped.
        spinner_isd.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Stops auto-management before connecting by hand, so the client is connected only while this
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        apiClient.stopAutoManage(mActivity as FragmentActivity)
        apiClient.connect()
    }

    override fun onStop() {
        apiClient.disconnect()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogListener()
        tv_skip.setOnClickListener(this)
        btn_google_login.setOnClickListener(this)
        btn_fb_login.setOnClickListener(this)
        button_continue.setOnClickListener(this)
        val isPortfolio = loginSource == "PORTFOLIO"

        if (isPortfolio) {
            tv_title_one.setText(context?.getString(R.string.text_login_register))
            tv_title_one.setTextSize(18f)
            tv_title_two.setText(
                context?.getString(R.string.text_to_create_your_portfolio)
            )
        } else if (loginSource == "TRANSACTION") {
            tv_title_one.setTextSize(18f)

            tv_title_one.setText(
                context?.getString(R.string.text_login_register)
            )
            tv_title_two.setText(
                context?.getString(
                    R.string.text_to_carry_out_any_transactions
                )
            )
        }

        val privacyPolicyTxt = "By sign up or skipping you are agreeing to our "
        val privacyPolicySpannable = SpannableStringBuilder(privacyPolicyTxt)
        privacyPolicySpannable.append("Privacy Policy")
        // The span covers the last 14 characters, exactly the "Privacy Policy" text just appended,
        // so it must be set before " and " is added.
        privacyPolicySpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The page address goes under the "News" key in the bundle for
                // navigator.openWebView.
                val bundle = Bundle()
                bundle.putString(
                    "News",
                    "https://portal.example/privacy-policy"
                )
                navigator.openWebView(requireContext(), bundle)
            }
        },
            privacyPolicySpannable.length - 14,
            privacyPolicySpannable.length,
            0
        )
        privacyPolicySpannable.append(" and ")
        privacyPolicySpannable.append("Terms & Conditions")
        // 18 is the length of "Terms & Conditions", so the span covers just that appended text.
        privacyPolicySpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString(
                    "News",
                    "https://portal.example/terms-of-use"
                )
                navigator.openWebView(requireContext(), bundle)
            }
        },
            privacyPolicySpannable.length - 18,
            privacyPolicySpannable.length,
            0
        )

        // LinkMovementMethod lets the ClickableSpans receive taps.
        tv_privacy_policy.movementMethod =
            LinkMovementMethod.getInstance()
        tv_privacy_policy.setText(
            privacyPolicySpannable,
            TextView.BufferType.SPANNABLE
        )

        ed_login_credentials.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !hintRequested) {
                requestHint(mActivity)
                hintRequested = true
            }
        }

        ed_login_credentials.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(str: CharSequence?, i2: Int, i3: Int, i4: Int) {}

            override fun onTextChanged(str: CharSequence?, i2: Int, i3: Int, i4: Int) {}

            override fun afterTextChanged(editable: Editable?) {

                if (!TextUtils.isEmpty(editable.toString())) {

                    if (TextUtils.isDigitsOnly(editable.toString())) {
                        ViewUtils.makeViewsVisible(
                            spinner_isd
                        )
                    } else {
                        ViewUtils.makeViewsGone(
                            spinner_isd
                        )
                    }

                } else {
                    ViewUtils.makeViewsGone(
                        spinner_isd
                    )
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Skip logs no analytics event, unlike the other choices.
            R.id.tv_skip -> listener?.let {
                it.onMessageSelected(SignInOption.SKIP.toString())
                it.onSheetShown(this)
            }
            R.id.btn_google_login -> {
                val bundle = Bundle()
                bundle.putString(commonHelper.loginType, SignInOption.GOOGLE_SIGNUP.toString())
                commonHelper.logEvent(commonHelper.login,bundle)

                listener?.let {
                    it.onMessageSelected(SignInOption.GOOGLE_SIGNUP.toString())
                    it.onSheetShown(this)
                }
            }
            R.id.btn_fb_login -> {
                val bundle = Bundle()
                bundle.putString(commonHelper.loginType, SignInOption.FACEBOOK_SIGNUP.toString())
                commonHelper.logEvent(commonHelper.login,bundle)

                listener?.let {
                    it.onMessageSelected(SignInOption.FACEBOOK_SIGNUP.toString())
                    it.onSheetShown(this)
                }
            }
            R.id.button_continue -> {
                // Email is tried before mobile, and input that is neither, or that is empty, only
                // shows the validation toast and notifies no one.
                val sso = ed_login_credentials.text.toString()
                var userName = sso
                if (TextUtils.isEmpty(sso)) {
                    ViewUtils.showLongToast(
                        this,
                        getString(R.string.text_sso_login_validation_alert_msg)
                    )
                    return
                } else {
                    val option: String
                    if (InputValidator.isValidEmail(sso)) {
                        option = SignInOption.EMAIL.toString()
                        preferenceHelper.saveUserEmail(sso)
                    } else if (InputValidator.isValidMobileOrLongNumber(sso)) {
                        // getOrNull covers an empty isdList and a spinner with no selection
                        // (position -1), both of which end in the toast.
                        val isd = isdList.getOrNull(spinner_isd.selectedItemPosition)
                        if (isd == null) {
                            ViewUtils.showLongToast(
                                this,
                                getString(R.string.text_sso_login_validation_alert_msg)
                            )
                            return
                        }
                        option = SignInOption.MOBILE.toString()
                        // The ISD code without "+" is put before the typed number, so "+91" and
                        // "9876543210" are saved as "919876543210".
                        preferenceHelper.saveMobileNum(
                            isd.replace("+","") + userName
                        )
                    } else {
                        ViewUtils.showLongToast(
                            this,
                            getString(R.string.text_sso_login_validation_alert_msg)
                        )
                        return
                    }

                    val bundle = Bundle()
                    bundle.putString(commonHelper.loginType, option)
                    commonHelper.logEvent(commonHelper.login,bundle)

                    // The option sent is the same string that was logged, EMAIL or MOBILE.
                    listener?.let {
                        it.onMessageSelected(option)
                        it.onSheetShown(this)
                    }
                }
            }
            else -> return
        }
    }

    /**
     * The listener also hears of dismissals that came from a swipe or an outside touch, not only
     * from the buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.let {
            it.onSheetShown(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
