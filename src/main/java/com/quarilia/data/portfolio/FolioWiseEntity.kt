/*
 * Heads the folio conversion chain: it holds a success flag, two error fields and a
 * FolioDataEntity, and toRequest copies the flags, then hands nested conversion down through
 * FolioDataEntity to each FolioWiseUnitEntity.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel

data class FolioWiseEntity (
    private var success: Boolean = false,
    private var error: String? = null,
    private var err: String? = null,
    private var data: FolioDataEntity? = null
) {

    fun setData(data: FolioDataEntity?) {
        this.data = data
    }

    fun setErr(err: String?) {
        this.err = err
    }

    fun setError(error: String?) {
        this.error = error
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun toRequest() : FolioWiseModel {

        val model = FolioWiseModel()
        model.success = success
        model.error = error
        // Both error and err are copied as they are; neither is preferred or merged into the
        // other.
        model.err = err


        // Null data gives a null model.data; otherwise the whole nested tree is rebuilt as models
        // in this one call.
        val folioData = data?.toRequest()
        model.data = folioData

        return model

    }

}
