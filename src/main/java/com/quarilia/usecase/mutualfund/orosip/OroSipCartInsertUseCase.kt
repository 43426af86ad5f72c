/*
 * Adds a SIP item to the cart by copying all eighteen fields of a SIPCartInsertRequest into
 * AnalyticsRepository.insertCart. These cover the amount, the instalment schedule, the folio, the
 * fund and AMC codes and names, the dividend option and a user message.
 */
package com.quarilia.usecase.mutualfund.orosip

import com.quarilia.data.cloud.request.orowealth.non_kyc.SIPCartInsertRequest
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroSipCartInsertUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CartInsertEntity, SIPCartInsertRequest>() {
    override fun buildObservable(param: SIPCartInsertRequest): Observable<CartInsertEntity> {
        // With eighteen positional arguments, including neighbouring pairs such as codeFUND and
        // codeAMC, a reorder on either side can swap two values without any compile error whenever
        // their types match.
        return oroRepository.insertCart(
            param.accessToken, param.amount, param.frequency,
            param.instaDay, param.numInsta, param.startDate,
            param.endDate, param.folio, param.folioNumber,
            param.nameAMC, param.codeFUND, param.codeAMC,
            param.nameRTA, param.codeAMFI, param.nameFUND, param.sipAllowed,
            param.Div_Opt, param.userMsg
        )
    }

}
