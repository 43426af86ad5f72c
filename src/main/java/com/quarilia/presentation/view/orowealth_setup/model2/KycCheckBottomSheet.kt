/*
 * Collects a PAN and a date of birth in a bottom sheet, checks the PAN with the server while it is
 * typed, and on the check button applies for a new CAN and hands the outcome to a listener.
 * onCreate registers observers on the view model's two LiveData streams, and onViewCreated wires
 * the click and text listeners. Typing leads through checkPan to observePanCheck, and the button
 * leads through isInputValid, validateAndSubmit and applyNewCan to observeApplyResult. The date
 * picker writes dob, which buildApplyRequest reads later, and observeApplyResult fills canDetails.
 * Each request shows the progress bar, and any response from either stream hides it.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class KycCheckBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by newInstance and cleared in onDetach; every outcome of the apply call is reported
     * through it.
     */
    private var listener: ObjectDialogListener? = null
    private val viewModel: OroWealthSetupViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()
    protected val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Assigned in onViewCreated; observeApplyResult writes into it, so it relies on the view
     * having been created before an apply result arrives.
     */
    lateinit var canDetails: SetupFormValues
    /**
     * Empty until a date is picked; it then holds the whole formatted date, which is stored in
     * preferences and sent unchanged in the apply request.
     */
    var dob = ""

    companion object {
        /**
         * The listener is held in a field and not in the fragment arguments; a sheet built any
         * other way closes.
         */
        fun newInstance(listener: ObjectDialogListener): KycCheckBottomSheet {
            val fragment = KycCheckBottomSheet()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which is why it is applied in onCreate
        // rather than later.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Both observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment instance, not once per view.
        observeApplyResult()
        observePanCheck()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kyc_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        viewModel.initialize()

        setupSheetBehavior()

        val setupDetails = preferenceHelper.getSetupDetails("") as String
        canDetails = SetupFormValues()

        // The button and the three date fields share the single onClick handler below.
        requireView().findViewById<AppCompatButton>(R.id.btn_check)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.text_day)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_month)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_year)
            .setOnClickListener(this)


        requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit that leaves ten or more characters triggers a check, so typing an
            // eleventh character sends a second request or shows a second toast. Shorter text does
            // nothing.
            override fun afterTextChanged(s: Editable) {
                // Any exception from validation or from building the request is logged and
                // swallowed, so typing is not interrupted.
                try {
                    if(requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString().length >= 10) {
                        if(InputValidator.isValidPan(requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString())) {
                            checkPan()
                        } else {
                            ViewUtils.showFragmentToast(
                                this@KycCheckBottomSheet,
                                "Invalid Pan Number"
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.logInfo("Input exception ${e.printStackTrace()} ${e.message}")
                    LogUtils.logMessage(e.message)
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        // The screen view is logged on every attach, before the superclass call.
        analyticsTracker.logScreenView(analyticsTracker.oroWealthKycVerification, KycCheckBottomSheet::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onDetach() {
        // Later responses still reach the observers, but the safe calls on the listener then send
        // them nowhere.
        listener = null
        super.onDetach()
    }

    override fun onClick(v: View?) {
        // A click with no view is ignored.
        val id = v?.id ?: return
        when (id) {
            R.id.text_day -> {
                // The callback splits the formatted date on "/" and destructures it into three
                // parts. With a dd/MM/yyyy pattern, "05/09/1990" gives day "05", month "09" and
                // year "1990". Fewer than three parts would throw.
                DatePickerHelper(activity) { picker: DatePickerHelper ->
                    val simpleDateFormat = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    SimpleDateFormat("EEEE")
                    val date = simpleDateFormat.format(picker.calendar.time)
                    val split = date.split("/".toRegex()).toTypedArray()
                    val (day, month, year) = split
                    dob = date
                    preferenceHelper.setFirstValue(dob)
                    requireView().findViewById<AppCompatTextView>(R.id.text_day)
                        .text = day
                    requireView().findViewById<AppCompatTextView>(R.id.text_month)
                        .text = month
                    requireView().findViewById<AppCompatTextView>(R.id.text_year)
                        .text = year
                }.show()
            }
            // The month and year fields have no picker of their own; they simulate a click on the
            // day field.
            R.id.text_month, R.id.text_year -> requireView().findViewById<AppCompatTextView>(R.id.text_day).performClick()
            // Submission happens only when both the PAN and the day checks pass.
            R.id.btn_check -> if (isInputValid()) validateAndSubmit()
        }
    }

    private fun setupSheetBehavior() {
        // The dialog already exists when the view is created, and this listener runs once it is
        // shown. The peek height is set to the sheet's laid-out height so the whole sheet is
        // visible in its collapsed state, and the parent is re-laid out to apply it.
        dialog!!.setOnShowListener { dialogInterface: DialogInterface ->
            val coordinatorLayout: CoordinatorLayout
            val bottomSheet: FrameLayout =
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            coordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val sheetBehavior: BottomSheetBehavior<View?> =
                BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.setPeekHeight(bottomSheet.height)
            coordinatorLayout.parent.requestLayout()
        }
    }

    private fun checkPan() {
        showProgress()
        // The request takes the field's current text, not the text that triggered the check.
        viewModel.checkPan(buildPanCheckRequest())
    }

    private fun buildPanCheckRequest(): CheckPanRequest {
        val request = CheckPanRequest()
        request.accessToken = preferenceHelper.getAccessToken().toString()
        request.pan = requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString()
        return request
    }

    private fun observePanCheck() {
        // The progress bar is hidden for every emission, including statuses other than success and
        // error.
        viewModel.panCheckLiveData.observe(this) { response ->
            hideProgress()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val apiResponse: ApiResponse? = response.data
                    // On success the tick is shown, the PAN is saved and the result is toasted. On
                    // failure the error is toasted and the tick keeps its current visibility; only
                    // a transport error hides it.
                    if(apiResponse?.success!!) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatImageView>(R.id.ic_pan_checked))
                        preferenceHelper.setPanNumber(requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString())
                        ViewUtils.showFragmentToast(
                            this@KycCheckBottomSheet,
                            response.data?.result
                        )
                    } else {
                        ViewUtils.showFragmentToast(
                            this@KycCheckBottomSheet,
                            response.data?.error
                        )
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.makeViewsGone(requireView().findViewById<AppCompatImageView>(R.id.ic_pan_checked))
                    ViewUtils.showFragmentToast(this@KycCheckBottomSheet, response.message)
                }
                else -> {}
            }
        }
    }

    private fun validateAndSubmit() {
        //check dob
        val day : String = requireView().findViewById<AppCompatTextView>(R.id.text_day).text.toString()
        val month : String = requireView().findViewById<AppCompatTextView>(R.id.text_month).text.toString()
        val year : String = requireView().findViewById<AppCompatTextView>(R.id.text_year).text.toString()

        // Only the year decides the age check. An empty year goes straight to the age toast.
        if (!TextUtils.isEmpty(year) && isAgeValid(year.toInt())) {
            applyNewCan()
        } else {
            ViewUtils.showFragmentToast(this@KycCheckBottomSheet, "Minimum age should be 18")
        }
    }

    /**
     * Age is the difference of calendar years, ignoring month and day. A difference of 18 passes
     * even if the birthday has not yet come this year, while 17 and 100 both fail.
     */
    fun isAgeValid(userDob: Int): Boolean {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)

        val userAge = year - userDob
        return userAge in 18..99
    }

    /**
     * Both checks always run, so empty PAN and empty day can show two toasts in a row.
     */
    private fun isInputValid(): Boolean {
        var isValid = true
        val pan = requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString()
        val day: String = requireView().findViewById<AppCompatTextView>(R.id.text_day).text.toString()

        if (pan.isEmpty()) {
            ViewUtils.showFragmentToast(
                this@KycCheckBottomSheet,
                getString(R.string.text_kyc_pan_validation_alert_msg)
            )
            isValid = false
        }
        if (TextUtils.isEmpty(day)) {
            ViewUtils.showFragmentToast(
                this@KycCheckBottomSheet,
                getString(R.string.text_kyc_date_validation_alert_msg)
            )
            isValid = false
        }
        return isValid
    }

    private fun applyNewCan() {
        showProgress()
        viewModel.applyNewCan(buildApplyRequest())
    }

    private fun buildApplyRequest(): ApplyNewCanRequest {
        val request = ApplyNewCanRequest()
        request.accessToken = preferenceHelper.getAccessToken().toString()
        request.pan = requireView().findViewById<AppCompatEditText>(R.id.edt_pan_id).text.toString()
        request.Platform = "web"
        request.source = "iosApp"
        request.dob = dob
        return request
    }

    private fun observeApplyResult() {
        // Branches on exact string matches of response and userMessage. Each branch passes a code
        // and a payload to the listener, then calls onSheetShown with this sheet. A network error
        // only shows a toast.
        viewModel.applyNewCanLiveData.observe(this) { response ->
            hideProgress()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val responseObject = response?.data?.status
                    //already kyc done
                    if (responseObject?.response == "success" && responseObject?.userMessage == "Verified Kyc") {
                        val details = response.data?.data
                        // toString on a missing field yields the text "null", so absent values
                        // reach the form data as that text rather than as null.
                        canDetails.valueA = details?.pan.toString()
                        canDetails?.valueD = details?.mobile.toString()
                        canDetails?.valueB = details?.dob.toString()
                        canDetails?.valueC = details?.gender.toString()
                        canDetails?.valueE = details?.address1.toString()
                        canDetails?.valueF = details?.city.toString()
                        canDetails?.valueH = details?.state.toString()
                        canDetails?.valueG = details?.pincode.toString()
                        canDetails?.reserved = details?.occupation.toString()
                        canDetails?.valueI = "Verified Kyc"
                        preferenceHelper.setDeviceName(details?.name.toString())
                        // Code 1 carries the form data built from canDetails, in the constructor's
                        // order: mobile (valueD) first, then pan, dob, gender, address1, city,
                        // state (valueH), pincode (valueG) and the status text.
                        listener?.onObjectSelected(
                            1,
                          ApplyNewCanFormData(
                              canDetails.valueD,
                              canDetails.valueA, canDetails.valueB, canDetails.valueC,
                              canDetails.valueE, canDetails.valueF,
                              canDetails.valueH, canDetails.valueG,
                              canDetails.valueI
                          ))
                        listener?.onSheetShown(this@KycCheckBottomSheet)

                    } else if(responseObject?.response == "success" && responseObject?.userMessage == "New Kyc") {
                        // Code 3 is sent only for a success response whose message is exactly "New
                        // Kyc".
                        listener?.onObjectSelected(3, responseObject?.userMessage.toString())
                        listener?.onSheetShown(this@KycCheckBottomSheet)
                    } else {
                        // Any other result, including a non-success response, sends code 2 with
                        // the message, which is the text "null" when the status or message is
                        // absent.
                        listener?.onObjectSelected(2, responseObject?.userMessage.toString())
                        listener?.onSheetShown(this@KycCheckBottomSheet)
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this@KycCheckBottomSheet, response.message)
                }
                else -> {}
            }
        }
    }

    private fun showProgress() {
        // The safe calls make both progress helpers do nothing once the view is gone.
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
            View.VISIBLE
    }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }
}
