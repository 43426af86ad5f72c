/*
 * Mutable paging and filter holder; gameCyles starts as an empty mutable list.
 */
package com.quarilia.data.cloud.request

class ArenaGameListRequest() {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var userId: Int = 0
    var gameCyles: MutableList<String> = mutableListOf()
    var duration:String=""
    var startRangeDate:String=""
    var endRangeDate:String=""
}
