/*
 * Holds one line-chart point and copies its values into a MutualFundDetailsMapper entity.
 */
package com.quarilia.data.cloud.request

import com.quarilia.data.entity.MutualFundDetailsMapper

data class MfLineChartResponse(
    val id: Int,
    val nav: Double,
    val tickerId: String,
    val date: String
){
    /**
     * Builds a new entity on each call: id goes to rank, nav to netAssetValue, tickerId to
     * category, and date to name.
     */
    fun toEntity(): MutualFundDetailsMapper{
        return MutualFundDetailsMapper()
            .also {
                it.rank = this.id
                it.netAssetValue = this.nav
                it.category = this.tickerId
                it.name = this.date
            }
    }

}
