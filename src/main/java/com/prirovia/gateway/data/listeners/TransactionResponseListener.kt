package com.prirovia.gateway.data.listeners

import com.prirovia.gateway.data.models.TransactionResult

/**
 * Receives the end of a transaction started with PriroviaGatewaySdk.triggerTransaction: the
 * result (successful or not), or an error when the transaction could not start.
 */
interface TransactionResponseListener {
    fun onSuccess(transactionResult: TransactionResult)

    fun onError(errorCode: Int, errorMessage: String)
}
