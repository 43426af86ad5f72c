/*
 * Gson fills this news search reply from JSON.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys leave each field null.
 */
data class NewsSearchResponse(

    @field:SerializedName("records")
    val records: List<RecordsItem?>? = null,

    @field:SerializedName("recordCount")
    val recordCount: Int? = null
)
