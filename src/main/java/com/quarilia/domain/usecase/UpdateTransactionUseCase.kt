/*
 * Sends an UpdateTransactionRequest to GenieApi.postSellOrder and returns the BuySellEntity
 * stream, the same result type BuySellUseCase gets from postBuyOrder.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Use case to update transaction
 */
class UpdateTransactionUseCase(private val userRepository: GenieApi) : RequestUseCase<BuySellEntity, UpdateTransactionRequest>() {

    /**
     * The sixteen named arguments repeat BuySellUseCase's pairing field for field, except source,
     * which takes orderId instead of stockName; when one of the two mappings changes, compare it
     * with the other.
     */
    override fun buildObservable(param:  UpdateTransactionRequest): Observable<BuySellEntity> =
            userRepository.postSellOrder(
                symbol = param.tickerId,
                exchange = param.exchangeCode,
                orderType = param.status,
                productType = param.orderType,
                quantity = param.quantity,
                price = param.stopLossTriggerPrice,
                disclosedQuantity = param.portfolioId,
                validity = param.validity,
                variety = param.goodTillDate,
                tag = param.products,
                accountId = param.buySell,
                sessionId = param.orderPrice,
                transactionType = param.reason,
                lotSize = param.userId,
                triggerPrice = param.limitPrice,
                source = param.orderId
            )
}
