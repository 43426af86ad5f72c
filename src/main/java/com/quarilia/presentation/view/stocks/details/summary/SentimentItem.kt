/*
 * Mutable bag of nullable sentiment fields for one ticker; StockDetailsViewModel publishes it
 * through psychSentimentData after mapping the summary entity.
 */
package com.quarilia.presentation.view.stocks.details.summary

class SentimentItem (
    var tickerId: String?,
    var name: String?,
    var score: Double?,
    var label: String?,
    var description: String?,
    var summary: String?,
    var weight: Double?,
    var headline: String?,
    var source: String?,
    var outlook: String?,
    var rating: String?,
    var period: String?,
    var date: String?,
    var note: String?
)
