/*
 * Both lists and their elements are nullable, so consumers must skip null quotes and records.
 */
package com.quarilia.presentation.view.stocks.details.models

import com.quarilia.data.entity.EmptyMarker

class QuoteBundle {
    var quotes: List<QuoteSummary?>? = null
    var records: List<EmptyMarker?>? = null
}
