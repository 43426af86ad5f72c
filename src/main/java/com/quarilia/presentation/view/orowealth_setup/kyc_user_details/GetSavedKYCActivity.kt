/*
 * Shows a user's saved KYC form as read-only text and lets them open an edit screen for one
 * section. Once they tick a confirmation box, it submits the shown values as a new application.
 * initView wires the click listeners, starts the saved-form fetch and registers two LiveData
 * observers on KycViewModel. A successful fetch fills the text views and two private fields
 * through fillDetails. submitForm later reads those same views and fields back, so the request
 * carries whatever fillDetails last wrote, and a successful submission shows a toast and a
 * KycESignBottomSheet.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.KycESignBottomSheet
import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycViewModel
import com.quarilia.presentation.view.utils.text.showLongToast

class GetSavedKYCActivity : BaseActivity<KycViewModel>(), View.OnClickListener {

    /**
     * Holds a saved-form value that has no text view on this screen; it stays an empty string
     * until fillDetails runs, and submitForm sends it as it stands.
     */
    private var dob = ""
    /**
     * Same as dob: filled only by fillDetails and passed straight into the submit request as
     * addressProof.
     */
    private var addressProof = ""

    override fun getLayoutId(): Int = R.layout.activity_get_saved_kyc

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        findViewById<RelativeLayout>(ViewIds.rl_personal_details_edit).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_address_edit).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_others_edit).setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.btn_next).setOnClickListener(this)

        // The request starts before observeDetails registers. LiveData hands its latest value to
        // an observer once the owner is active, so this order does not drop the result.
        fetchSavedKyc()
        observeDetails()
        observeSignState()

        // The confirmation box gates btn_next. Checked, the button is tinted pink and made enabled
        // and clickable; unchecked, it is tinted with the disable color and turned off again.
        findViewById<CheckBox>(ViewIds.cb_confirm).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<CheckBox>(ViewIds.cb_confirm).setBackgroundResource(R.drawable.ic_sell_all_units_checked)
                    // PorterDuff SRC mode paints the filter color over the whole background
                    // drawable in place of the drawable's own colors.
                    findViewById<AppCompatButton>(ViewIds.btn_next)
                        .getBackground().setColorFilter(
                            ContextCompat.getColor(this@GetSavedKYCActivity, R.color.colorGenieDarkPink),
                            PorterDuff.Mode.SRC
                        )
                    findViewById<AppCompatButton>(ViewIds.btn_next).setEnabled(true)
                    findViewById<AppCompatButton>(ViewIds.btn_next).setClickable(true)

                } else {
                    findViewById<CheckBox>(ViewIds.cb_confirm).setBackgroundResource(R.drawable.ic_sell_all_units_unchecked)
                    findViewById<AppCompatButton>(ViewIds.btn_next)
                        .getBackground().setColorFilter(
                            ContextCompat.getColor(
                                this@GetSavedKYCActivity,
                                R.color.colorDisable
                            ), PorterDuff.Mode.SRC
                        )
                    findViewById<AppCompatButton>(ViewIds.btn_next).setEnabled(false)
                    findViewById<AppCompatButton>(ViewIds.btn_next).setClickable(false)
                }
            }
        })
    }

    private fun fetchSavedKyc() {
        viewModel.requestSavedKyc(
            buildSavedKycRequest(
                preferenceHelper.getAccessToken().toString(),
                preferenceHelper.getPan()
            )
        )
    }

    /**
     * Builds the request by setting the token and PAN on a fresh GetSavedKYCFormRequest.
     */
    private fun buildSavedKycRequest(
        accessToken: String,
        pan: String
    ): GetSavedKYCFormRequest = GetSavedKYCFormRequest().apply {
        this.accessToken = accessToken
        this.pan = pan
    }

    /**
     * Only SUCCESS is acted on; loading and error results are ignored here. On SUCCESS the outer
     * data is unwrapped with !!, so a null there throws, while a null inner data simply skips
     * fillDetails.
     */
    private fun observeDetails() {
        viewModel.savedKyc.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val detailsData = it.data
                    detailsData!!.data?.let { it1 -> fillDetails(it1) }
                }
                else -> Unit
            }
        }
    }

    /**
     * Each value goes into one text view, and submitForm reads the same views back. For example,
     * data.city lands in text_city and is later sent as the city argument, so the view-to-field
     * pairing here and in submitForm must stay in step.
     */
    private fun fillDetails(data: SaveKYCFormDataModel) {
        dob = data.dob
        addressProof = data.addressProof

        findViewById<AppCompatTextView>(ViewIds.tv_name)
            .setText(data.name)
        findViewById<AppCompatTextView>(ViewIds.tv_fname)
            .setText(data.fName)
        findViewById<AppCompatTextView>(ViewIds.tv_mob_num)
            .setText(data.mobile)
        findViewById<AppCompatTextView>(ViewIds.tv_gender)
            .setText(data.gender)
        findViewById<AppCompatTextView>(ViewIds.tv_pob)
            .setText(data.pob)
        findViewById<AppCompatTextView>(ViewIds.tv_nationality)
            .setText(data.nationality)
        findViewById<AppCompatTextView>(ViewIds.tv_cob)
            .setText(data.cob)
        findViewById<AppCompatTextView>(ViewIds.tv_address1)
            .setText(data.address1)
        findViewById<AppCompatTextView>(ViewIds.tv_address2)
            .setText(data.address2)
        findViewById<AppCompatTextView>(ViewIds.text_city)
            .setText(data.city)
        findViewById<AppCompatTextView>(ViewIds.tv_state)
            .setText(data.state)
        findViewById<AppCompatTextView>(ViewIds.tv_pincode)
            .setText(data.pincode)
        findViewById<AppCompatTextView>(ViewIds.tv_country)
            .setText(data.country)
        findViewById<AppCompatTextView>(ViewIds.tv_mar_stats)
            .setText(data.martialStatus)
        findViewById<AppCompatTextView>(ViewIds.tv_pol_exp)
            .setText(data.politicallyExposed)
        findViewById<AppCompatTextView>(ViewIds.tv_occupation)
            .setText(data.occupation)
        findViewById<AppCompatTextView>(ViewIds.income_slab)
            .setText(data.income)
        findViewById<AppCompatTextView>(ViewIds.tv_resident)
            .setText(data.residentialStatus)
        findViewById<AppCompatTextView>(ViewIds.indian_tax)
            .setText(data.indianTaxRes)

    }


    /**
     * Handles the result of submitNewCan. Because the message chains use safe calls, a missing
     * status makes toString() yield the text "null", which is then what the toast shows.
     */
    private fun observeSignState() {
        viewModel.kycStatus.observe(this) {
            when (it.status) {
                ResourceStatus.ERROR -> {
                    showLongToast(it.data?.status?.message.toString())
                }
                ResourceStatus.SUCCESS -> {
                    showLongToast(it.data?.status?.userMessage.toString())
                    // The sheet is added under the class name as its fragment tag. Its listener
                    // dismisses the sheet from onSheetShown and ignores any selection.
                    KycESignBottomSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(id: Int, data: Any) = Unit
                    }).show(supportFragmentManager, KycESignBottomSheet::class.java.name)
                }
                else -> Unit
            }
        }
    }

    /**
     * Each edit row passes a "From" value that names the section to edit, then calls finish(), so
     * this instance is gone when the edit screen closes.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Listeners were attached through ViewIds, but matching here uses R.id, so a branch
            // fires only when both resolve to the same id value.
            R.id.rl_personal_details_edit -> {
                var intent = Bundle()
                intent.putString("From", "personal_saved")
                navigator.openEditKycDetails(this, intent)
                finish()
            }

            R.id.rl_address_edit -> {
                var intent = Bundle()
                intent.putString("From", "address_saved")
                navigator.openEditKycDetails(this, intent)
                finish()
            }

            R.id.rl_others_edit -> {
                var intent = Bundle()
                intent.putString("From", "other_saved")
                navigator.openEditKycDetails(this, intent)
                finish()
            }

            R.id.btn_next -> {
                submitForm()
            }
        }
    }

    /**
     * Every argument is a String passed by position, so the order must match buildNewCanRequest's
     * parameter list exactly; a swap still compiles. The last three literals become isAjax, source
     * and Platform.
     */
    private fun submitForm() {
        viewModel.submitNewCan(
            buildNewCanRequest(
                preferenceHelper.getAccessToken().toString(),
                preferenceHelper.getPan(),
                preferenceHelper.getEmail(),
                dob,
                findViewById<AppCompatTextView>(ViewIds.tv_gender).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_nationality).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_cob).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.indian_tax).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_resident).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_pol_exp).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.income_slab).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_occupation).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_mar_stats).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_name).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_fname).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_pob).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_mob_num).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_address1).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_address2).getText()
                    .toString(),
                addressProof,
                findViewById<AppCompatTextView>(ViewIds.text_city).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_state).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_pincode).getText()
                    .toString(),
                findViewById<AppCompatTextView>(ViewIds.tv_country).getText()
                    .toString(),
                "true",
                "ios",
                "web"
            )
        )
    }

    /**
     * Copies each parameter onto the same-named property of a new ApplyNewCan2Request, except
     * ajax, which goes to isAjax, and platform, which goes to Platform.
     */
    private fun buildNewCanRequest(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        ajax: String,
        source: String,
        platform: String
    ): ApplyNewCan2Request =
        ApplyNewCan2Request().apply {
            this.accessToken = accessToken
            this.pan = pan
            this.email = email
            this.dob = dob
            this.gender = gender
            this.nationality = nationality
            this.cob = cob
            this.indianTaxRes = indianTaxRes
            this.residentialStatus = residentialStatus
            this.politicallyExposed = politicallyExposed
            this.income = income
            this.occupation = occupation
            this.martialStatus = martialStatus
            this.name = name
            this.fName = fName
            this.pob = pob
            this.mobile = mobile
            this.address1 = address1
            this.address2 = address2
            this.addressProof = addressProof
            this.city = city
            this.state = state
            this.pincode = pincode
            this.country = country
            this.isAjax = ajax
            this.source = source
            this.Platform = platform
        }

    /**
     * Returns an explicit intent with no extras, since this screen reads none.
     */
    companion object {
        fun createIntent(context: Context) =
            Intent(context, GetSavedKYCActivity::class.java)
    }

    /**
     * Logs the screen view under oroWealthGetUserDetails with the simple class name
     * "GetSavedKYCActivity" before handing on to super.onResume().
     */
    override fun onResume() {
        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthGetUserDetails,
            GetSavedKYCActivity::class.java.simpleName
        )
        super.onResume()
    }
}
