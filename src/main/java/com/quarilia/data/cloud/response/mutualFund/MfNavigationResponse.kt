/*
 * Wraps the list of navigation items from the cloud and turns it into a MutualFundNavigation,
 * converting each item through its own toEntity in list order.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundNavigation

data class MfNavigationResponse(
        val mfNavigationResponse: List<MfNavigationResponseItem>?=null
)
{
    fun toEntity(): MutualFundNavigation
    {
        val enity = MutualFundNavigation()
        // The safe call yields null for a null list rather than an empty one, while an empty list
        // gives an empty ArrayList.
        val entityItems: ArrayList<MfNavigationEntity>? = mfNavigationResponse?.run {

            val items = ArrayList<MfNavigationEntity>(this.size)

            for(i in this)
            {
                items.add(i.toEntity())
            }

            items
        }

        // Set even when there is no response list, leaving the items null
        enity.navigationItems = entityItems

        return enity
    }
}
