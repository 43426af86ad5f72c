/*
 * Holds nullable profile fields, every one null by default.
 */
package com.quarilia.data.cloud.request

import com.google.gson.annotations.SerializedName

data class JsonData (
        @SerializedName("dob") var dob: String? = null,
        @SerializedName("theme_id")var themeId: String? = null,
        @SerializedName("phone_number")var phoneNumber: String? = null,
        @SerializedName("first_name")var firstName: String? = null,
        @SerializedName("email")var email: String? = null,
        @SerializedName("mint_user_id")var mintUserId: String? = null
)
