/*
 * Gson response model for an uploaded portfolio file. The top-level "data" array becomes list, and
 * each item is an ImportPortfolioEntry whose nullable fields default to empty text and a quantity
 * of 0. toReviewItem turns one entry into an ImportedHolding.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding

class ImportPortfolioResponse(
    @Expose
    @SerializedName("data")
    val list: ArrayList<ImportPortfolioEntry>
) {
    /**
     * Returns the same list instance, so a change made through either property shows in both.
     */
    val entries: ArrayList<ImportPortfolioEntry>
        get() = list

    class ImportPortfolioEntry() {
        var name: String? = ""
        var type: String? = ""
        var symbol: String? = ""
        var exchange: String? =""
        var quantity: Int? = 0
        var date: String? = ""
        var sector: String? = ""
        var isin: String? = ""
        var country: String? =""
        var currency: String? = ""

        // These values are accepted but not stored
        fun setTicker(value: String?) {}
        fun setTransactionType(value: String?) {}
        fun setCategory(value: String?) {}
        fun setNote(value: String?) {}
        fun setCurrencyCode(value: String?) {}
        fun setAccount(value: String?) {}

        /**
         * Copies the entry's fields pairwise into the holding, with type and index always set to
         * 1; quantity is stored as its string form.
         */
        fun toReviewItem() = ImportedHolding().also {
            it.name = type
            it.type = 1
            it.index = 1
            it.code = exchange
            it.price = name
            it.quantity = quantity.toString()
            it.status = date
            it.amount = symbol
            it.fee = currency
            it.tax = isin
            it.remarks = sector
            it.notes = country
        }
    }
}
