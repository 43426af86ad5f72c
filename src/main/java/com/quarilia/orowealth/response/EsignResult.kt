/*
 * Gson-mapped e-signing data: eSigningUrl maps to signingUrl, and docId is private, so callers can
 * read only the URL.
 */
package com.quarilia.orowealth.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsignResult(
    @SerializedName("eSigningUrl")
    @Expose
    val signingUrl: String?,
    @SerializedName("docId")
    @Expose
    private val docId: String?
)
