/*
 * Maps a three-level recommendation tree into GenieRecommendData, GenieModeGroup and
 * GenieAssetItem: a top entity holds sections, and each section holds items. Each level has its
 * own toModel. The top one calls the sections' method, which in turn calls the items' method, so
 * one call on the top entity converts the whole tree. Null entries inside the lists stay null
 * entries in the model lists, so list length and order are kept.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData.GenieAssetItem
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData.GenieModeGroup

class GenieRecommendEntity {

    internal var sections: List<RecommendSectionEntity?>? = null

    internal var title: String? = null

    internal var category: String? = null

    internal var subtitle: String? = null

    internal var link: String? = null

    internal var tag: String? = null

    internal var rank: Int? = null

    class RecommendItemEntity {

        internal var exchange: String? = null

        internal var industry: String? = null

        internal var sector: String? = null

        internal var symbol: String? = null

        internal var logo: String? = null

        internal var price: String? = null

        internal var active: Boolean? = null

        internal var currency: String? = null

        internal var name: String? = null

        internal var country: String? = null
        
        internal var change: String? = null

        /**
         * Most properties land under a different name: name becomes symbol, symbol becomes
         * currency, exchange becomes companyName and logo becomes exchange. Each of the item's 12
         * fields is read exactly once, including website, which is declared below this method.
         */
        fun toModel(): GenieAssetItem {
            val item = GenieAssetItem().apply {
                this.symbol = this@RecommendItemEntity.name
                this.currency = this@RecommendItemEntity.symbol
                this.companyName = this@RecommendItemEntity.exchange
                this.isActive = this@RecommendItemEntity.active
                this.price = this@RecommendItemEntity.currency
                this.sector = this@RecommendItemEntity.price
                this.industry = this@RecommendItemEntity.change
                this.quantity = this@RecommendItemEntity.sector
                this.weight = this@RecommendItemEntity.industry
                this.marketCap = this@RecommendItemEntity.country
                this.isin = this@RecommendItemEntity.website
                this.exchange = this@RecommendItemEntity.logo
            }
            return item
        }

        internal var website: String? = null
    }

    class RecommendSectionEntity {

        internal var items: List<RecommendItemEntity?>? = null

        internal var title: String? = null

        internal var label: String? = null

        var code: String? = null

        fun toModel(): GenieModeGroup {
            val model = GenieModeGroup().apply {
                // The section's title fills the group's code, while the section's own code goes
                // into type.
                this.code = this@RecommendSectionEntity.title
                this.name = this@RecommendSectionEntity.label
                this.type = this@RecommendSectionEntity.code
                // Assets are only assigned when items are present
                if (this@RecommendSectionEntity.items != null) {
                    this.assets = this@RecommendSectionEntity.items?.map { it?.toModel() }
                }
            }
            return model
        }
    }

    fun toModel(): GenieRecommendData {
        val model = GenieRecommendData().apply {
            this.priority = this@GenieRecommendEntity.rank
            this.label = this@GenieRecommendEntity.title
            this.id = this@GenieRecommendEntity.subtitle
            this.title = this@GenieRecommendEntity.category
            this.subtitle = this@GenieRecommendEntity.link
            this.description = this@GenieRecommendEntity.tag
            // Unlike assets, modes is always assigned, so a null sections list sets it to null.
            // For sections of [a, null] the result is [groupA, null].
            this.modes = this@GenieRecommendEntity.sections?.map { it?.toModel() }

        }
        return model
    }

}
