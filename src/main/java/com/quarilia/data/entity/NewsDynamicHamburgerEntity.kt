/*
 * Holds six nullable fields of a news link and copies them into a NewsDetailModel, using setters
 * for the id and the caption.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel

class NewsDynamicHamburgerEntity(

    var id: Long? = null,
    var title: String? = null,
    var source: String? = null,
    var date: String? = null,
    var url: String? = null,
    var imageUrl: String? = null
) {

    // Identity-based equality
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Delegating both methods to Any keeps two instances with identical fields unequal, so sets
     * and maps treat each object separately.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun toNews(): NewsDetailModel {
        return NewsDetailModel().also {
            it.setId(this.id)
            it.title = this.title
            it.setCaption(this.source)
            it.body = this.date
            it.date = this.url
            it.imageUrl = this.imageUrl
        }
    }
}
