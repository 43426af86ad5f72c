/*
 * Bundles an OkHttp multipart part, null until set, with a path string.
 */
package com.quarilia.data.cloud.request

import okhttp3.MultipartBody

class UploadFileRequest {
    var imageMultipart: MultipartBody.Part? = null
    var path = ""
}
