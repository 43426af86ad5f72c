/*
 * Gson model of a user profile in which every parameter has a default. Because of that, Kotlin
 * generates a no-argument constructor, so Gson can use it and fields missing from JSON keep their
 * defaults; alreadyRegistered, for example, stays false. Avatar, media, theme, registration and
 * name-detail fields are private. Outside code can read only alreadyRegistered, clientId, dob,
 * email, firstName, isVerified, mobileNo, token and id.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.Avatar
import com.quarilia.data.cloud.response.MediaLocation

class UserProfile(
    @SerializedName("alreadyRegistered") @Expose val alreadyRegistered: Boolean = false,
    @SerializedName("avatar") @Expose private val avatar: Avatar? = null,
    @SerializedName("mediaLocation") @Expose private val mediaLocation: MediaLocation? = null,
    @SerializedName("clientId") @Expose val clientId: String? = null,
    @SerializedName("dob") @Expose val dob: String? = null,
    @SerializedName("email") @Expose val email: String? = null,
    @SerializedName("firstName") @Expose val firstName: String? = null,
    @SerializedName("googleId") @Expose private val googleId: String? = null,
    @SerializedName("isVerified") @Expose val isVerified: Boolean? = null,
    @SerializedName("lastMode") @Expose private val lastMode: String? = null,
    @SerializedName("lastName") @Expose private val lastName: String? = null,
    @SerializedName("mobileIsd") @Expose private val mobileIsd: String? = null,
    @SerializedName("mobileNo") @Expose val mobileNo: String? = null,
    @SerializedName("registrationType") @Expose private val registrationType: String? = null,
    @SerializedName("themeMode") @Expose private val themeMode: Int? = null,
    @SerializedName("token") @Expose val token: String? = null,
    @SerializedName("id") @Expose val id: Long? = null
)
