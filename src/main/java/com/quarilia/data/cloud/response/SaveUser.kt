/*
 * Response model carrying a saved user's profile, avatar, media location, token and ids; firstName
 * and lastName are the only fields that may be null.
 */
package com.quarilia.data.cloud.response

data class SaveUser(
    val alreadyRegistered: Boolean,
    val avatar: Avatar,
    val mediaLocation: MediaLocation,
    val clientId: String,
    val dob: String,
    val email: String,
    val firstName: String?,
    val googleId: String,
    val isVerified: Boolean,
    val lastMode: String,
    val lastName: String?,
    val mobileIsd: String,
    val mobileNo: String,
    val registrationType: String,
    val themeMode: Int,
    val token: String,
    val userId: Long
)
