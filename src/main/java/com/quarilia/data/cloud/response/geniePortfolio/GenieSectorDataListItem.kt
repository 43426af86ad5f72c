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
        // Paired by the group each screen reads from the request's slot (AssetSection.toRequest):
        // top "Invit", narrow "Invit Optional", high "ETF", wide "ETF Optional", mid "Mutual Fund",
        // parent "Mutual Fund Optional", bottom "Genie Baskets", low the equity optional.
        fixedIncome = this@GenieSectorDataListItem.invitData?.toEntity()
        realEstate = this@GenieSectorDataListItem.invitOptional?.toEntity()
        domesticEquity = this@GenieSectorDataListItem.etf?.toEntity()
        cash = this@GenieSectorDataListItem.etfOptional?.toEntity()
        internationalEquity = this@GenieSectorDataListItem.mutualFunds?.toEntity()
        alternatives = this@GenieSectorDataListItem.mutualFundOptional?.toEntity()
        others = this@GenieSectorDataListItem.genieBasket?.toEntity()
        commodities = this@GenieSectorDataListItem.equityOptional?.toEntity()
        // A null list leaves items as AssetSection sets it by default. Null elements stay as null
        // entries and are not dropped.
        genieSectorListDataList?.let {
            items = it.map { item -> item?.toEntity() }.toMutableList()
        }
    }
}
