/*
 * Sends a single CartInsertRequest to the AnalyticsRepository's insertCartAlt and returns its
 * CartInsertEntity stream, with the same field-to-parameter mapping as the per-item calls in
 * CartInsertListUseCase.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CartInsertUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CartInsertEntity, CartInsertRequest>() {
    override fun buildObservable(param: CartInsertRequest): Observable<CartInsertEntity> {
        // Named arguments make the order free, but each pairing matters: for example, userMsg
        // feeds appliedCan and codeAMFI feeds folioNumber. A change made here but not in
        // CartInsertListUseCase makes single and batch inserts send different values.
        return oroRepository.insertCartAlt(
            category = param.accessToken,
            instrumentId = param.amount,
            key = param.frequency,
            quantity = param.instaDay,
            transactionType = param.numInsta,
            name = param.startDate,
            exchange = param.endDate,
            source = param.folio,
            reference = param.folioNumber,
            calendarId = param.nameAMC,
            top5StockId = param.codeFUND,
            remarks = param.dname,
            accountName = param.codeAMC,
            mode = param.nameRTA,
            folioNumber = param.codeAMFI,
            label = param.nameFUND,
            confirmed = param.sipAllowed,
            tag = param.Div_Opt,
            appliedCan = param.userMsg
        )
    }
}
