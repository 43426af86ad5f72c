/*
 * Holds one allocation row, made of five nullable text fields and a count that defaults to 0. It
 * copies them into a new RecommendationModel.AllocationItem through the item's setters.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.RecommendationModel

class PortfolioDetailEntity {

    private var code: String? = null

    private var status: String? = null

    private var name: String? = null

    private var category: String? = null

    private var count: Int = 0

    private var notes: String? = null

    fun setCode(code: String?) {
        this.code = code
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }

    /**
     * Every setter called inside apply also exists on this entity. Each bare call binds to the
     * item's method only while the item declares it, and otherwise would write back into this
     * entity.
     */
    fun toDetailModel(): RecommendationModel.AllocationItem {
        // Inside apply a bare name reads the item's own field of that name, so each is qualified.
        return RecommendationModel.AllocationItem().apply {
            setCount(this@PortfolioDetailEntity.count)
            setName(this@PortfolioDetailEntity.name)
            setCategory(this@PortfolioDetailEntity.category)
            setNotes(this@PortfolioDetailEntity.notes)
            setStatus(this@PortfolioDetailEntity.status)
            setCode(this@PortfolioDetailEntity.code)
        }
    }
}
