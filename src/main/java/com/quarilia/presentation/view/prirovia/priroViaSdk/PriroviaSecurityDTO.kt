/*
 * Gson-mapped security entry with type, ticker and quantity, each nullable and null when missing.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class PriroviaSecurityDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("ticker")
    val ticker: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null
)
