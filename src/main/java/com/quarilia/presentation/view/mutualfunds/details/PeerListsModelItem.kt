/*
 * Holds one peer fund's figures as nullable, mutable fields that default to null, so a partly
 * filled row is valid; Serializable lets it pass through Java serialization.
 */
package com.quarilia.presentation.view.mutualfunds.details

import java.io.Serializable

data class PeerListsModelItem(
        var mfMasterId: String? = null,

        var aum: Double? = null,

        var fundName: String? = null,

        var year3Returns: Double? = null,

        var nav: Double? = null,

        var year5Returns: Double? = null,

        var year1Returns: Double? = null,

        var changeInNav: Double? = null,

        var percentageChange: Double? = null
) : Serializable
