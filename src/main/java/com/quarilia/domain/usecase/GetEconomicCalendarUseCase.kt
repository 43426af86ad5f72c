/*
 * Loads economic calendar entries by passing an EconomicCalendarRequest's fields to the stock
 * repository's fetchCalendar. It returns the CalendarEntity list stream as this use case's
 * observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetEconomicCalendarUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<CalendarEntity>, EconomicCalendarRequest>() {

    override fun buildObservable(param: EconomicCalendarRequest): Observable<ArrayList<CalendarEntity>> {
        // The arguments are the country, day range, from and to bounds, then the page number and
        // page size, in the order fetchCalendar expects.
        return marketRepository.fetchCalendar(
            param.countryName,
            param.dayRange,
            param.from,
            param.to,
            param.pageNo,
            param.pageSize
        )
    }
}
