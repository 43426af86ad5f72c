/*
 * Data class carrying a page number and page size, both required.
 */
package com.quarilia.data.cloud.request

data class ArenaGameFaqsRequest(var pageNo: Int, var pageSize: Int)
