/*
 * Stores one folio's identifier and unit counts and copies them field for field into a
 * FolioWiseUnitModel; FolioDataEntity calls toRequest on each entry of its list.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseUnitModel

data class FolioWiseUnitEntity (
    private var folio: String? = null,
    private var totalUnits: Double? = null,
    private var eltFreeUnits: Double? = null

) {

    fun setEltFreeUnits(eltFreeUnits: Double?) {
        this.eltFreeUnits = eltFreeUnits
    }

    fun setFolio(folio: String?) {
        this.folio = folio
    }

    fun setTotalUnits(totalUnits: Double?) {
        this.totalUnits = totalUnits
    }

    /**
     * Unit values pass through as nullable Doubles with no rounding, summing or check that
     * eltFreeUnits stays within totalUnits.
     */
    fun toRequest() : FolioWiseUnitModel {

        val model = FolioWiseUnitModel()
        model.folio = folio
        model.totalUnits = totalUnits
        model.eltFreeUnits = eltFreeUnits

        return model

    }

}
