package com.quarilia.presentation.view.dashboard.home.otp

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.AuthorizationOtpGetCodeRequest
import com.quarilia.data.cloud.request.orowealth.GetOauthTokenRequest
import com.quarilia.feature.orowealth.gateway.OroWealthViewModel
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet that takes the OTP OroWealth mailed to the email of EmailEntrySheet, trades it for
 * an authorization code and then for an access token. The token is kept as the OroWealth access
 * token and handed to the host, which uploads the CAMS statement with it.
 */
class EnterOtpBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    private var email: String = ""
    private val otpViewModel: OroWealthViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mf_invest_enter_otp_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_otp_sent_to).text = email
        view.findViewById<View>(R.id.btn_verify_otp).setOnClickListener(this)
        dialog!!.setOnShowListener(EmailSheetExpandListener)
        observeAuthorization()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_verify_otp) {
            val otp = requireView().findViewById<EditText>(R.id.edit_otp).text.toString().trim()
            if (TextUtils.isEmpty(otp)) {
                showLongToast("Please enter the OTP")
                return
            }
            showProgressBar(true)
            otpViewModel.getAuthorizationCode(
                AuthorizationOtpGetCodeRequest(CLIENT_ID, "code", REDIRECT_URI, SCOPE, null, email, otp)
            )
        }
    }

    private fun observeAuthorization() {
        // The code from the OTP check is traded for a token; the token goes back to the host.
        otpViewModel.authCodeLiveData.observe(this, Observer {
            if (it.status == ResourceStatus.SUCCESS) {
                val code = it.data?.payload?.code
                if (TextUtils.isEmpty(code)) {
                    showProgressBar(false)
                    showLongToast("Invalid OTP")
                } else {
                    otpViewModel.getOAuthToken(
                        GetOauthTokenRequest(CLIENT_ID, null, REDIRECT_URI, "authorization_code", code)
                    )
                }
            } else if (it.status == ResourceStatus.ERROR) {
                showProgressBar(false)
                showLongToast(it.message ?: "Invalid OTP")
            }
        })
        otpViewModel.tokenResult.observe(this, Observer {
            showProgressBar(false)
            val accessToken = it.data?.accessToken
            if (it.status == ResourceStatus.SUCCESS && accessToken != null) {
                preferenceHelper.saveOroAccessToken(accessToken)
                listener?.onObjectSelected(1, accessToken)
                listener?.onSheetShown(this@EnterOtpBottomSheet)
            } else if (it.status == ResourceStatus.ERROR) {
                showLongToast(it.message ?: "Could not verify the OTP")
            }
        })
    }

    private fun showProgressBar(show: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        // The OroWealth OAuth client of the app: the setting orowealth.clientId, as the other sign-in screens read it.
        private val CLIENT_ID get() = com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroClientId("")
        private const val REDIRECT_URI = "htlab://com.quarilia.oroauth"
        private const val SCOPE = "read write"

        fun create(listener: ObjectDialogListener, email: String): EnterOtpBottomSheet {
            return EnterOtpBottomSheet().apply {
                this.listener = listener
                this.email = email
            }
        }
    }
}
