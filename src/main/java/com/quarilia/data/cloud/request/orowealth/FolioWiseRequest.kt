/*
 * Holds an access token, codeAMFI and isAjax. isAjax is stored as text, and all three are
 * nullable.
 */
package com.quarilia.data.cloud.request.orowealth

data class FolioWiseRequest(
    var accessToken: String? = null,
    var codeAMFI: String? = null,
    var isAjax: String? = null
)
