/*
 * Holds a single user id, which is zero unless the caller sets it.
 */
package com.quarilia.data.cloud.request.priroVia.portfolios

data class CreateConnectTransactionIdRequest (
    var userId : Int = 0
)
