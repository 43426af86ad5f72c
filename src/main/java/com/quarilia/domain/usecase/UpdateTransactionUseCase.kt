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
     * This mirrors BuySellUseCase, except that orderId is sent and stockName is not. Named
     * arguments keep each value on its own parameter, and products maps to product.
     */
    override fun buildObservable(param:  UpdateTransactionRequest): Observable<BuySellEntity> =
            userRepository.updateTransaction(
                tickerId = param.tickerId,
                exchangeCode = param.exchangeCode,
                status = param.status,
                orderType = param.orderType,
                quantity = param.quantity,
                stopLossTriggerPrice = param.stopLossTriggerPrice,
                portfolioId = param.portfolioId,
                validity = param.validity,
                goodTillDate = param.goodTillDate,
                product = param.products,
                buySell = param.buySell,
                orderPrice = param.orderPrice,
                reason = param.reason,
                userId = param.userId,
                limitPrice = param.limitPrice,
                orderId = param.orderId
            )
}
