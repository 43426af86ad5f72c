/*
 * Gson-mapped result part of a verification reply, holding the request id that KycBankSheet passes
 * on in KycFormData.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidationInfo(
    validationRequestId: String? = null
) {
    @SerializedName("validationRequestId")
    @Expose
    val validationRequestId: String?

    init {
        this.validationRequestId = validationRequestId
    }
}
