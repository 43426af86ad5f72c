package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentProfile

data class GenieSectorDataListItem(

	var totalAllocation: String? = null,

	var name: String? = null,

	var colourCode: String? = null,

	var genieSectorListDataList: List<GenieSectorListDataListItem?>? = null,

    var etf: ETFResponse? = null,

    var mutualFunds: ETFResponse? = null,

    var invitData: ETFResponse? = null,

    var etfOptional: ETFResponse? = null,

    var mutualFundOptional: ETFResponse? = null,

    var equityOptional: ETFResponse? = null,

    var invitOptional: ETFResponse? = null,

    var genieBasket: ETFResponse? = null
) {

    fun toEntity(): InvestmentProfile.AssetSection = InvestmentProfile.AssetSection().apply {
        title = totalAllocation
        subtitle = name
        summary = colourCode
        // Inside apply, a bare name would resolve to the AssetSection property of the same name,
        // so each source field is reached through this@GenieSectorDataListItem.
        invitOptional = this@GenieSectorDataListItem.invitOptional?.toEntity()
        equityOptional = this@GenieSectorDataListItem.equityOptional?.toEntity()
        mutualFundOptional = this@GenieSectorDataListItem.mutualFundOptional?.toEntity()
        etfOptional = this@GenieSectorDataListItem.etfOptional?.toEntity()
        invitData = this@GenieSectorDataListItem.invitData?.toEntity()
        mutualFunds = this@GenieSectorDataListItem.mutualFunds?.toEntity()
        genieBasket = this@GenieSectorDataListItem.genieBasket?.toEntity()
        etf = this@GenieSectorDataListItem.etf?.toEntity()
        // A null list leaves items as AssetSection sets it by default. Null elements stay as null
        // entries and are not dropped.
        genieSectorListDataList?.let {
            items = it.map { item -> item?.toEntity() }
        }
    }
}
