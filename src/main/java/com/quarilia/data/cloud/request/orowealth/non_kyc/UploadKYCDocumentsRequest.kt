/*
 * Bundles one multipart file part with access, email, PAN and type strings for an upload request.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

import okhttp3.MultipartBody

class UploadKYCDocumentsRequest {
    var useruploadcandocs: MultipartBody.Part?=null
    var accessToken = ""
    var email = ""
    var pan = ""
    var type = ""
}
