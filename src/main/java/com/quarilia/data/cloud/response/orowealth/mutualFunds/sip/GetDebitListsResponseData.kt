/*
 * Wraps the debit date list into a DebitDateListEntity; the list, null or empty, is passed to the
 * setter as is.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitDateListEntity

data class GetDebitListsResponseData(
    var debitDateList: List<Int>? = null
){
    fun toEntity() = DebitDateListEntity().apply {
        setDebitDateList(this@GetDebitListsResponseData.debitDateList)
    }
}
