/*
 * Gson-mapped verification reply: the sheet checks isSuccess, reads the id from resultInfo, or
 * shows error as a toast.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyResponse {
    /**
     * Stays false when the field is missing, so such a reply counts as a failure.
     */
    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("result")
    @Expose
    var resultInfo: ValidationInfo? = null

    @SerializedName("error")
    @Expose
    var error: String? = null
}
