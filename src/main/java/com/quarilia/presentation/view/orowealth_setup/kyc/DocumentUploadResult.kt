package com.quarilia.presentation.view.orowealth_setup.kyc

/**
 * The reply to a KYC document upload: the success flag, the server message and any error text.
 */
class DocumentUploadResult {
    var success: Boolean? = null
    var message: String? = null
    var error: String? = null
}
