/*
 * Shows a bottom sheet that takes an email address, checks it and asks the view model to send an
 * OTP to it. A click on get-started checks the trimmed field text with InputValidator. Valid input
 * shows the progress bar and calls sendOtp; invalid input shows a toast. The otpResult observer
 * registered in onViewCreated hides the progress bar on every emission. On SUCCESS it shows the
 * returned message, passes the email to the listener and then passes the sheet itself; any other
 * status does nothing more. The listener is set only through create and is cleared in onDetach.
 */
package com.quarilia.presentation.view.dashboard.home.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.orowealth.OrowealthSendOtpRequest
import com.quarilia.feature.orowealth.gateway.OroWealthViewModel
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailEntrySheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Every call on it uses a safe call, so after onDetach, or when the sheet was not built by
     * create, the host gets no callbacks.
     */
    private var listener: ObjectDialogListener? = null
    /**
     * sendOtp and otpResult go through this one instance, so the observer sees the result of this
     * sheet's own request.
     */
    private val otpViewModel: OroWealthViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because the dialog is built after onCreate returns and
        // takes its theme then.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mf_invest_enter_email_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment handles the click itself, and onClick matches it against
        // R.id.btn_get_started.
        view.findViewById<Button>(ViewIds.getStartedButton).setOnClickListener(this)
        // By onViewCreated the DialogFragment has already built its dialog, which is why the
        // non-null assertion in setupBottomSheet holds here.
        setupBottomSheet()
        observeOtpResult()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_get_started -> {
                if (InputValidator.isValidEmail(requireView().findViewById<EditText>(
                            ViewIds.emailInput)
                                    .text.toString().trim()))sendOtp()
                else showLongToast("Please enter valid email address")
            }
        }
    }

    private fun setupBottomSheet() {
        dialog!!.setOnShowListener(EmailSheetExpandListener)
    }

    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
    }

    private fun observeOtpResult() {
        otpViewModel.otpResult.observe(this, Observer {
            hideProgressBar()
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // String templating turns a missing data or msg into the text "null" rather
                    // than failing.
                    showLongToast("${it.data?.msg}")
                    // The host receives 1 and the trimmed field text as it stands when the result arrives,
                    // not when the request was sent.
                    listener?.onObjectSelected(1, requireView().findViewById<EditText>(ViewIds.emailInput).text.toString().trim())
                    // The host gets the email first and then the sheet, so it can act on the
                    // address before dealing with the sheet.
                    listener?.onSheetShown(this@EmailEntrySheet)

                }
                else -> {}
            }
        })
    }

    private fun sendOtp() {
        // The bar stays visible until the next otpResult emission, whatever its status, reaches
        // hideProgressBar.
        showProgressBar()
        otpViewModel.sendOtp(OrowealthSendOtpRequest(
            com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroClientId("PARTNER_USER_ID"),
            requireView().findViewById<EditText>(ViewIds.emailInput).text.toString().trim(),
            "true",
            "PARTNER_WEB_ID"))
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * This is the only path that sets listener.
         */
        fun create(listener: ObjectDialogListener): EmailEntrySheet {
            return EmailEntrySheet().apply {
                this.listener = listener
            }
        }
    }
}
