package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockAlertUseCase(private val stockRepository: MarketApi) : RequestUseCase<AlertEntity, StockAlertRequest>() {
    override fun buildObservable(param: StockAlertRequest): Observable<AlertEntity> {
        // If notificationDetails is null, the safe calls send null for all six 52-week and
        // movement arguments. Event type, ticker, user and exchangeType (sent as exchange) are
        // still passed.
        return stockRepository.createStockAlert(
            fiftyTwoWeekHigh = param.notificationDetails?.`is52WeekHigh`(),
            fiftyTwoWeekLow = param.notificationDetails?.`is52WeekLow`(),
            fiftyTwoWeekMovementAmount = param.notificationDetails?.priceMovement,
            fiftyTwoWeekMovementPercentage = param.notificationDetails?.pricePercentageMovement,
            priceVolumeMovementAmount = param.notificationDetails?.volumeMovement,
            priceVolumeMovementPercentage = param.notificationDetails?.volumePercentageMovement,
            notificationEventType = param.notificationEventType,
            tickerId = param.tickerId,
            exchange = param.exchangeType,
            userId = param.userId
        )
    }
}
