/*
 * Holds one portfolio's summary as received from the cloud layer, including its top gainer and
 * loser lists, and converts it into a PortfolioTopGainersLoosersEntity through toEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity

data class PortfolioTopGainersLoosersResponse(
        var id: Int =0,
        var portfolioName: String? = null,
        var value: Double =0.0,
        var valueChange: Double =0.0,
        var pricePercentageChange: Double =0.0,
        var  portfolioRank: Int = 0,
        var  rankOutOf: Int = 0,
        var  followers : Int =0,
        var  returns: Int =0,
        var  portfolioTypeEnum: String? =null,
        var  initialCashInHand: Int =0,
        var  cashInHand: Int =0,
        var  portfolioTypeId: Int = 0,
        var  currentGamingMode: Boolean =false,
        var  userId: Int =0,
        var  annualizedReturn: Int =0,
        var  lastUpdated: String? =null ,
        var  topGainers:  List<TopGainer>?  =null,
        var topLosers : List<TopLoosers>?  = null,
        var  portfolioPublic: Boolean =false

) {
    /**
     * Creates a new entity on every call and copies only id, value, valueChange,
     * pricePercentageChange, lastUpdated and the two lists. Fields such as portfolioName, the
     * ranks, followers and cash are not set here.
     */
    fun toEntity():PortfolioTopGainersLoosersEntity{
        val portfolioTopGainersLoosersEntity = PortfolioTopGainersLoosersEntity()
        portfolioTopGainersLoosersEntity.id =  this.id
        portfolioTopGainersLoosersEntity.value =  this.value
        portfolioTopGainersLoosersEntity.valueChange =  this.valueChange
        portfolioTopGainersLoosersEntity.pricePercentageChange =  this.pricePercentageChange
        portfolioTopGainersLoosersEntity.lastUpdated =this.lastUpdated

        // Because of ?.map, a null list stays null on the entity, and an empty list becomes an
        // empty list. Each element is converted by its own toEntity.
        portfolioTopGainersLoosersEntity.topGainers = topGainers?.map {
            it.toEntity()
        }
        portfolioTopGainersLoosersEntity.topLosers = topLosers?.map {
            it.toEntity()
        }
        return portfolioTopGainersLoosersEntity

    }
}
