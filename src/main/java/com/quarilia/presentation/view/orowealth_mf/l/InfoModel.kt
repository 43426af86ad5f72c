/*
 * Holds the email nested as info inside KYCUserProfileModel; it defaults to null.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class InfoModel(
    var email: String?=null
)
