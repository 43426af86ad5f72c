package com.quarilia.domain.entity.orowealth.mutualfunds.results.payments

import com.quarilia.presentation.view.orowealth_mf.k.PaymentStatusModel

/**
 * The status of a mutual fund payment: the success flag, the status text, any error and the
 * result, each set through its setter.
 */
class PaymentStatusEntity {
    private var success: Boolean = false
    private var status: String? = null
    private var error: String? = null
    private var result: String? = null

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setError(error: String?) {
        this.error = error
    }

    fun setResult(result: String?) {
        this.result = result
    }

    fun model(): PaymentStatusModel = PaymentStatusModel(success, status, error, result)
}
