/*
 * Records one folio's identifier with its totalUnits and eltFreeUnits values, each nullable.
 */
package com.quarilia.presentation.view.orowealth_mf.folio

data class FolioWiseUnitModel(
        var folio: String? = null,
        var totalUnits: Double? = null,
        var eltFreeUnits: Double? = null
)
