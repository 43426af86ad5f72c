package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SquareOffRequest
import com.quarilia.data.entity.TextFilterMapper
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Squares off several positions together: PortfolioDefinition hands NetPositionViewModel this class.
 */
class BulkSquareOffUseCase(private val portfolioRepository: PortfolioApi) :
    ZipRequestUseCase<TextFilterMapper, List<SquareOffRequest>>() {

    override fun buildObservables(param: List<SquareOffRequest>): List<Observable<TextFilterMapper>> {
        val listRequest = mutableListOf<Observable<TextFilterMapper>>()
        // One square-off source per request, in input order. Price, quantity and product pass
        // through unchanged, and an empty list yields an empty list.
        param.forEachIndexed { _, request ->
            listRequest.add(
                portfolioRepository.filterByText(
                    request.exchangeCode,
                    request.portfolioId,
                    request.price,
                    request.product,
                    request.quantity,
                    request.stockName,
                    request.tickerId
                )
            )
        }
        return listRequest
    }
}
