/*
 * Maps a collection response onto GenieCollectionDetailModel. toCollection copies the title and
 * amount, then converts the two nested lists: items become stocks through CollectionItem.toItem,
 * and subItems become mutualFunds through CollectionSubitem.toSubitem. Each nested converter
 * creates a fresh target object and copies its fields by the same name, so the target classes must
 * keep members with matching names and types.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel

class CollectionModel {
    var title: String? = null
    var amount: Double? = null
    var items: List<CollectionItem>? = null
    var subItems: List<CollectionSubitem>? = null


    fun toCollection(): GenieCollectionDetailModel {
        val detailModel = GenieCollectionDetailModel()

        detailModel.title = this.title
        detailModel.amount = this.amount
        // The two lists convert independently. Either may be null, which leaves only the matching
        // target list null while the other is still converted.
        detailModel.stocks = this.items?.map { it.toItem() }
        detailModel.mutualFunds = this.subItems?.map { it.toSubitem() }

        return detailModel
    }

    /**
     * One entry of the items list. All fourteen properties are nullable and default to null, and
     * toItem copies each of them as is.
     */
    class CollectionItem {
        var name: String? = null
        var icon: String? = null
        var type: String? = null
        var url: String? = null
        var category: String? = null
        var status: String? = null
        var updated: String? = null
        var code: String? = null
        var subtitle: String? = null
        var label: String? = null
        var note: String? = null
        var count: Int? = null
        var color: String? = null
        var order: Int? = null

        fun toItem(): GenieCollectionDetailModel.GenieCollectionStockModel {
            val item = GenieCollectionDetailModel.GenieCollectionStockModel()

            item.name = this.name
            item.icon = this.icon
            item.type = this.type
            item.url = this.url
            item.category = this.category
            item.status = this.status
            item.updated = this.updated
            item.code = this.code
            item.subtitle = this.subtitle
            item.label = this.label
            item.note = this.note
            item.count = this.count
            item.color = this.color
            item.order = this.order

            return item
        }
    }

    /**
     * One entry of subItems. It has the same properties as CollectionItem except note, so
     * CollectionMF never receives a note from here.
     */
    class CollectionSubitem {
        var name: String? = null
        var icon: String? = null
        var type: String? = null
        var url: String? = null
        var category: String? = null
        var status: String? = null
        var updated: String? = null
        var code: String? = null
        var subtitle: String? = null
        var label: String? = null
        var count: Int? = null
        var color: String? = null
        var order: Int? = null


        /**
         * Returns a new CollectionMF on each call, so the detail model holds no objects that this
         * entity can later change through its own properties.
         */
        fun toSubitem(): GenieCollectionDetailModel.CollectionMF {
            val item = GenieCollectionDetailModel.CollectionMF()

            item.name = this.name
            item.icon = this.icon
            item.type = this.type
            item.url = this.url
            item.category = this.category
            item.status = this.status
            item.updated = this.updated
            item.code = this.code
            item.subtitle = this.subtitle
            item.label = this.label
            item.count = this.count
            item.color = this.color
            item.order = this.order

            return item
        }


    }
}
