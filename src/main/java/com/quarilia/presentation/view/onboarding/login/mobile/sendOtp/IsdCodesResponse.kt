package com.quarilia.presentation.view.onboarding.login.mobile.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model for the ISD code reply, shaped as data.items[].code.
 */
class IsdCodesResponse {

    @SerializedName("data")
    var data: IsdCodesData? = null

    // The message is accepted but not stored.
    fun setMessage(message: String?) {
    }

    class IsdCodesData {
        @SerializedName("items")
        var items: List<IsdCode>? = null
    }

    class IsdCode {

        @SerializedName("code")
        @Expose
        var code: String? = null

        // The phone number is accepted but not stored.
        fun setPhoneNumber(phoneNumber: String?) {
        }
    }
}
