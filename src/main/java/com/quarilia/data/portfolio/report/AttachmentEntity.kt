/*
 * Holds attachment metadata and an InputStream. toPresentation builds a new
 * PortfolioDownloadLedgerReportModel from them on every call.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadLedgerReportModel
import java.io.InputStream

class AttachmentEntity {
    var enabled: Boolean? = null
    var title: String? = null
    var description: String? = null
    var content: InputStream? = null
    var size: Long? = null
    var fileName: String? = null
    var visible: Boolean? = null
    var mimeType: String? = null

    /**
     * The names differ between the two types: enabled goes to readable, title to filename,
     * fileName to uri, mimeType to url and visible to open. Null values pass through unchanged.
     */
    fun toPresentation() : PortfolioDownloadLedgerReportModel {
        val attachmentModelResponse = PortfolioDownloadLedgerReportModel()
        attachmentModelResponse.readable = enabled
        attachmentModelResponse.filename = title
        attachmentModelResponse.description = description
        // The model gets the same stream object, so reading it through either one consumes it.
        attachmentModelResponse.inputStream = content
        attachmentModelResponse.contentLength = size
        attachmentModelResponse.uri = fileName
        attachmentModelResponse.open = visible
        attachmentModelResponse.url = mimeType
        return attachmentModelResponse
    }
}
