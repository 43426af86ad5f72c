/*
 * Builds one insertCartAlt call on the AnalyticsRepository for each CartInsertRequest and gives
 * the resulting list of Observables to the ZipRequestUseCase base, in the same order as the input
 * list.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.ZipRequestUseCase
import io.reactivex.Observable

class CartInsertListUseCase(private val oroRepository: AnalyticsRepository) : ZipRequestUseCase<CartInsertEntity, List<CartInsertRequest>>() {
    override fun buildObservables(param: List<CartInsertRequest>): List<Observable<CartInsertEntity>> {
        val observableList = mutableListOf<Observable<CartInsertEntity>>()
        // Fields are matched to insertCartAlt by parameter name, and those names differ from the
        // field names (accessToken feeds category, amount feeds instrumentId), so a new field must
        // be wired by the parameter it lands in.
        param.forEach {
            observableList.add(
                oroRepository.insertCartAlt(
                    category = it.accessToken,
                    instrumentId = it.amount,
                    key = it.frequency,
                    quantity = it.instaDay,
                    transactionType = it.numInsta,
                    name = it.startDate,
                    exchange = it.endDate,
                    source = it.folio,
                    reference = it.folioNumber,
                    calendarId = it.nameAMC,
                    top5StockId = it.codeFUND,
                    remarks = it.dname,
                    accountName = it.codeAMC,
                    mode = it.nameRTA,
                    folioNumber = it.codeAMFI,
                    label = it.nameFUND,
                    confirmed = it.sipAllowed,
                    tag = it.Div_Opt,
                    appliedCan = it.userMsg
                )
            )
        }
        // An empty input gives an empty list; three requests give three Observables, the first
        // built from the first request.
        return observableList
    }
}
