/*
 * Gson model of the user record returned when a user is created, with each field bound to the JSON
 * key named in its annotation. Both view models build it through ProfileEntity.toProfile and
 * publish it inside a success ResponseWrapper.
 */
package com.quarilia.presentation.view.profile.setupportfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.Avatar
import com.quarilia.data.cloud.response.MediaLocation

/**
 * Only doB, geniePoints and geniePointRewarded are readable from other classes;
 * SetupPortfolioFragment needs both genie fields non-null on success, or it throws
 * NullPointerException.
 */
class PortfolioUserData(
    @field:SerializedName("avatar") @field:Expose private val avatar: Avatar?,
    @field:SerializedName("clientId") @field:Expose private val clientId: String?,
    @field:SerializedName("dob") @field:Expose val doB: String?,
    @field:SerializedName("email") @field:Expose private val email: String?,
    @field:SerializedName("firstName") @field:Expose private val firstName: String?,
    @field:SerializedName("googleId") @field:Expose private val googleId: String?,
    @field:SerializedName("isVerified") @field:Expose private val isVerified: String?,
    @field:SerializedName("lastMode") @field:Expose private val lastMode: String?,
    @field:SerializedName("lastName") @field:Expose private val lastName: String?,
    @field:SerializedName("mediaLocation") @field:Expose private val mediaLocation: MediaLocation?,
    @field:SerializedName("mobileIsd") @field:Expose private val mobileIsd: String?,
    @field:SerializedName("mobileNo") @field:Expose private val mobileNo: String?,
    @field:SerializedName("password") @field:Expose private val password: String?,
    @field:SerializedName("registered") @field:Expose private val registered: Boolean?,
    @field:SerializedName("registrationType") @field:Expose private val registrationType: String?,
    @field:SerializedName("themeMode") @field:Expose private val themeMode: Int?,
    @field:SerializedName("userId") @field:Expose private val userId: String?,
    @field:SerializedName("geniePoints") @field:Expose val geniePoints: Int?,
    @field:SerializedName("geniePointRewarded") @field:Expose val geniePointRewarded: Boolean?
)
