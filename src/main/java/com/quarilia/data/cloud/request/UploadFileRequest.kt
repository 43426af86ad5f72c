package com.quarilia.data.cloud.request

import n.b0

/**
 * imageMultipart starts null and path empty until the caller assigns both.
 */
class UploadFileRequest {
    var imageMultipart: b0.c? = null
    var path = ""
}
