/*
 * Nullable lists of quote entries and EmptyMarker records; unlike QuoteBundle, the elements
 * themselves are non-null.
 */
package com.quarilia.presentation.view.stocks.details.models

import com.quarilia.data.entity.EmptyMarker

class QuoteSet {
    var entries: List<QuoteEntry>? = null
    var records: List<EmptyMarker>? = null
}
