/*
 * Maps a BuySellRequest onto GenieApi.postBuyOrder and returns the BuySellEntity stream it
 * produces.
 */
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
     * All sixteen arguments are named, so each pairing holds no matter how postBuyOrder orders its
     * parameters; the pairings are set here and nowhere else, for example tickerId goes to symbol
     * and limitPrice to triggerPrice, so check the target parameter in postBuyOrder before moving
     * a field.
     */
    override fun buildObservable(param: BuySellRequest): Observable<BuySellEntity> =
            userRepository.postBuyOrder(
                symbol = param.tickerId,
                exchange = param.exchangeCode,
                orderType = param.status,
                productType = param.orderType,
                quantity = param.quantity,
                price= param.stopLossTriggerPrice,
                disclosedQuantity = param.portfolioId,
                validity = param.validity,
                variety = param.goodTillDate,
                tag = param.products,
                accountId = param.buySell,
                sessionId = param.orderPrice,
                transactionType = param.reason,
                lotSize = param.userId,
                triggerPrice = param.limitPrice,
                source = param.stockName
            )
}
