/*
 * Builds a ForecastBundle from two source lists. gainers are mapped to incomes with toModel and
 * losers to valuations with toHistoryItem, and then each result is cut down to its last five
 * items.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ForecastBundle
import com.quarilia.presentation.view.stocks.details.charts.ForecastIncome
import com.quarilia.presentation.view.stocks.details.charts.ForecastValuation

class StockMoversDraft {
    var gainers: List<StockDetailsBuilder>? = null
    var losers: List<PriceHistoryMapper>? = null


    fun build(): ForecastBundle {
        val bundle = ForecastBundle()
        bundle.incomes = gainers?.map { it.toModel() }
        bundle.valuations = losers?.map { it.toHistoryItem() }


        // Keep at most the last five entries of each list
        val focusedIncomes = mutableListOf<ForecastIncome>()

        // gainers and losers must both be non-null, or the !! throws. With eight gainers, indices
        // 3 to 7 are kept. With five or fewer, the source list is mapped again in full.
        bundle.incomes!!.let {
            if (it.size > 5)
                focusedIncomes.addAll(it.subList(it.size - 5, it.size))
            else
                gainers?.forEach { item ->
                    focusedIncomes.add(item.toModel())
                }
        }

        val focusValuations = mutableListOf<ForecastValuation>()

        bundle.valuations!!.let {
            if (it.size > 5)
                focusValuations.addAll(it.subList(it.size - 5, it.size))
            else
                losers?.forEach { item ->
                    focusValuations.add(item.toHistoryItem())
                }
        }
        bundle.incomes = focusedIncomes
        bundle.valuations = focusValuations
       return bundle


    }
}
