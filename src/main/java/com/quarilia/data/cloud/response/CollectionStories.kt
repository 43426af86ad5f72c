/*
 * Reads up to four JsonMember entries from the JSON object keys "0" to "3"; any missing key leaves
 * its property null.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class CollectionStories(
    @SerializedName("0")
    val jsonMember0: JsonMember? = null,
    @SerializedName("1")
    val jsonMember1: JsonMember? = null,
    @SerializedName("2")
    val jsonMember2: JsonMember? = null,
    @SerializedName("3")
    val jsonMember3: JsonMember? = null
)
