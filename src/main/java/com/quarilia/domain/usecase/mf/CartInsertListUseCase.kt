package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.ZipRequestUseCase
import io.reactivex.Observable

class CartInsertListUseCase(private val oroRepository: AnalyticsRepository) : ZipRequestUseCase<CartInsertEntity, List<CartInsertRequest>>() {
    /**
     * Builds one insertCart result per request, in input order, so element i of the returned list
     * belongs to param[i]. An empty list gives an empty list.
     */
    override fun buildObservables(param: List<CartInsertRequest>): List<Observable<CartInsertEntity>> {
        val observableList = mutableListOf<Observable<CartInsertEntity>>()
        // Each field is copied by name, the same mapping as CartInsertUseCase; duplicate requests
        // are not merged.
        param.forEach {
            observableList.add(
                oroRepository.insertCart(
                    accessToken = it.accessToken,
                    amount = it.amount,
                    frequency = it.frequency,
                    instaDay = it.instaDay,
                    numInsta = it.numInsta,
                    startDate = it.startDate,
                    endDate = it.endDate,
                    folio = it.folio,
                    folioNumber = it.folioNumber,
                    nameAMC = it.nameAMC,
                    codeFUND = it.codeFUND,
                    dname = it.dname,
                    codeAMC = it.codeAMC,
                    nameRTA = it.nameRTA,
                    codeAMFI = it.codeAMFI,
                    nameFUND = it.nameFUND,
                    sipAllowed = it.sipAllowed,
                    div_Opt = it.div_Opt,
                    userMsg = it.userMsg
                )
            )
        }
        return observableList
    }
}
