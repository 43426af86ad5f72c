/*
 * Wraps one nullable list of GenieMultiFlowPortfolioDtoListItem, defaulting to an empty ArrayList.
 */
package com.quarilia.data.cloud.request

data class BuyInLiveRequest(
    var genieMultiFlowPortfolioDtoList: ArrayList<GenieMultiFlowPortfolioDtoListItem>? = arrayListOf()
)
