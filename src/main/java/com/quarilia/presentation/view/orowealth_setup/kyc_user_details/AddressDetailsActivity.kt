/*
 * Collects a KYC user's address, tax-residency answer, residential status and address proof, and
 * returns them to the screen that launched it as an activity result. initView wires up the clicks.
 * The four picker rows open bottom sheets whose chosen String is written into a matching TextView.
 * The submit button runs validateAddressForm and, only if it passes, copies every field into the
 * intent, sets RESULT_OK and finishes. When launched with get_saved_address_details set to true,
 * it asks the view model for the saved KYC form using the stored access token and PAN, and on
 * success pre-fills the fields. The views themselves hold all form state; the only field is the
 * fetch flag.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.ChoiceSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.PersonalDetailsPickerSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.ResidentialStatusSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.YesNoSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel.SavedKycFormViewModel
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper

class AddressDetailsActivity : BaseActivity<SavedKycFormViewModel>(), View.OnClickListener {

    /**
     * Stays false unless the launch intent carries get_saved_address_details as true, so by
     * default the form opens blank and no saved-form request is made.
     */
    private var fetchSavedDetails: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_address_details
    }

    companion object {
        /**
         * The intent built here carries no get_saved_address_details extra, so a screen opened
         * with it alone starts blank.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AddressDetailsActivity::class.java)
        }
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        if (intent.hasExtra("get_saved_address_details")) {
            fetchSavedDetails = intent.getBooleanExtra("get_saved_address_details",false)
        }
        // The fetch starts before the observer is attached. LiveData hands its latest value to an
        // observer once it becomes active, so a result that arrives first is still delivered.
        if (fetchSavedDetails) {
            fetchSavedForm()
            observeSavedForm()
        }
        findViewById<AppCompatTextView>(R.id.text_view_back_add_details)
            .setOnClickListener {
                onBackPressed()
            }
        // The four picker rows and the submit button all share this activity's onClick, which
        // dispatches on the view id; the back text uses its own lambda instead.
        findViewById<LinearLayout>(R.id.spinner_state).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.spinner_address_proof).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.spinner_indian_tax).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.spinner_res_individual).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_sign_in).setOnClickListener(this)
    }

    /**
     * A null view, or an id not listed below, matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.spinner_address_proof -> {
                // Each picker branch follows the same pattern: build a sheet with an anonymous
                // listener and show it under the tag "user_details". The listener writes the
                // picked value into the row's TextView, which validation and the submit branch
                // later read.
                PersonalDetailsPickerSheet.newInstance(
                    object : MessageDialogListener {
                        // This callback dismisses the sheet it is handed. The picked value is
                        // handled only in the selection callback.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // An empty selection leaves the current text untouched, so a
                            // pre-filled or earlier choice survives.
                            if (!TextUtils.isEmpty(data)) {
                                findViewById<TextView>(R.id.text_address_proof)
                                    .text = data
                                Logger.logDebug("btm_sheet: $data")
                            }
                        }
                    }).show(
                    supportFragmentManager,
                    "user_details"
                )
            }

            R.id.spinner_state -> {
                ChoiceSheet.newInstance(
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(
                            index: Int,
                            data: Any
                        ) {
                            // The listener receives Any. Only a String is written, and the index
                            // is ignored, so a choice of any other type changes nothing on screen.
                            if (data is String) {
                                findViewById<TextView>(R.id.text_state)
                                    .text = data
                                Logger.logDebug("btm_sheet: $data")
                            }
                        }
                    }
                ).show(
                    supportFragmentManager,
                    "user_details"
                )
            }

            R.id.spinner_indian_tax -> {
                // The answer lands in text_tax. Validation requires it to be non-empty, and submit
                // returns it under TAX.
                YesNoSheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(
                        index: Int,
                        data: Any
                    ) {
                        if (data is String) {
                            findViewById<TextView>(R.id.text_tax)
                                .text = data
                            Logger.logDebug("btm_sheet: $data")
                        }
                    }
                }
                ).show(
                    supportFragmentManager,
                    "user_details"
                )
            }

            R.id.spinner_res_individual -> {
                // The chosen status lands in text_res_ind and is returned under RES.
                ResidentialStatusSheet.newInstance(
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(
                            index: Int,
                            data: Any
                        ) {
                            if (data is String) {
                                findViewById<TextView>(R.id.text_res_ind)
                                    .text = data
                                Logger.logDebug("btm_sheet: $data")
                            }
                        }
                    }
                ).show(
                    supportFragmentManager,
                    "user_details"
                )
            }

            R.id.button_sign_in -> {
                // On failure, validateAddressForm has already shown a snackbar and the screen
                // stays open with its input intact.
                if (validateAddressForm()) {
                    // Hand the entered address back to the caller
                    intent.putExtra(
                        "ADD1",
                        findViewById<AppCompatEditText>(R.id.text_address_line_1)
                            .text.toString()
                    )
                    intent.putExtra(
                        "ADD2",
                        findViewById<AppCompatEditText>(R.id.text_address_line_2)
                            .text.toString()
                    )
                    intent.putExtra(
                        "CITY",
                        findViewById<AppCompatEditText>(R.id.text_city)
                            .text.toString()
                    )
                    intent.putExtra(
                        "PIN",
                        findViewById<AppCompatEditText>(R.id.text_pin_code)
                            .text.toString()
                    )
                    // There is no picker for text_country on this screen, so its value comes only
                    // from the layout or from populateFields.
                    intent.putExtra(
                        "COUNTRY",
                        findViewById<AppCompatTextView>(R.id.text_country)
                            .text.toString()
                    )
                    intent.putExtra(
                        "STATE",
                        findViewById<AppCompatTextView>(R.id.text_state)
                            .text.toString()
                    )
                    intent.putExtra(
                        "TAX",
                        findViewById<AppCompatTextView>(R.id.text_tax)
                            .text.toString()
                    )
                    intent.putExtra(
                        "RES",
                        findViewById<AppCompatTextView>(R.id.text_res_ind)
                            .text.toString()
                    )
                    intent.putExtra(
                        "ADD_PROOF",
                        findViewById<AppCompatTextView>(R.id.text_address_proof)
                            .text.toString()
                    )
                    // This flag is set only on this successful path, after validation has passed.
                    intent.putExtra(
                        "IS_DETAILS_ADDED",
                        true
                    )
                    // The intent passed back is the one this activity was started with. The result
                    // therefore also carries any extras the caller supplied, such as
                    // get_saved_address_details.
                    setResult(
                        Activity.RESULT_OK,
                        intent
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows exactly one snackbar;
     * it returns true only when every check passes. For example, add1 "12 Main St" with an empty
     * add2 gives the empty-field message and false, and nothing after it is checked. Values are
     * not trimmed, so a field holding only spaces passes its isEmpty check.
     */
    private fun validateAddressForm(): Boolean {
        val add1 = findViewById<AppCompatEditText>(R.id.text_address_line_1)
            .text.toString()
        val add2 = findViewById<AppCompatEditText>(R.id.text_address_line_2)
            .text.toString()
        val city = findViewById<AppCompatEditText>(R.id.text_city)
            .text.toString()
        val pin = findViewById<AppCompatEditText>(R.id.text_pin_code)
            .text.toString()
        val country = findViewById<AppCompatTextView>(R.id.text_country)
            .text.toString()
        val state = findViewById<AppCompatTextView>(R.id.text_state)
            .text.toString()
        val tax = findViewById<AppCompatTextView>(R.id.text_tax)
            .text.toString()
        val residental = findViewById<AppCompatTextView>(R.id.text_res_ind)
            .text.toString()
        val pro = findViewById<AppCompatTextView>(R.id.text_address_proof)
            .text.toString()

        return if (add1.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (add2.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (!InputValidator.isValidName(city)) {
            showErrorSnackbar(
                getString(R.string.valid_city),
                null
            )
            false
        } else if (city.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (pro.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (pin.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (!InputValidator.isValidPincode(pin)) {
            showErrorSnackbar(
                "Please enter valid pin code",
                null
            )
            false
        }  else if (country.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (state.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (tax.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else if (residental.isEmpty()) {
            showErrorSnackbar(
                getString(R.string.text_empty_field_validation),
                null
            )
            false
        } else {
            true
        }
    }

    override fun onResume() {
        // The screen view is logged on every resume, not only on first creation.
        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthKycAddressDetails,
            AddressDetailsActivity::class.java.simpleName
        )
        super.onResume()
    }

    // Fills the form once the saved KYC form has been loaded
    private fun observeSavedForm() {
        // The observer is tied to this activity's lifecycle. Only SUCCESS is acted on; every other
        // status falls into the empty branch, so a failed load leaves the form as it is.
        viewModel.resultLiveData.observe(
            this@AddressDetailsActivity,
            Observer { responseWrapper ->
                when (responseWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        // If the wrapper's inner data is null, let skips populateFields and no
                        // field changes.
                        responseWrapper.data!!.data?.let { populateFields(it) }
                    }

                    else -> {
                    }
                }
            }
        )
    }

    private fun fetchSavedForm() {
        // The access token and PAN come from preferenceHelper. The response arrives through
        // resultLiveData, which observeSavedForm watches.
        viewModel.fetchSavedKycForm(
            buildSavedFormRequest(
                preferenceHelper.getAccessToken().toString(),
                preferenceHelper.getPan(),
            ),
        )
    }

    /**
     * Sets both values on a new GetSavedKYCFormRequest and returns it.
     */
    private fun buildSavedFormRequest(accessToken: String, pan: String): GetSavedKYCFormRequest {
        val request = GetSavedKYCFormRequest().apply {
            this.accessToken = accessToken
            this.pan = pan
        }
        return request
    }

    private fun populateFields(saveKYCDataModel: SaveKYCFormDataModel) {

        // Each of the nine fields is overwritten with the saved value, including anything the user
        // has already typed. These are the same nine views that validateAddressForm checks and
        // that submit returns.
        findViewById<AppCompatEditText>(R.id.text_address_line_1)
            .setText(saveKYCDataModel.address1)
        findViewById<AppCompatEditText>(R.id.text_address_line_2)
            .setText(saveKYCDataModel.address2)
        findViewById<AppCompatEditText>(R.id.text_city)
            .setText(saveKYCDataModel.city)
        findViewById<AppCompatEditText>(R.id.text_pin_code)
            .setText(saveKYCDataModel.pincode)
        findViewById<TextView>(R.id.text_country)
            .setText(saveKYCDataModel.country)
        findViewById<TextView>(R.id.text_state)
            .setText(saveKYCDataModel.state)
        findViewById<TextView>(R.id.text_tax)
            .setText(saveKYCDataModel.indianTaxRes)
        findViewById<TextView>(R.id.text_res_ind)
            .setText(saveKYCDataModel.residentialStatus)
        findViewById<TextView>(R.id.text_address_proof)
            .setText(saveKYCDataModel.addressProof)
    }
}
