/*
 * Builds a DebitListsEntity from the response, converting its status and data parts with their own
 * toEntity methods.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitListsEntity

data class GetDebitListsResponse(
    val status: StatusResponse? = null,
    val data: GetDebitListsResponseData? = null
){
    fun toEntity() = DebitListsEntity().apply {
        // Missing parts stay null.
        setStatus(this@GetDebitListsResponse.status?.toEntity())
        setData(this@GetDebitListsResponse.data?.toEntity())
    }
}
