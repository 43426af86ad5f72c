/*
 * Carries a created user's profile, including nested avatar and media location values.
 */
package com.quarilia.data.cloud.response

/**
 * Only geniePoints and geniePointRewarded are mutable and default to null, so a reply may omit
 * them.
 */
data class CreateUser(
    val avatar: Avatar,
    val clientId: String,
    val dob: String,
    val email: String,
    val firstName: String,
    val googleId: String,
    val isVerified: String,
    val lastMode: String,
    val lastName: String,
    val mediaLocation: MediaLocation,
    val mobileIsd: String,
    val mobileNo: String,
    val password: String,
    val registered: Boolean,
    val registrationType: String,
    val themeMode: Int,
    val userId: String,
    var geniePoints: Int? = null,
    var geniePointRewarded: Boolean? = null
)
