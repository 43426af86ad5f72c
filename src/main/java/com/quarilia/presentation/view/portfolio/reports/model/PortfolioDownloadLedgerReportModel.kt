/*
 * Describes a downloaded ledger report; every property is nullable, defaulting to null.
 */
package com.quarilia.presentation.view.portfolio.reports.model

import java.io.InputStream

/**
 * downloadedStatus is the only read-only property; copy() reuses the same InputStream instance.
 */
data class PortfolioDownloadLedgerReportModel(
    var readable:Boolean? = null,
    var filename:String? = null,
    var description:String? = null,
    var inputStream:InputStream?= null,
    var contentLength:Long? = null,
    var uri:String? = null,
    var open:Boolean? = null,
    var url:String? = null,
    val downloadedStatus:Boolean? = null
)
