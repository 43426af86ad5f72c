/*
 * Fetches the fact sheet for one fund: the mfTickerIdRequest field of an MFTickerIdRequest goes to
 * fetchFactSheet, and the MutualFundFactSheetEntity stream comes back to the RequestUseCase base
 * unchanged.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfTickerUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<MutualFundFactSheetEntity, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<MutualFundFactSheetEntity> {
        return mutualFundRepository.fetchFactSheet(param.mfTickerIdRequest)
    }
}
