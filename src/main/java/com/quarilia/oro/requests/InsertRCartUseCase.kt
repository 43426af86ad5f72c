/*
 * Adds a fund line to the R cart by passing sixteen request fields to insertRCart, from
 * accessToken and Div_Opt through units and dname, then returns the InsertRCartEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class InsertRCartUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<InsertRCartEntity, InsertRCartRequest>(){
    override fun buildObservable(param: InsertRCartRequest): Observable<InsertRCartEntity> {
        // The arguments are positional and must follow insertRCart's parameter order exactly. If
        // that order changes, this call must be changed to match.
        return oroRepository.insertRCart(param.accessToken, param.Div_Opt, param.amount, param.codeAMC, param.codeAMFI
        , param.codeFUND, param.folio, param.isAjax, param.nameAMC, param.nameFUND, param.nameRTA, param.redeemAllowed
        , param.sipAllowed, param.trxnOption, param.units, param.dname)
    }
}
