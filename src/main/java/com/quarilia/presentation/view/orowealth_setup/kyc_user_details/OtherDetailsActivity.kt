/*
 * Collects four KYC answers (income slab, occupation, political exposure and marital status) and
 * returns them to the launching screen as result extras. initView can ask SavedKycFormViewModel
 * for the saved form, and a SUCCESS reply fills the four labels. Otherwise the user fills each
 * label by tapping its row, which opens a bottom sheet whose listener writes the chosen value
 * back. The submit button runs validateInput over the labels' current text, then copies that text
 * into the launch intent, sets RESULT_OK and finishes. The labels are the only form state, so
 * whatever they show at submit time is what gets returned.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.IncomeRangeSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.MaritalStatusSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.OccupationSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.YesNoSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel
import com.quarilia.presentation.view.utils.Logger
import kotlinx.android.synthetic.main.activity_other_details.*

class OtherDetailsActivity : BaseActivity<SavedKycFormViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_other_details

    // Decides whether to prefill from the server; stays false unless the launching intent carries
    // get_saved_others_details set to true.
    private var loadSaved = false

    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        if (intent.hasExtra("get_saved_others_details"))
            // The false default keeps the flag off when the extra is present but is not a boolean
            // true.
            loadSaved = intent.getBooleanExtra("get_saved_others_details", false)

        // Prefill the form with the previously saved KYC details
        if (loadSaved) {
            // The request is sent before the observer is registered. LiveData hands its latest
            // value to an observer once that observer becomes active, so a reply that arrives
            // first is still applied.
            requestSavedDetails()
            observeSavedDetails()
        }

        text_back.setOnClickListener {
            onBackPressed()
        }

        // All five views share this activity's onClick, which dispatches on the view id.
        spinner_income_slab.setOnClickListener(this)
        spinner_occupation.setOnClickListener(this)
        spinner_politically_exp.setOnClickListener(this)
        spinner_marital_status.setOnClickListener(this)
        button_sign_in.setOnClickListener(this)
    }

    private fun requestSavedDetails() {
        // Builds the lookup from the stored access token and PAN; the reply is handled by
        // observeSavedDetails.
        viewModel.fetchSavedKycForm(buildSavedFormRequest(preferenceHelper.getAccessToken().toString(), preferenceHelper.getPan()))
    }

    private fun observeSavedDetails() {
        // The observer is bound to this activity's lifecycle. Only SUCCESS changes the form; every
        // other status is ignored and the labels keep what they show.
        viewModel.resultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS whose payload has no inner data leaves the labels untouched.
                    it.data!!.data?.let { details -> onDetailsLoaded(details) }
                }
                else -> { }
            }
        })
    }

    private fun buildSavedFormRequest(accessToken: String, pan: String): GetSavedKYCFormRequest {
        val request = GetSavedKYCFormRequest()
        request.accessToken = accessToken
        request.pan = pan
        return request
    }

    // Writes exactly the four labels that validateInput and submit read, so a fully prefilled form
    // can be submitted without opening any sheet.
    private fun onDetailsLoaded(details: SaveKYCFormDataModel) {
        text_income_slab.text = details.income
        text_occupation.text = details.occupation
        text_pol_exp.text = details.politicallyExposed
        text_mar_status.text = details.martialStatus
    }

    // Stops at the first empty label, checking income, occupation, political exposure and then
    // marital status, so one tap shows at most one snackbar, always with the same generic text.
    // Example: income set and occupation empty gives one message and returns false without
    // checking the last two.
    private fun validateInput(): Boolean {
        var isValid = true
        val income: String = text_income_slab.text.toString()
        val occupation: String = text_occupation.text.toString()
        val pol_exp: String = text_pol_exp.text.toString()
        val mar_status: String = text_mar_status.text.toString()

        if (income.isEmpty()) {
            showErrorSnackbar(getString(R.string.text_empty_field_validation), null)
            return false
        } else if (occupation.isEmpty()) {
            showErrorSnackbar(getString(R.string.text_empty_field_validation), null)
            return false
        } else if (pol_exp.isEmpty()) {
            showErrorSnackbar(getString(R.string.text_empty_field_validation), null)
            return false
        } else if (mar_status.isEmpty()) {
            showErrorSnackbar(getString(R.string.text_empty_field_validation), null)
            return false
        }
        return isValid
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.spinner_income_slab -> {

                // The income and occupation sheets return plain strings; an empty selection is
                // ignored, so the label keeps its previous value.
                val bottomSheet = IncomeRangeSheet.newInstance(object : MessageDialogListener {

                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {

                        if (!TextUtils.isEmpty(data)) {
                            text_income_slab.text = data
                            Logger.logDebug("btm_sheet: " + data)
                        }
                    }
                })
                // Each tap builds and shows a new sheet under the tag user_details.
                bottomSheet.show(supportFragmentManager, "user_details")
            }
            R.id.spinner_occupation -> {
                val bottomSheet = OccupationSheet.newInstance(object : MessageDialogListener {

                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {

                        if (!TextUtils.isEmpty(data)) {
                            text_occupation.text = data
                            Logger.logDebug("btm_sheet: " + data)
                        }
                    }
                })
                bottomSheet.show(supportFragmentManager, "user_details")
            }
            R.id.spinner_politically_exp -> {
                // The yes/no and marital sheets return an index and an Any; only a String value is
                // written to the label, and the index is not used.
                val bottomSheet = YesNoSheet.newInstance(object : ObjectDialogListener {

                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        if (data is String) {
                            text_pol_exp.text = data
                            Logger.logDebug("btm_sheet: " + data)
                        }
                    }
                })
                bottomSheet.show(supportFragmentManager, "user_details")
            }
            R.id.spinner_marital_status -> {
                val bottomSheet = MaritalStatusSheet.newInstance(object : ObjectDialogListener {

                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        if (data is String) {
                            text_mar_status.text = data
                            Logger.logDebug("btm_sheet: " + data)
                        }
                    }
                })
                bottomSheet.show(supportFragmentManager, "user_details")
            }
            R.id.button_sign_in -> {
                if (validateInput()) {
                    // Values are added to the intent that launched this activity, and that same
                    // intent is returned, so the caller also gets back the extras it sent, such as
                    // get_saved_others_details.
                    intent.putExtra("INCOME_SLAB", text_income_slab.text.toString())
                    intent.putExtra("OCCUPATION", text_occupation.text.toString())
                    intent.putExtra("POL_EXPOSED", text_pol_exp.text.toString())
                    intent.putExtra("MAR_STATUS", text_mar_status.text.toString())
                    // This flag is set only after validation has passed.
                    intent.putExtra("IS_DETAILS_ADDED", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        // Logs the screen view before the base class's onResume runs.
        utilsViewModel.logScreenView(utilsViewModel.oroWealthKycPersonalDetails,
            OtherDetailsActivity::class.java.simpleName)
        super.onResume()
    }

    companion object {

        /**
         * The intent carries no extras. A caller that wants prefill must add
         * get_saved_others_details = true, and it has to read the answers from the activity
         * result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OtherDetailsActivity::class.java)
        }

    }

}
