/*
 * Holds one top-gaining stock's name, ticker and changes, and copies them field for field into a
 * new UpdatePrimaryTopGainerModel, imported here as TopGainerModel. The two changes are non-null
 * and start at 0.0, while the name and ticker may be null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.UpdatePrimaryTopGainerModel as TopGainerModel

data class UpdatePrimaryTopGainerEntity(
    private var displayName: String? = null,
    private var tickerId: String? = null,
    private var netChange: Double = 0.0,
    private var percentChange: Double = 0.0

) {

    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
    }

    fun setNetChange(netChange: Double) {
        this.netChange = netChange
    }

    fun setPercentChange(percentChange: Double) {
        this.percentChange = percentChange
    }

    fun setTickerId(tickerId: String?) {
        this.tickerId = tickerId
    }

    /**
     * Inside apply, a plain this means the model. The labelled this@ on the right is what makes
     * each line copy from the entity to the model.
     */
    fun toUserPortfolioItem(): TopGainerModel {
        return TopGainerModel().apply {
            this.displayName = this@UpdatePrimaryTopGainerEntity.displayName
            this.tickerId = this@UpdatePrimaryTopGainerEntity.tickerId
            this.netChange = this@UpdatePrimaryTopGainerEntity.netChange
            this.percentChange = this@UpdatePrimaryTopGainerEntity.percentChange
        }
    }
}
