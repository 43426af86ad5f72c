package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CartInsertUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CartInsertEntity, CartInsertRequest>() {
    override fun buildObservable(param: CartInsertRequest): Observable<CartInsertEntity> {
        // Fields are passed by name, so reordering insertCart's same-typed parameters cannot
        // silently swap values. Keep this list in step with CartInsertListUseCase, which copies
        // the same fields.
        return oroRepository.insertCart(
            accessToken = param.accessToken,
            amount = param.amount,
            frequency = param.frequency,
            instaDay = param.instaDay,
            numInsta = param.numInsta,
            startDate = param.startDate,
            endDate = param.endDate,
            folio = param.folio,
            folioNumber = param.folioNumber,
            nameAMC = param.nameAMC,
            codeFUND = param.codeFUND,
            dname = param.dname,
            codeAMC = param.codeAMC,
            nameRTA = param.nameRTA,
            codeAMFI = param.codeAMFI,
            nameFUND = param.nameFUND,
            sipAllowed = param.sipAllowed,
            div_Opt = param.div_Opt,
            userMsg = param.userMsg
        )
    }
}
