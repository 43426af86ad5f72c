/*
 * Holds paging values plus an id that defaults to 1, not 0.
 */
package com.quarilia.data.cloud.request

class LiveMintNewsRequest(
        var pageNumber: Int = 0,
        var pageSize: Int = 0,
        var id: Int = 1
)
