/*
 * Holds the result of a mandate URL request and turns it into the domain entity, copying the
 * status fields and converting the nested result.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.entity.mandate.GenerateMandateUrlEntity

data class GenerateMandateUrlResponse(
    val success: Boolean = false,
    val error: String? = null,
    var msg: String? = null,
    val result: GenerateMandateUrlResult? = null,
) {
    fun toEntity(): GenerateMandateUrlEntity = GenerateMandateUrlEntity().also {
        it.success = success
        it.msg = msg
        it.error = error
        // A missing result stays null rather than becoming an empty entity.
        it.result = result?.toEntity()
    }
}
