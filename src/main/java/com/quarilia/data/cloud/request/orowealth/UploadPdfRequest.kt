package com.quarilia.data.cloud.request.orowealth

import n.b0
import n.f0

/**
 * All fields start null, and password is a map keyed by String rather than a single String.
 */
class UploadPdfRequest {
    var accessToken: String? = null
    var password: Map<String, f0>? = null
    var userdetailedcas: b0.c? = null
}
