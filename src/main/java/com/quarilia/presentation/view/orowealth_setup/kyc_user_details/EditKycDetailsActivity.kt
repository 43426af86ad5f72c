package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel
import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycFormViewModel
import com.quarilia.presentation.view.utils.text.showLongToast

/**
 * The caller of the saved KYC form's sections: opens the one that From names (personal_saved,
 * address_saved or other_saved) with its saved details, puts the values it hands back over the
 * saved form, saves the form and shows it anew. Back from the section leaves the form as it was.
 */
class EditKycDetailsActivity : BaseActivity<KycFormViewModel>() {

    private var edited = Intent()

    override fun getLayoutId(): Int = R.layout.activity_redirect_handler

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        viewModel.getSavedKycFormResult().observe(this) {
            val form = it.data?.data
            if (it.status == ResourceStatus.SUCCESS && form != null) save(form) else showSavedForm(it.message)
        }
        viewModel.getSaveKycFormResult().observe(this) {
            showSavedForm(if (it.status == ResourceStatus.SUCCESS) null else it.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return // the section is open already
        val bundle = intent.extras ?: Bundle()
        when (bundle.getString("From")) {
            "address_saved" -> navigator.openAddressDetails(this, bundle.apply { putBoolean("get_saved_address_details", true) })
            "other_saved" -> navigator.openOtherDetails(this, bundle.apply { putBoolean("get_saved_others_details", true) })
            else -> navigator.openPersonalDetails(this, bundle.apply { putBoolean("get_saved_personal_details", true) })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data?.getBooleanExtra("IS_DETAILS_ADDED", false) != true) return showSavedForm(null)
        edited = data
        viewModel.fetchSavedKycForm(GetSavedKYCFormRequest().apply {
            accessToken = preferenceHelper.getAccessToken().toString()
            pan = preferenceHelper.getPan()
        })
    }

    /** The saved [form] with the section's values over it, as the section names them. */
    private fun save(form: SaveKYCFormDataModel) {
        fun value(key: String, saved: String) = edited.getStringExtra(key) ?: saved
        viewModel.saveKycForm(SaveKycRequest().apply {
            accessToken = preferenceHelper.getAccessToken().toString()
            pan = preferenceHelper.getPan()
            email = form.email
            dob = form.dob
            gender = value("GENDER", form.gender)
            nationality = value("NATIONALITY", form.nationality)
            cob = value("COB", form.cob)
            indianTaxRes = value("TAX", form.indianTaxRes)
            // Residency is a field of the address section only (the personal section hands back a fixed one)
            residentialStatus = if (intent.getStringExtra("From") == "address_saved") value("RES", form.residentialStatus) else form.residentialStatus
            politicallyExposed = value("POL_EXPOSED", form.politicallyExposed)
            income = value("INCOME_SLAB", form.income)
            occupation = value("OCCUPATION", form.occupation)
            martialStatus = value("MAR_STATUS", form.martialStatus)
            name = value("PERSONAL_NAME", form.name)
            fName = value("FATHERS_NAME", form.fName)
            pob = value("POB", form.pob)
            mobile = value("MOBILE_NUM", form.mobile)
            address1 = value("ADD1", form.address1)
            address2 = value("ADD2", form.address2)
            addressProof = value("ADD_PROOF", form.addressProof)
            city = value("CITY", form.city)
            state = value("STATE", form.state)
            pincode = value("PIN", form.pincode)
            country = value("COUNTRY", form.country)
            isAjax = "true"
            source = ""
            Platform = "web"
        })
    }

    /** The saved form, opened anew to show what it holds now; [error] the message of a failed load or save. */
    private fun showSavedForm(error: String?) {
        error?.let { showLongToast(it) }
        navigator.openGetSavedKyc(this)
        finish()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, EditKycDetailsActivity::class.java)
    }
}
