/*
 * Mutable container of four nullable parts: metrics, a quote set, a quote bundle and quote groups.
 */
package com.quarilia.presentation.view.stocks.details.models

class DetailsData {
    var metrics: MetricBundle? = null
    var quoteSet: QuoteSet? = null
    var bundle: QuoteBundle? = null
    var groups: QuoteGroup? = null
}
