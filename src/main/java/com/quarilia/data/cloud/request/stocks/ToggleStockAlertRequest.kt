/*
 * Holds alert toggle fields, all nullable: id defaults to empty, status to false, and toggleAll
 * and userId to null.
 */
package com.quarilia.data.cloud.request.stocks

data class ToggleStockAlertRequest (
    var id : String? = "",
    var status : Boolean? = false,
    var toggleAll : Boolean? = null,
    var userId : String? = null
)
