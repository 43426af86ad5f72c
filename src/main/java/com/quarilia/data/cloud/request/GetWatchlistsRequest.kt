/*
 * Mutable holder that starts with userId zero and with exchangeCode and type as empty strings.
 */
package com.quarilia.data.cloud.request

class GetWatchlistsRequest {
    var userId = 0
    var exchangeCode = ""
    var type = ""
}
