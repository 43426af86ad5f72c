/*
 * Groups a nullable token with multipart pieces: a map of named RequestBody values and one file
 * Part, all null until assigned.
 */
package com.quarilia.data.cloud.request.orowealth

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPdfRequest {
    var accessToken: String? = null
    var password: Map<String, RequestBody>? = null
    var userdetailedcas: MultipartBody.Part? = null
}
