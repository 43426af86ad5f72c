/*
 * Describes one content element (id, title, design, zone and external link) and copies it
 * unchanged into ElementsModelItem. Equals and hashCode cover the same five fields, so two items
 * with equal values compare and hash alike.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem

class ElementsEntityItem(
    var id: Long? = null,
    var title: String? = null,
    var design: String? = null,
    var zone: String? = null,
    var externalUrl: String? = null
) {

    fun toModel(): ElementsModelItem {
        return ElementsModelItem().apply {
            this.id = this@ElementsEntityItem.id
            this.title = this@ElementsEntityItem.title
            this.design = this@ElementsEntityItem.design
            this.zone = this@ElementsEntityItem.zone
            this.externalUrl = this@ElementsEntityItem.externalUrl
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementsEntityItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (design != other.design) return false
        if (zone != other.zone) return false
        if (externalUrl != other.externalUrl) return false

        return true
    }

    /**
     * Starts from the id's hash and folds in each later field as 31 times the running value plus
     * that field's hash, with 0 for null. For example, id 1 with everything else null gives 1, 31,
     * 961, 29791 and finally 923521.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (design?.hashCode() ?: 0)
        result = 31 * result + (zone?.hashCode() ?: 0)
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ElementsEntityItem(id=$id, title=$title, design=$design, zone=$zone, externalUrl=$externalUrl)"
    }

}

typealias ElementsEntity = ElementsEntityItem
