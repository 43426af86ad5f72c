/*
 * Describes a downloaded transaction report file by its name, description, size, location and
 * content stream, and toEntity copies all eight fields into a new AttachmentResponse. Each field
 * starts as null, and nulls are copied over unchanged.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.AttachmentResponse
import java.io.InputStream

data class PortfolioDownloadTransactionReportResponse(
    val readable: Boolean? = null,
    val filename: String? = null,
    val description: String? = null,
    var inputStream: InputStream? = null,
    var contentLength: Long? = null,
    val uri: String? = null,
    val open: Boolean? = null,
    val url: String? = null,
) {
    fun toEntity(): AttachmentResponse {
        return AttachmentResponse().also { entity ->
            entity.enabled = readable
            entity.title = filename
            entity.description = description
            // The same InputStream reference goes into the result, so consuming it from one object
            // leaves nothing to read from the other.
            entity.content = inputStream
            entity.size = contentLength
            entity.fileName = uri
            entity.visible = open
            entity.mimeType = url
        }
    }
}
