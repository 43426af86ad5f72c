/*
 * Pairs an ELSS interval string with a nullable list of per-folio unit entries.
 */
package com.quarilia.presentation.view.orowealth_mf.folio

data class FolioDataModel(
        var openClosedIntervalELSS: String? = null,
        var folioWiseUnits: List<FolioWiseUnitModel>? = null
)
