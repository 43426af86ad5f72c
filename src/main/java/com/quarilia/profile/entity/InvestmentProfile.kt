/*
 * Models a nested investment profile and converts it, top down, into a tree of ClientProfile DTOs.
 * InvestmentProfile.toRequest maps its own fields and then each AssetSection. A section maps its
 * eight asset-class ETFEntity slots and its PortfolioItem list. Each ETFEntity maps its sector
 * list to Detail objects and its basket list to Option objects, and each basket maps its own
 * sectors the same way. Every conversion builds new DTOs from the current field values alone, so
 * there is no shared state and no required call order. Fields map by position in the target, so
 * the source name often differs from the target name.
 */
package com.quarilia.profile.entity

import com.google.gson.annotations.SerializedName
import com.quarilia.profile.dto.ClientProfile

class InvestmentProfile {
    var portfolioId: Int? = null
    var profileName: String? = null
    var profileType: String? = null
    var status: String? = null
    var currency: String? = null
    var region: String? = null
    var sections: MutableList<AssetSection?>? = null

    /**
     * One titled block of a profile, holding up to eight asset-class allocations plus a free list
     * of items.
     */
    class AssetSection {
        var title: String? = null
        var subtitle: String? = null
        var summary: String? = null
        var items: MutableList<PortfolioItem?>? = null
        var domesticEquity: ETFEntity? = null
        var internationalEquity: ETFEntity? = null
        var fixedIncome: ETFEntity? = null
        var cash: ETFEntity? = null
        var alternatives: ETFEntity? = null
        var commodities: ETFEntity? = null
        var realEstate: ETFEntity? = null
        var others: ETFEntity? = null

        /**
         * The text fields shift by one slot: summary fills label, subtitle fills title, and title
         * fills tag.
         */
        fun toRequest() = ClientProfile.Section().also {
            it.label = summary
            it.title = subtitle
            it.tag = title
            // Each asset class fills a size-named slot, for example realEstate into narrow and
            // domesticEquity into high. A null class assigns null to its slot rather than skipping
            // it, unlike the item list below.
            it.narrow = realEstate?.toRequest()
            it.low = commodities?.toRequest()
            it.parent = alternatives?.toRequest()
            it.wide = cash?.toRequest()
            it.top = fixedIncome?.toRequest()
            it.mid = internationalEquity?.toRequest()
            it.high = domesticEquity?.toRequest()
            it.bottom = others?.toRequest()
            // The item list is only assigned when there is one
            items?.map { item -> item?.toRequest() }
                ?.also { list -> it.items = list }
        }
    }

    class PortfolioItem {
        var itemCode: String? = null
        var itemName: String? = null
        var itemType: String? = null
        var itemWeight: String? = null
        var isDefault: Boolean? = null
        var itemCategory: String? = null
        var itemGroup: String? = null
        var itemRank: String? = null
        var itemStatus: String? = null
        var itemSource: String? = null
        var itemTarget: String? = null
        var itemLimit: String? = null
        var itemNote: String? = null
        var itemLabel: String? = null
        var itemLevel: String? = null
        var itemScore: String? = null
        var itemRegion: String? = null
        var itemTag: String? = null
        var itemOrder: String? = null

        /**
         * Each field lands on a differently named target, for example itemCode becomes
         * defaultValue and itemName becomes code, and itemWeight is set last, into group.
         */
        fun toRequest() = ClientProfile.Item().also { target ->
            target.defaultValue = itemCode
            target.code = itemName
            target.name = itemType
            // isDefault, not a field named enabled, drives the enabled setter and is passed as a
            // nullable Boolean.
            target.setEnabled(isDefault)
            target.minValue = itemCategory
            target.displayText = itemGroup
            target.hint = itemRank
            target.maxValue = itemStatus
            target.unit = itemSource
            target.helpText = itemTarget
            target.description = itemLimit
            target.category = itemNote
            target.format = itemRegion
            target.status = itemOrder
            target.colorCode = itemLabel
            target.iconName = itemLevel
            target.iconUrl = itemScore
            target.sortKey = itemTag
            target.group = itemWeight
        }
    }

    data class ETFEntity(
        @SerializedName("allocation") var allocation: String? = null,
        @SerializedName("genieSectorListData") var genieSectorListData: MutableList<GenieSectorListData?>? = null,
        @SerializedName("geniePortfolioBasketList") var geniePortfolioBasketList: MutableList<GeniePortfolioBasketListEntity?>? = null
    ) {
        // Lists are only assigned to the group when present
        fun toRequest() = ClientProfile.Group().also { group ->
            allocation.also { group.key = it }
            // Null sector entries stay null in the mapped list, so its size and order match the
            // source, for example [s1, null] becomes [Detail(s1), null].
            genieSectorListData?.map { it?.toRequest() }
                ?.also { details -> group.details = details }
            geniePortfolioBasketList?.map { it?.toRequest() }
                ?.also { options -> group.options = options }
        }
    }

    class GenieSectorListData {
        var sectorCode: String? = null
        var sectorName: String? = null
        var sectorDescription: String? = null
        var weight: String? = null
        var benchmark: String? = null
        var returnOneYear: String? = null
        var riskLevel: String? = null
        var assetClass: String? = null
        var active: Boolean? = null
        var rating: String? = null
        var category: String? = null
        var region: String? = null
        var ticker: String? = null
        var currency: String? = null
        var exposure: String? = null
        var priority: String? = null
        var minimumAmount: String? = null
        var maximumAmount: String? = null
        var displayOrder: String? = null

        /**
         * The Boolean active becomes required, and the strings move to differently named Detail
         * fields, for example maximumAmount to name and displayOrder to footer.
         */
        fun toRequest() = ClientProfile.Detail().also { detail ->
            detail.code = sectorCode
            detail.required = active
            detail.displayText = riskLevel
            detail.category = sectorName
            detail.unit = sectorDescription
            detail.minValue = weight
            detail.maxValue = benchmark
            detail.defaultValue = returnOneYear
            detail.hint = assetClass
            detail.colorCode = rating
            detail.iconName = category
            detail.iconUrl = region
            detail.format = ticker
            detail.status = currency
            detail.group = exposure
            detail.sortKey = priority
            detail.helpText = minimumAmount
            detail.footer = displayOrder
            detail.name = maximumAmount
        }
    }

    /**
     * A basket reuses GenieSectorListData for its sectors, so a sector maps to the same Detail
     * whether it sits under an ETFEntity or inside a basket.
     */
    data class GeniePortfolioBasketListEntity(
        @SerializedName("allocation") var allocation: String? = null,
        @SerializedName("basket") var basket: String? = null,
        @SerializedName("genieSectorListData") var genieSectorListData: MutableList<GenieSectorListData?>? = null
    ) {
        /**
         * allocation becomes the option value and basket its label. Details are assigned only when
         * the sector list is non-null.
         */
        fun toRequest() = ClientProfile.Option().also { detail ->
            detail.value = allocation
            detail.label = basket
            genieSectorListData?.map { it?.toRequest() }
                ?.also { details -> detail.details = details }
        }
    }

    /**
     * This is the entry point of the conversion: portfolioId and profileName go through the
     * setters setCount and setMessage, and the other fields through properties. Null section
     * entries stay null in their place.
     */
    fun toRequest() = ClientProfile().also { request ->
        request.setCount(portfolioId)
        request.setMessage(profileName)
        request.name = profileType
        request.code = status
        request.kind = currency
        request.summary = region
        // The section list is only assigned when there is one
        sections?.map { section -> section?.toRequest() }
            ?.also { request.sections = it }
    }
}
