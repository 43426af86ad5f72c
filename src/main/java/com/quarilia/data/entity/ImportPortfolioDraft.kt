/*
 * Turns a parsed holdings list into an ImportPortfolioResponse. toImportPortfolio hands holdings
 * to toImportItems, which builds one ImportPortfolioEntry per holding in list order.
 * ImportHoldingDraft is the shape of each holding; its fields start as empty strings or 0 rather
 * than null, but they can still be set to null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.importportfolio.ImportPortfolioResponse

class ImportPortfolioDraft {
    var holdings: ArrayList<ImportHoldingDraft>? = null

    class ImportHoldingDraft {
        var symbol: String? = ""

        var shares: Int? = 0

        var name: String? = ""

        var currency: String? = ""

        var exchange: String? = ""

        var sector: String? = ""

        var industry: String? = ""

        var country: String? = ""

        var region: String? = ""

        var isin: String? = ""

        var price: String? = ""

        var priceDate: String? = ""

        var cost: String? = ""

        var value: String? = ""

        var notes: String? = ""

        var category: String? = ""
    }

    /**
     * A null list yields an empty list, never null.
     */
    private fun toImportItems(list: ArrayList<ImportHoldingDraft>?): ArrayList<ImportPortfolioResponse.ImportPortfolioEntry> {
        val items = ArrayList<ImportPortfolioResponse.ImportPortfolioEntry>()
        list?.forEach {
            items.add(
                ImportPortfolioResponse.ImportPortfolioEntry().apply {
                    name = it.symbol
                    quantity = it.shares
                    date = it.currency
                    symbol = it.name
                    type = it.exchange
                    exchange = it.industry
                    setTicker(it.sector)
                    setTransactionType(it.country)
                    sector = it.region
                    country = it.isin
                    isin = it.price
                    currency = it.priceDate
                    setCurrencyCode(it.notes)
                    setNote(it.value)
                    setCategory(it.cost)
                    setAccount(it.category)
                }
            )
        }
        return items
    }

    fun toImportPortfolio(): ImportPortfolioResponse {
        return ImportPortfolioResponse(
            list = toImportItems(holdings)
        )
    }
}
