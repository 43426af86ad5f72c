/*
 * Carries attachment fields and an InputStream. toPresentation turns them into a fresh
 * PortfolioDownloadProfitLossReportModel each time it is called.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadProfitLossReportModel
import java.io.InputStream

class AttachmentRequest {
    var enabled: Boolean? = null
    var title: String? = null
    var description: String? = null
    var content: InputStream? = null
    var size: Long? = null
    var fileName: String? = null
    var visible: Boolean? = null
    var mimeType: String? = null

    /**
     * The fields are copied under other names on the model: enabled becomes readable, title
     * becomes filename, fileName becomes uri, mimeType becomes url and visible becomes open. Nulls
     * stay null.
     */
    fun toPresentation() : PortfolioDownloadProfitLossReportModel {
        val attachmentModelResponse = PortfolioDownloadProfitLossReportModel()
        attachmentModelResponse.readable = enabled
        attachmentModelResponse.filename = title
        attachmentModelResponse.description = description
        // Only the reference is assigned, so the entity and the model share one stream and its
        // read position.
        attachmentModelResponse.inputStream = content
        attachmentModelResponse.contentLength = size
        attachmentModelResponse.uri = fileName
        attachmentModelResponse.open = visible
        attachmentModelResponse.url = mimeType
        return attachmentModelResponse
    }
}
