/*
 * Carries a fund's summary as nullable, mutable fields that default to null: NAV and its change,
 * category, ratings, 52-week range, returns, trading flags and AUM.
 */
package com.quarilia.presentation.view.mutualfunds.details.summary

import java.io.Serializable

/**
 * This class is Serializable, and every field is a String, Double or Boolean, so the whole object
 * can be serialized. It keeps the generated value-based equals and hashCode. Changing a field
 * after the object is put into a hashed collection therefore breaks lookups.
 */
data class MutualFundSummaryModel(
        var id: String? = null,
        var mfMasterId: String? = null,
        var schemeName: String? = null,
        var nav: Double? = null,
        var changeInNav: Double? = null,
        var percChangeInNav: Double? = null,
        var categoryName: String? = null,
        var subCategoryName: String? = null,
        var overAllRatings: String? = null,
        var risk: String? = null,
        var high52Week: Double? = null,
        var low52Week: Double? = null,
        var aboutFund: String? = null,
        var growthDividend: String? = null,
        var regularDirect: String? = null,
        var isDirectFundPresent: Boolean? = null,
        var dayEndNavDate: String? = null,
        var month6Return: String? = null,
        var year1Returns: String? = null,
        var returnBar: String? = null,
        var allowTrading: Boolean? = null,
        var codeAMFI: String? = null,
        var parentSchemeId: String? = null,
        var aum: String? = null
) : Serializable
