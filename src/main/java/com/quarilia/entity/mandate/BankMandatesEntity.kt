/*
 * Wraps a bank-mandates response (success flag, message, error and nested result) and maps it to a
 * BankMandatesModel, handing the nested result to its own converter.
 */
package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.BankMandatesModel

data class BankMandatesEntity (
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: BankMandatesResultEntity? = null
){

    fun toBankMandates(): BankMandatesModel{


        return BankMandatesModel().apply {
            this.success = this@BankMandatesEntity.success
            this.msg = this@BankMandatesEntity.msg
            this.error = this@BankMandatesEntity.error
            // A null result stays null instead of failing.
            this.result = this@BankMandatesEntity.result?.toBankMandatesResult()
        }

    }

}
