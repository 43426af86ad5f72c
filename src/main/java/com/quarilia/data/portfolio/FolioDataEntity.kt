/*
 * Holds the ELSS interval text and a list of per-folio unit entries, and toRequest builds a
 * FolioDataModel by copying the text and converting each FolioWiseUnitEntity through its own
 * toRequest.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.orowealth_mf.folio.FolioDataModel

data class FolioDataEntity(
    private var openClosedIntervalELSS: String? = null,
    private var folioWiseUnits: List<FolioWiseUnitEntity>? = null,
) {
    fun setFolioWiseUnits(folioWiseUnits: List<FolioWiseUnitEntity>?) {
        this.folioWiseUnits = folioWiseUnits
    }

    fun setOpenClosedIntervalELSS(openClosedIntervalELSS: String?) {
        this.openClosedIntervalELSS = openClosedIntervalELSS
    }

    fun toRequest(): FolioDataModel {

        val model = FolioDataModel()
        model.openClosedIntervalELSS = openClosedIntervalELSS

        // A null list stays null rather than becoming empty, while an empty list maps to an empty
        // list, keeping order and any duplicate entries.
        val folioWiseUnitsList = folioWiseUnits?.map { it.toRequest() }
        model.folioWiseUnits = folioWiseUnitsList

        return model
    }
}
