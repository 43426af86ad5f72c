/*
 * Carries the details returned for a generated mandate and converts them to an entity that keeps
 * just the URL fields.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.entity.mandate.GenerateMandateUrlResultEntity

data class GenerateMandateUrlResult(
    val mandateId: String? = null,
    val response: String?=null,
    val bankId: String?=null,
    val amount: Int? = null,
    val mandateType: String?=null,
    val startDate: String?=null,
    val urlSent:String?=null,
    val redirectionUrl: String?=null
) {
    /**
     * Only urlSent and redirectionUrl are copied; mandateId, amount and the other fields stay as
     * the entity's constructor leaves them.
     */
    fun toEntity(): GenerateMandateUrlResultEntity =
        GenerateMandateUrlResultEntity().also {
            it.urlSent = urlSent
            it.redirectionUrl = redirectionUrl
        }
}
