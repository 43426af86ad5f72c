/*
 * Carries the success flag, error text and result text of a SIP cancellation and copies all three
 * into a new CancelOroWealthSipModel through toRequest.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.orowealth_mf.folio.CancelOroWealthSipModel

data class CancelOroWealthSipEntity(
    private var success: Boolean = false,
    private var error: String? = null,
    private var result: String? = null

) {
    fun setError(error: String?) {
        this.error = error
    }

    fun setResult(result: String?) {
        this.result = result
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    /**
     * Success defaults to false, so an entity whose setter was never called reports failure; error
     * and result stay null unless set.
     */
    fun toRequest(): CancelOroWealthSipModel {
        val model = CancelOroWealthSipModel()
        model.success = success
        model.error = error
        model.result = result

        return model
    }
}
