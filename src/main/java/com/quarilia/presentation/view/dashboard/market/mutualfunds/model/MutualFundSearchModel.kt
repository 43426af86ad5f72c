/*
 * Carries one mutual fund search result as a mutable, Serializable value whose fields all default
 * to null, except selected, which defaults to false. equals, hashCode and toString are written by
 * hand over the same eleven fields. Two instances are therefore equal exactly when every field
 * matches, including the selected flag.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.model

import java.io.Serializable

class MutualFundSearchModel(
        var fundId: String? = null,
        var isin: String? = null,
        var fundType: Int? = null,
        var assetType: Int? = null,
        var date: String? = null,
        var schemeName: String? = null,
        var categoryId: String? = null,
        var trading: Boolean? = null,
        var amfiCode: String? = null,
        var schemeType: String? = null,
        var selected: Boolean? = false
) : Serializable {
    /**
     * Because selected takes part in equality, toggling it makes an item unequal to its earlier
     * copy. All fields are var, so changing one while the object sits in a HashSet or serves as a
     * HashMap key leaves it filed under its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutualFundSearchModel) return false
        return fundId == other.fundId &&
                isin == other.isin &&
                fundType == other.fundType &&
                assetType == other.assetType &&
                date == other.date &&
                schemeName == other.schemeName &&
                categoryId == other.categoryId &&
                trading == other.trading &&
                amfiCode == other.amfiCode &&
                schemeType == other.schemeType &&
                selected == other.selected
    }

    override fun hashCode(): Int {
        var result = 0
        // The hash starts at 0 and folds in each field as 31 * result + hash, with null counting
        // as 0. An instance with all defaults stays at 0 through ten steps, then ends at 31 * 0 +
        // false.hashCode() = 1237.
        result = 31 * result + (fundId?.hashCode() ?: 0)
        result = 31 * result + (isin?.hashCode() ?: 0)
        result = 31 * result + (fundType?.hashCode() ?: 0)
        result = 31 * result + (assetType?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (schemeName?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (trading?.hashCode() ?: 0)
        result = 31 * result + (amfiCode?.hashCode() ?: 0)
        result = 31 * result + (schemeType?.hashCode() ?: 0)
        return 31 * result + (selected?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // The labels id, amficode and isSelected differ from the property names fundId, amfiCode
        // and selected.
        return "MutualFundSearchModel(id=$fundId, isin=$isin, type=$fundType, assetType=$assetType, date=$date, schemeName=$schemeName, categoryId=$categoryId, trading=$trading, amficode=$amfiCode, schemeType=$schemeType, isSelected=$selected)"
    }

}
