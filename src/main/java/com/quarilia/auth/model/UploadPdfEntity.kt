/*
 * Holds an upload reply's message, error text and success flag, and copies all three unchanged
 * into a PdfUploadResult.
 */
package com.quarilia.auth.model

import com.quarilia.auth.model2.PdfUploadResult

data class UploadPdfEntity(
    var msg: String? = null,
    var err: String? = null,
    var success: Boolean?= null
) {
    fun toModel(): PdfUploadResult = PdfUploadResult(
        msg = msg,
        err = err,
        success = success
    )
}
