/*
 * Builds a NewsCategoryDataModel from a news record whose values are all fixed in the constructor.
 * It copies them across and passes the category through formatCategory on the way.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class NewsEntity(internal val title: String?, internal val subtitle: String?, internal val type: String?, private val category: String?, internal val source: String?, internal val enabled: Boolean, internal val visible: Boolean, internal val featured: Boolean, private val price: Double?, private val titleRef: String?, internal val viewCount: Long?, internal val imageUrl: String?, internal val author: String?, internal val timeAgo: String?, internal val videoUrl: String?, internal val description: String?, internal val label: String?, internal val url: String?, internal val read: Boolean) {

    // Personal finance categories are shown with spaces instead of hyphens
    fun formatCategory(category: String?): String? {
        // The check is case-sensitive and only looks at the start, yet every hyphen is replaced.
        // "personal-finance-tips" becomes "personal finance tips", while "invest-personal-finance"
        // and null come back unchanged.
        return if (category?.startsWith("personal-finance") == true) category.replace("-", " ") else category
    }

    fun toModel(): NewsCategoryDataModel {
        return NewsCategoryDataModel().apply {
            this.viewCount = this@NewsEntity.viewCount
            this.title = this@NewsEntity.title
            this.subtitle = this@NewsEntity.subtitle
            this.type = this@NewsEntity.type
            this.source = this@NewsEntity.source
            this.category = formatCategory(this@NewsEntity.category)
            // The three flags cross over: featured sets isFeatured, visible sets isPremium and
            // enabled sets isSponsored.
            this.isFeatured = this@NewsEntity.featured
            this.isPremium = this@NewsEntity.visible
            this.isSponsored = this@NewsEntity.enabled
            this.imageUrl = this@NewsEntity.imageUrl
            this.author = this@NewsEntity.author
            this.timeAgo = this@NewsEntity.timeAgo
            this.videoUrl = this@NewsEntity.videoUrl
            this.description = this@NewsEntity.description
            this.url = this@NewsEntity.url
            this.tag = this@NewsEntity.label
            this.isRead = this@NewsEntity.read
        }
    }

    /**
     * Delegating to super keeps the identity equality of Any, so two entities with identical
     * values are not equal. hashCode below follows the same rule, so the pair stays consistent.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
