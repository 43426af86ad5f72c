/*
 * Maps raw ratings and targets into a RatingBundle and trims each list to at most five items,
 * keeping the tail of longer lists.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.FinancialMetric
import com.quarilia.presentation.view.stocks.details.charts.RatingBundle
import com.quarilia.presentation.view.stocks.details.charts.TargetMetric

class RecentRatingsMapper {
    var ratings: List<TickerRecordDraft>? = null
    var targets: List<WatchlistMapper>? = null

    /**
     * Both lists are first mapped into the bundle, then replaced. A list of more than five keeps
     * its last five mapped items, a shorter one is mapped again from the source, and a null list
     * ends up empty.
     */
    fun toSummary(): RatingBundle {
        val response = RatingBundle()
        response.ratings = ratings?.map { it.build() }
        response.targets = targets?.map { it.toWatchlistItem() }

        val maxSize = 5

        // Longer lists keep only their last five entries
        val ratingsToAdd = mutableListOf<FinancialMetric>()
        // With 8 ratings the slice is subList(3, 8), which keeps indices 3 to 7.
        if ((response.ratings?.size ?: 0) > maxSize) {
            response.ratings?.let { ratingsList ->
                ratingsToAdd.addAll(ratingsList.subList((ratingsList.size - maxSize).coerceAtLeast(0), ratingsList.size))
            }
        } else {
            this@RecentRatingsMapper.ratings?.forEach { imageList -> ratingsToAdd.add(imageList.build()) }
        }

        val targetsToAdd = mutableListOf<TargetMetric>()
        // Targets follow the same rule; exactly five targets take the else branch and all five are
        // mapped afresh.
        if ((response.targets?.size ?: 0) > maxSize) {
            response.targets?.let { targetsList ->
                targetsToAdd.addAll(targetsList.subList((targetsList.size - maxSize).coerceAtLeast(0), targetsList.size))
            }
        } else {
            this@RecentRatingsMapper.targets?.forEach { docsList -> targetsToAdd.add(docsList.toWatchlistItem()) }
        }

        response.ratings = ratingsToAdd
        response.targets = targetsToAdd
        return response
    }
}
