/*
 * Gson-mapped result of a bank account check: a success flag that defaults to false, plus error
 * text and a status string that stay null unless set.
 */
package com.quarilia.presentation.view.orowealth_setup.pennydrop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BankVerifyResponse {

    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("error")
    @Expose
    var error: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

}
