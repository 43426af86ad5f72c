package com.quarilia.domain.entity.portfolioReport

import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.AttachmentResponse

// The downloaded report files, as each report response builds them.
typealias PortfolioDownloadTransactionEntity = AttachmentResponse
typealias PortfolioDownloadProfitLossReportEntity = AttachmentRequest
typealias PortfolioDownloadLedgerReportEntity = AttachmentEntity
