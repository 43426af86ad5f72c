/*
 * Pairs nullable lists of quote items and quote records; their lengths are not tied together.
 */
package com.quarilia.presentation.view.stocks.details.models

class QuoteGroup {
    var quotes: List<QuoteItem>? = null
    var records: List<QuoteRecord>? = null
}
