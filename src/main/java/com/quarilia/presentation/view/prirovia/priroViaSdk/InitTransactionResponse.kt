/*
 * Gson model of the transaction-creation reply; the activity treats a non-null transactionId as
 * success.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class InitTransactionResponse(
        @SerializedName("error") val error: String? = null,
        @SerializedName("transactionId") val transactionId: String? = null)
