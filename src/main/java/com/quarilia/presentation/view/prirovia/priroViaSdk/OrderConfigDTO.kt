/*
 * Gson request body for an order; fields default to null, and Gson's default settings leave null
 * fields out of the JSON.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class OrderConfigDTO(
        @SerializedName("type") val type: String? = null,
        @SerializedName("scid") val scid: String? = null,
        @SerializedName("iscid") val iscid: String? = null,
        @SerializedName("securities") val securities: List<PriroviaSecurityDTO>? = null)
