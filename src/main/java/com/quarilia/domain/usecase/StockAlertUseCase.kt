/*
 * Builds an alert-creation call to MarketApi.createAlert from a StockAlertRequest and returns its
 * Observable of AlertEntity unchanged. The request's nested notificationDetails is flattened into
 * six arguments, which sit alongside four top-level fields.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockAlertUseCase(private val stockRepository: MarketApi) : RequestUseCase<AlertEntity, StockAlertRequest>() {
    override fun buildObservable(param: StockAlertRequest): Observable<AlertEntity> {
        // Each notificationDetails read uses ?. followed by !!, so a null notificationDetails or
        // any null flag throws a NullPointerException before createAlert is called. For example,
        // is52WeekHigh goes to symbol and volumeMovement to orderPrice. exchangeType is also
        // forced non-null, while notificationEventType, tickerId and userId pass through as they
        // are.
        return stockRepository.createAlert(
            symbol = param.notificationDetails?.is52WeekHigh!!,
            exchange = param.notificationDetails?.is52WeekLow!!,
            internalSymbol = param.notificationDetails?.priceMovement!!,
            orderType = param.notificationDetails?.pricePercentageMovement!!,
            orderPrice = param.notificationDetails?.volumeMovement!!,
            orderQuantity = param.notificationDetails?.volumePercentageMovement!!,
            tradeType = param.notificationEventType,
            deliveryRestrictionType = param.tickerId,
            alertType = param.exchangeType!!,
            emails = param.userId
        )
    }
}
