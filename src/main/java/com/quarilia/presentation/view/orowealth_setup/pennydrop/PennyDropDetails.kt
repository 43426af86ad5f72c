/*
 * Immutable holder of mobile, PAN, birth date, gender, address and status strings, passed to the
 * listener when client creation fails.
 */
package com.quarilia.presentation.view.orowealth_setup.pennydrop

class PennyDropDetails(
    public val mobileNo: String,
    public val panNo: String,
    public val dob: String,
    public val gender: String,
    public val address1: String,
    public val city: String,
    public val state: String,
    public val pincode: String,
    public val status: String
) {
}
