/*
 * Models an upload response as a list of rows, each pairing a price and quantity with exchange
 * codes, identifiers and classification names.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep

/**
 * Extends ArrayList, so the response itself is the row list with no wrapper object.
 */
@Keep
class UploadCsvResponse : ArrayList<UploadCsvResponse.UploadCsvItem>(){

    @Keep
    data class UploadCsvItem (
        val Price: Double,
        val Qty: Int,
        val bseCode: String,
        val bseRic: String,
        val commonName: String,
        val gicsCode: String,
        val gicsName: String,
        val id: String,
        val identification: String,
        val isInId: String,
        val nseCode: String,
        val nseRic: String,
        val rcstrbc2012Code: String,
        val rcstrbc2012Name: String,
        val rcstrbcName: String,
        val reutersIndustryClassification: String,
    )
}
