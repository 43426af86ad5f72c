/*
 * Holds a stock's company details and passes them unchanged to a SentimentItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.summary.SentimentItem

class StockDetailsEntity4 {

	/**
	 * Defaults are empty or zero, but each field is nullable, so a null that is set still reaches
	 * the presentation side.
	 */
	var companyName: String? = ""

	var remarks: String? = ""

	var lastPrice: Double? = 0.0

	var exchange: String? = ""

	var sector: String? = ""

	var isin: String? = ""

	var marketCap: Double? = 0.0

	var industry: String? = ""

	var symbol: String? = ""

	var bseCode: String? = ""

	var nseCode: String? = ""

	var website: String? = ""

	var ceo: String? = ""

	var address: String? = ""

    fun toPresentation(): SentimentItem {
        // The arguments are positional, so their order must match SentimentItem's constructor
        // parameters.
        return SentimentItem(
            companyName,
            remarks,
            lastPrice,
            exchange,
            sector,
            isin,
            marketCap,
            industry,
            symbol,
            bseCode,
            nseCode,
            website,
            ceo,
            address
        )
    }
}
