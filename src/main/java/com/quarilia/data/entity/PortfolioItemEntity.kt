/*
 * Converts a text, a number and a note into a MarketPsychSentimentModel: text becomes
 * marketSentimentSlab, amountValue becomes influencerCount and note becomes colorCode.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.MarketPsychSentimentModel

class PortfolioItemEntity {
    var text: String =  ""
    var amountValue: Double? = 0.0
    var note: String = ""
    
    fun toPortfolioModel(): MarketPsychSentimentModel {
        return MarketPsychSentimentModel().apply {
            this.marketSentimentSlab = this@PortfolioItemEntity.text
            this.influencerCount = this@PortfolioItemEntity.amountValue
            this.colorCode =this@PortfolioItemEntity.note
        }
    }
}
