/*
 * Holds platform, token and user ID; unset fields default to empty strings or zero.
 */
package com.quarilia.data.cloud.request.priroVia.buySell

data class CreateTransactionIdRequest(
    var platform : String = "",
    var token : String = "",
    var userId : Int = 0
)
