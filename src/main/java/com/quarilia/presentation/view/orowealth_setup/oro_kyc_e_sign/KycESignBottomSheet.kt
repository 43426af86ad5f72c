/*
 * Shows a bottom sheet that asks whether to e-sign the KYC. If the "yes" radio button is checked
 * when Proceed is tapped, it builds a signing-URL request from stored preferences and sends it to
 * the view model. It then waits on the view model's LiveData to open a web view with the returned
 * URL, notify the listener and dismiss. The progress bar is shown when a request starts and hidden
 * on every result. The listener exists only between newInstance and onDetach.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showFragmentToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class KycESignBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private val preferenceHelper: PreferenceHelper by inject()
    private val navigationHandler: ActivityNavigator by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val viewModel: KycESignViewModel by viewModel()

    /**
     * Set only by newInstance and not saved in the arguments, so a fragment recreated by the
     * system has it null; every use is a safe call.
     */
    private var listener: ObjectDialogListener? = null

    // variables
    private var redirectUrl: String? = null


    companion object {
        /**
         * Use this instead of the constructor so the listener gets attached.
         */
        fun newInstance(listener: ObjectDialogListener): KycESignBottomSheet {
            val fragment = KycESignBottomSheet()
            fragment.listener = listener
            return fragment
        }
    }

    // Sets the sheet's peek height to its full content height once the dialog is shown.
    private fun configureBottomSheet() {
        dialog!!.setOnShowListener { dialog ->
            val dialogChild = dialog as BottomSheetDialog
            val bottomSheet = dialogChild.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val parent = bottomSheet!!.parent as CoordinatorLayout
            // Making the peek height equal to the measured sheet height opens the sheet fully
            // rather than partly collapsed. requestLayout on the coordinator's parent applies the
            // new height.
            BottomSheetBehavior.from(bottomSheet).peekHeight = bottomSheet.height
            parent.parent.requestLayout()
        }
    }

    /**
     * Fields come from PreferenceHelper at call time, so the request uses the values stored when
     * Proceed is tapped.
     */
    private fun buildESigningUrlRequest(): KYCeSigningUrlRequest {
        val request = KYCeSigningUrlRequest()
        request.accessToken = preferenceHelper.getAccessToken().toString()
        request.pan = preferenceHelper.getPan()
        request.mobile = preferenceHelper.getMobile()
        return request
    }

    /**
     * Unlike the signing-URL request, this one carries no mobile number.
     */
    private fun buildDroppedOffRequest(): KYCIsESigningDroppedOffRequest {
        val request = KYCIsESigningDroppedOffRequest()
        request.accessToken = preferenceHelper.getAccessToken().toString()
        request.pan = preferenceHelper.getPan()
        return request
    }

    private fun observeESignUrl(){
        // The fragment itself, not its view, is the lifecycle owner, so one observer lasts for the
        // fragment's whole life. Every emission hides the progress bar, including statuses other
        // than SUCCESS and ERROR.
        viewModel.eSignUrlResult.observe(this, Observer { response ->

            hideProgressBar()

            when (response.status) {
                ResourceStatus.SUCCESS -> {

                    val responseData = response.data
                    // Only an explicit success=false shows the server message. Null data falls
                    // through to the else branch, where it gives a null URL and the not-found
                    // toast.
                    if (responseData != null && !responseData.success) {
                        showFragmentToast(responseData.msg)
                    } else {
                        redirectUrl = responseData?.data?.signingUrl
                        if (redirectUrl.isNullOrEmpty()) {
                            showFragmentToast("Redirection URL not found.")
                        } else {
                            openESignPage()
                            // Code 1 is sent only after the web view has been launched.
                            listener?.onObjectSelected(1, "Sign in success")
                            listener?.onSheetShown(this)
                        }

                    }

                    // Runs on every SUCCESS emission, whether or not a URL was found. ERROR leaves
                    // the sheet open so the user can tap Proceed again.
                    dismiss()
                }
                ResourceStatus.ERROR -> {
                    showFragmentToast(response.message)
                }
                else -> {
                }
            }
        })
    }


    private fun hideProgressBar() {
        // The safe call makes this do nothing once the view has been destroyed.
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE

    }


    private fun openESignPage() {
        val bundle = Bundle()
        // The URL goes to the e-sign web view under the bundle key "OroESignUrl".
        bundle.putString("OroESignUrl", redirectUrl)
        navigationHandler.openEsignWebview(requireContext(), bundle)
    }

    private fun submitESign() {
        showProgressBar()
        viewModel.requestESignUrl(buildESigningUrlRequest())
    }

    /**
     * The result is published to the view model's droppedOffResult, not to eSignUrlResult.
     */
    fun checkESignDroppedOff() {
        showProgressBar()
        viewModel.checkESignDroppedOff(buildDroppedOffRequest())
    }

    override fun onAttach(context: Context) {
        // Logs the screen view before the superclass attach.
        analyticsTracker.logScreenView(analyticsTracker.oroWealthKycAadharLinking, this::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Registering in onCreate instead of onViewCreated keeps it to one observer per fragment
        // instance.
        observeESignUrl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kyc_e_sign, container, false)
    }

    override fun onDetach() {
        // Drops the reference to the host so it is not kept after detach.
        listener = null
        super.onDetach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()

        requireView().findViewById<AppCompatButton>(ViewIds.btn_proceed).setOnClickListener(this)
        requireView().findViewById<RadioGroup>(ViewIds.radio_group).setOnCheckedChangeListener(this)
    }

    /**
     * Nothing happens on selection; the choice is read only when Proceed is clicked.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {}

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_proceed) {
            // Only rb_yes starts a request. Any other state, including nothing checked, just
            // dismisses the sheet.
            val isEsignOption = requireView().findViewById<AppCompatRadioButton>(ViewIds.rb_yes).isChecked

            if (isEsignOption) submitESign()
            else dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
