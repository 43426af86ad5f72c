/*
 * Serializable tree for one genie recommendation: descriptive text and a priority, then mode
 * groups, each holding asset entries. Every property is nullable and starts as null, and so is
 * every list element.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import java.io.Serializable

class GenieRecommendData : Serializable {
    var id: String? = null
    var label: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var priority: Int? = null
    var modes: List<GenieModeGroup?>? = null

    class GenieModeGroup : Serializable {
        var type: String? = null
        var name: String? = null
        var code: String? = null
        var assets: List<GenieAssetItem?>? = null
    }

    class GenieAssetItem : Serializable {
        var isActive: Boolean? = null

        var symbol: String? = null
        var companyName: String? = null
        var exchange: String? = null
        var isin: String? = null
        var marketCap: String? = null
        /**
         * Price, weight and quantity are strings here, so numeric use needs parsing and a null
         * check.
         */
        var price: String? = null
        var weight: String? = null
        var quantity: String? = null
        var currency: String? = null
        var sector: String? = null
        var industry: String? = null
    }
}
