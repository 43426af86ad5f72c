/*
 * Describes one buy entry whose quantity, price, segment, id and value are all nullable Strings
 * that default to null.
 */
package com.quarilia.data.cloud.request.portfolio

import com.google.gson.annotations.SerializedName

data class GeniePortfolioBuyDtosItem(
    @SerializedName("quantity")
    var quantity: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("segment")
    var segment: String? = null,
    @SerializedName("id")
    var id:String? = null,

    @SerializedName("value")
    var value: String? = null,
)
