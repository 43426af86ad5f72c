/*
 * Sends the same LedgerReportRequest type used for the paged ledger to GenieApi.getAttachment. It
 * returns that call's Observable of AttachmentEntity unchanged.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class LedgerReportUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<AttachmentEntity, LedgerReportRequest>() {
    override fun buildObservable(param: LedgerReportRequest): Observable<AttachmentEntity> {
        // Only six request fields are read here. pageNo and pageSize are never passed, so any
        // paging values the caller sets have no effect on this call.
        return userRepository.getAttachment(
            userId = param.debitCredit,
            startDate = param.from,
            endDate = param.monthYear,
            type = param.portfolioId,
            format = param.to,
            page = param.value,
        )
    }
}
