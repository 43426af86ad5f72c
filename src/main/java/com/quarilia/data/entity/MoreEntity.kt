/*
 * Holds two optional summary entries, primary and secondary, and converts them into an EmiReport
 * whose parts are built by the nested MoreItemEntity.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.more.category.EmiReport

class MoreEntity {

    var primary: MoreItemEntity? = null
    var secondary: MoreItemEntity? = null
    class MoreItemEntity {

        var code: String? = null
        var label: String? = null
        var count: Int? = null
        var ratio: Double? = null
        var title: String? = null


        /**
         * Maps fields across differing names: code becomes subtitle and ratio becomes amount,
         * while count and label go through setTerm and setNote.
         */
        fun toModel(): EmiReport.Summary {
            return EmiReport.Summary().apply {
                this.title = this@MoreItemEntity.title
                this.setTerm(this@MoreItemEntity.count)
                this.subtitle = this@MoreItemEntity.code
                this.amount = this@MoreItemEntity.ratio
                this.setNote(this@MoreItemEntity.label)
            }
        }
    }

    fun toModel(): EmiReport {
        return EmiReport().apply {
            // A null entry yields a null summary, not an empty one.
            this.primary = this@MoreEntity.primary?.toModel()
            this.secondary = this@MoreEntity.secondary?.toModel()
        }
    }

}
