/*
 * Holds the result of a mandate URL request and converts it to a GenerateMandateUrlResultModel.
 */
package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.GenerateMandateUrlResultModel

data class GenerateMandateUrlResultEntity (

    var mandateId: String? = null,
    var response: String? = null,
    var bankId: String? = null,
    var amount: Int? = null,
    var mandateType: String? = null,
    var startDate: String? = null,
    var urlSent: String? = null,
    var redirectionUrl: String? = null


){

    /**
     * The model receives only urlSent and redirectionUrl; mandateId, response, bankId, amount,
     * mandateType and startDate stay on this entity.
     */
    fun toGenerateMandateUrlResult(): GenerateMandateUrlResultModel{

        return GenerateMandateUrlResultModel().apply {
            this.urlSent = this@GenerateMandateUrlResultEntity.urlSent
            this.redirectionUrl  =this@GenerateMandateUrlResultEntity.redirectionUrl
        }

    }

}
