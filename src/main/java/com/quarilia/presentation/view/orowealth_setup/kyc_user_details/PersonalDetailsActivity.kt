/*
 * Collects the user's personal KYC details and hands them back to the launching screen as result
 * extras. An optional saved-form fetch through SavedKycFormViewModel prefills seven fields, and a
 * gender bottom sheet fills the gender label. The submit button checks every field before copying
 * the values, plus a fixed residency value, into the launch intent with RESULT_OK. The on-screen
 * fields are the only form state, so submit returns whatever they hold at that moment.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.Logger
import kotlinx.android.synthetic.main.activity_personal_details.*

class PersonalDetailsActivity : BaseActivity<SavedKycFormViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_details
    }

    // Stays false unless the launching intent carries get_saved_personal_details set to true.
    private var loadSaved = false

    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        if (intent.hasExtra("get_saved_personal_details"))
            loadSaved = intent.getBooleanExtra("get_saved_personal_details", false)

        // Prefill the form with the previously saved KYC details
        if (loadSaved) {
            // As with LiveData generally, a reply stored before the observer registers is still
            // delivered once the observer becomes active.
            requestSavedDetails()
            observeSavedDetails()
        }

        text_personal_details.setOnClickListener {
            onBackPressed()
        }

        // Only the gender row opens a sheet here; the other fields get their values from prefill
        // or from the layout.
        spinner_gender.setOnClickListener(this)
        button_sign_in.setOnClickListener(this)
    }

    private fun requestSavedDetails() {
        viewModel.fetchSavedKycForm(buildSavedFormRequest(preferenceHelper.getAccessToken().toString(), preferenceHelper.getPan()))
    }

    private fun observeSavedDetails() {
        // Non-SUCCESS statuses are ignored, and a SUCCESS without inner data changes nothing.
        viewModel.resultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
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

    private fun onDetailsLoaded(details: SaveKYCFormDataModel) {
        // Name, father's name, mobile and birthplace are set through setText, while gender,
        // nationality and country of birth are assigned through text. These are the seven fields
        // validateInput later reads.
        text_name.setText(details.name)
        text_father_name.setText(details.fName)
        text_mobile.setText(details.mobile)
        text_gender.text = details.gender
        text_pob.setText(details.pob)
        text_nationality.text = details.nationality
        text_country_of_birth.text = details.cob
    }

    // Every check runs instead of stopping at the first failure, so one tap can call
    // showErrorSnackbar several times, once per failing field in the order below. The result is
    // false if any check failed. Example: an empty name and an invalid mobile give two calls and
    // false.
    private fun validateInput(): Boolean {
        var isValid = true
        val name: String = text_name.text.toString()
        val fatherName: String = text_father_name.text.toString()
        val phone: String = text_mobile.text.toString()
        val countryCode: String = text_code.text.toString()
        val gender: String = text_gender.text.toString()
        val birthPlace: String = text_pob.text.toString()
        val nationality: String = text_nationality.text.toString()
        val citizenship: String = text_country_of_birth.text.toString()

        if (name.isEmpty()) {
            showErrorSnackbar("Name is empty", null)
            isValid = false
        }
        if (fatherName.isEmpty()) {
            showErrorSnackbar("Father's name is empty", null)
            isValid = false
        }
        // The mobile field is judged by InputValidator rather than by a simple emptiness check.
        if (!InputValidator.isValidMobileNumber(phone)) {
            showErrorSnackbar("Invalid mobile number", null)
            isValid = false
        }
        if (gender.isEmpty()) {
            showErrorSnackbar("Please select your gender", null)
            isValid = false
        }
        if (birthPlace.isEmpty()) {
            showErrorSnackbar("Please select your birthplace", null)
            isValid = false
        }
        if (nationality.isEmpty()) {
            showErrorSnackbar("Please select your nationality", null)
            isValid = false
        }
        if (citizenship.isEmpty()) {
            showErrorSnackbar("Please select your birth country", null)
            isValid = false
        }
        return isValid
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.spinner_gender -> {
                // Gender comes back as an Any; values that are not a String are ignored and the
                // label is unchanged.
                val bottomSheet = GenderSheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        if (data is String) {
                            text_gender.text = data
                            Logger.logDebug("btm_sheet: " + data)
                        }
                    }
                })
                bottomSheet.show(supportFragmentManager, "user_details")
            }
            R.id.button_sign_in -> {
                if (validateInput()) {
                    intent.putExtra("PERSONAL_NAME", text_name.text.toString())
                    intent.putExtra("FATHERS_NAME", text_father_name.text.toString())
                    intent.putExtra("MOBILE_NUM", text_mobile.text.toString())
                    intent.putExtra("GENDER", text_gender.text.toString())
                    intent.putExtra("POB", text_pob.text.toString())
                    intent.putExtra("NATIONALITY", text_nationality.text.toString())
                    intent.putExtra("COB", text_country_of_birth.text.toString())
                    // Residency is not asked on this screen; the fixed value Indian Resident is
                    // always returned.
                    intent.putExtra("RES", "Indian Resident")
                    intent.putExtra("IS_DETAILS_ADDED", true)
                    setResult(Activity.RESULT_OK, intent)
                    // The entered name is also stored through preferenceHelper before the activity
                    // finishes.
                    preferenceHelper.saveSecondValue(text_name.text.toString())
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        // Logs the screen view before the base class's onResume runs.
        utilsViewModel.logScreenView(utilsViewModel.oroWealthOtherDetails,
            PersonalDetailsActivity::class.java.simpleName)
        super.onResume()
    }

    companion object {

        /**
         * The intent carries no extras; add get_saved_personal_details = true to prefill, and read
         * the details from the activity result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PersonalDetailsActivity::class.java)
        }

    }
}
