/*
 * Builds an OroSipListsEntity by converting each Systematic with its toEntity; a null list stays
 * null.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.quarilia.data.entity2.OroSipListsEntity

data class OroSipListsResponse(
    val systematics: List<Systematic>? = null
){
    fun toEntity() = OroSipListsEntity().apply {
        systematics = this@OroSipListsResponse.systematics?.map { it.toEntity() }
    }
}
