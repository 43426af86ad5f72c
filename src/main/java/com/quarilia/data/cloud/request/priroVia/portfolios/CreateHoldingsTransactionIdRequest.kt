/*
 * Holds a platform, token and user id; the strings default to empty and the id to zero.
 */
package com.quarilia.data.cloud.request.priroVia.portfolios

data class CreateHoldingsTransactionIdRequest (
    var platform : String = "",
    var token : String = "",
    var userId : Int = 0
)
