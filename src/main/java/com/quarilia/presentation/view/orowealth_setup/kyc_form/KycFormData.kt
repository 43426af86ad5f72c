/*
 * Holds one KYC form's bank, identity, address and status details as read-only strings, with
 * kycStatus reading the same value as status.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_form

class KycFormData(
    val accountName: String,
    val bankType: String,
    val validationRequestId: String,
    val accountNumber: String,
    val ifscCode: String,
    val mobileNo: String,
    val panNo: String,
    val dob: String,
    val gender: String,
    val address1: String,
    val city: String,
    val state: String,
    val pincode: String,
    val status: String
) {
    /**
     * This getter has no backing field, so it always returns whatever status holds.
     */
    val kycStatus: String get() = status
}
