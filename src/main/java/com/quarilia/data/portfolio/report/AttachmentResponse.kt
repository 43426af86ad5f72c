/*
 * Carries attachment fields and an InputStream. toPresentation builds a new
 * PortfolioDownloadTransactionReportModel from them whenever it is called.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadTransactionReportModel
import java.io.InputStream

class AttachmentResponse {
    var enabled: Boolean? = null
    var title: String? = null
    var description: String? = null
    var content: InputStream? = null
    var size: Long? = null
    var fileName: String? = null
    var visible: Boolean? = null
    var mimeType: String? = null


    /**
     * On the model, enabled lands in readable, title in filename, fileName in uri, mimeType in url
     * and visible in open. Every value is nullable and is passed on as it is.
     */
    fun toPresentation() : PortfolioDownloadTransactionReportModel {
        val attachmentModelResponse = PortfolioDownloadTransactionReportModel()
        attachmentModelResponse.readable = enabled
        attachmentModelResponse.filename = title
        attachmentModelResponse.description = description
        // Both objects end up holding the same stream, so whichever reads it first drains it for
        // the other.
        attachmentModelResponse.inputStream = content
        attachmentModelResponse.contentLength = size
        attachmentModelResponse.uri = fileName
        attachmentModelResponse.open = visible
        attachmentModelResponse.url = mimeType
        return attachmentModelResponse
    }

}
