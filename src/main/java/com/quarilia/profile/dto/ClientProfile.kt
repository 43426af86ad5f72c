/*
 * Serializable tree of nullable, mutable properties whose only logic is copying: a ClientProfile
 * carries a list of Sections, each Section carries Items plus Groups held both in a children list
 * and in named single slots, and each Group or Option carries lists of Details. All six classes
 * compare by object identity, since equals and hashCode either defer to Any or are not overridden.
 * Detail.copy is the only way shown to duplicate a node.
 */
package com.quarilia.profile.dto

import java.io.Serializable
import java.util.ArrayList

class ClientProfile : Serializable {

    var code: String? = null

    var name: String? = null

    var kind: String? = null

    var summary: String? = null

    /**
     * Both the list and its entries may be null, so code that walks sections needs a null check at
     * both levels.
     */
    var sections: List<Section?>? = null

    fun setCount(v: Int?) {}

    fun setMessage(v: String?) {}

    /**
     * Two profiles filled with identical values are still unequal, because only the same instance
     * matches, and hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }


    // ================= GROUP =================

    class Group : Serializable {

        var key: String? = null
        var title: String? = null

        var details: List<Detail?>? = null

        var options: List<Option?>? = null

        /**
         * multiple is a plain Boolean, but selected is nullable even though it also starts at
         * false, so readers of selected must still handle null.
         */
        var multiple: Boolean = false
        var selected: Boolean? = false

        fun setActive(v: Boolean?) {}
    }

    // ================= OPTION =================

    class Option : Serializable {

        var value: String? = null
        var label: String? = null

        var details: List<Detail?>? = null
    }

    // ================= DETAIL =================

    class Detail : Serializable {

        var code: String? = null
        var name: String? = null
        var description: String? = null

        var category: String? = null
        var unit: String? = null

        var minValue: String? = null
        var maxValue: String? = null
        var defaultValue: String? = null
        var displayText: String? = null
        var hint: String? = null

        var required: Boolean? = null
        var colorCode: String? = null

        var iconName: String? = null
        var iconUrl: String? = null


        var format: String? = null
        var weight: Double? = null

        var sortOrder: Int? = null
        var status: String? = null

        var group: String? = null
        var sortKey: String? = null

        var helpText: String? = null
        var footer: String? = null

        /**
         * enabled starts at false while required starts at null, so an untouched Detail reports a
         * definite value only for enabled.
         */
        var enabled: Boolean? = false

        /**
         * Builds a new Detail and assigns each of its 27 properties from this one, including the
         * four declared after this method. The result is a separate object, so under identity
         * equals it never equals its source. A property added to Detail must also be assigned
         * here, or the copy keeps that property's default.
         */
        fun copy(): Detail {
            return Detail().apply {
                code = this@Detail.code
                name = this@Detail.name
                description = this@Detail.description
                category = this@Detail.category
                unit = this@Detail.unit
                minValue = this@Detail.minValue
                maxValue = this@Detail.maxValue
                defaultValue = this@Detail.defaultValue
                displayText = this@Detail.displayText
                hint = this@Detail.hint
                required = this@Detail.required
                colorCode = this@Detail.colorCode
                iconName = this@Detail.iconName
                iconUrl = this@Detail.iconUrl
                format = this@Detail.format
                weight = this@Detail.weight
                sortOrder = this@Detail.sortOrder
                status = this@Detail.status
                group = this@Detail.group
                sortKey = this@Detail.sortKey
                helpText = this@Detail.helpText
                footer = this@Detail.footer
                enabled = this@Detail.enabled
                shortName = this@Detail.shortName
                schemeCode = this@Detail.schemeCode
                subCategory = this@Detail.subCategory
                allocatedAmount = this@Detail.allocatedAmount
            }
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        // genie_portfolio_module: GeniePortfolioRiskProfileActivity reads the first three and
        // writes allocatedAmount (the amount computeBasketAllocations gives this holding)
        var shortName: String? = null
        var schemeCode: String? = null
        var subCategory: String? = null
        var allocatedAmount: Double? = null
    }

    // ================= ITEM =================

    class Item : Serializable {
        fun setEnabled(v: Boolean?) {}
        var code: String? = null
        var name: String? = null
        var format: String? = null

        var description: String? = null
        var category: String? = null

        var status: String? = null

        var unit: String? = null

        var sortKey: String? = null

        var minValue: String? = null

        var group: String? = null
        var maxValue: String? = null
        var defaultValue: String? = null
        var colorCode: String? = null
        var displayText: String? = null
        var hint: String? = null
        var helpText: String? = null
        var iconName: String? = null
        var iconUrl: String? = null

        /**
         * Equality is identity here too, so two Items with the same code are still distinct keys
         * in a set or map.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        // genie_portfolio_module: read by GeniePortfolioRiskProfileActivity.buildGenieSectorItems
        // (label is the holding's allocation, sortOrder its segment)
        var label: String? get() = code; set(v) { code = v }
        var exchangeCode: String? = null
        var shortDescription: String? = null
        /**
         * Like label just above, which reads and writes code, sortOrder has no backing field and
         * reads and writes hint. Setting sortOrder to "2" makes hint "2", and neither alias adds
         * anything of its own to the serialized form.
         */
        var sortOrder: String? get() = hint; set(v) { hint = v }
        var iconColor: String? = null
    }

    // ================= SECTION =================

    class Section : Serializable {

        var title: String? = null
        var tag: String? = null
        var label: String? = null
        var weight: Double? = null

        var items: List<Item?>? = null

        /**
         * children holds non-null Groups, unlike items, whose list may contain nulls. Each named
         * slot below holds at most one Group and may be null.
         */
        var children: ArrayList<Group>? = null

        var low: Group? = null
        var mid: Group? = null
        var high: Group? = null

        var parent: Group? = null

        var top: Group? = null
        var bottom: Group? = null

        var wide: Group? = null
        var narrow: Group? = null

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
}
