/*
 * Carries a message, error text and success flag, each nullable and defaulting to null.
 */
package com.quarilia.auth.model2

data class PdfUploadResult(
    var msg: String? = null,

    var err: String? = null,

    var success: Boolean? = null
)
{
    override fun toString(): String {
        return "UploadPdfModel(msg=$msg, err=$err, success=$success)"
    }
}
