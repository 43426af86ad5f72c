/*
 * Immutable value carrying an id, an intent and an optional OrderConfigDTO.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

data class TransactionTokenRequest
    (val id: String,
     val intent: String,
     val orderConfig: OrderConfigDTO?)
