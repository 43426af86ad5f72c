package com.quarilia.mapper

import com.quarilia.mapping.ResponseMapper

// Second use of the same mapping; the function type is declared in MessageResponseMapFunction.kt
internal fun dynamicWatchlistMessageResponseMapper(mapper: ResponseMapper): MessageResponseMapFunction = mapper::mapMessage
