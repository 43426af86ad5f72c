/*
 * Holds the verification status of a bank account as a nullable string.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

data class VerificationModel (
    var status: String? = null
)
