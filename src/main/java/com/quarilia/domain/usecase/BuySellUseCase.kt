package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is used to buy and sell stocks
 */
class BuySellUseCase(private val userRepository: GenieApi) :
    RequestUseCase<BuySellEntity, BuySellRequest>() {

    /**
     * Every field is passed by name, so reordering the repository parameters cannot move a value
     * onto the wrong one. The request's products field goes to the product parameter.
     */
    override fun buildObservable(param: BuySellRequest): Observable<BuySellEntity> =
            userRepository.buySell(
                tickerId = param.tickerId,
                exchangeCode = param.exchangeCode,
                status = param.status,
                orderType = param.orderType,
                quantity = param.quantity,
                stopLossTriggerPrice= param.stopLossTriggerPrice,
                portfolioId = param.portfolioId,
                validity = param.validity,
                goodTillDate = param.goodTillDate,
                product = param.products,
                buySell = param.buySell,
                orderPrice = param.orderPrice,
                reason = param.reason,
                userId = param.userId,
                limitPrice = param.limitPrice,
                stockName = param.stockName
            )
}
