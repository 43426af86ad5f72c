/*
 * Carries three plain strings, each defaulting to empty so a missing value never reads as null,
 * and copies them unchanged into a new ApplyNewCan2StatusModel.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model.ApplyNewCan2StatusModel

data class ApplyNewCan2StatusEntity (

    var response : String = "",


    var message : String = "",


    var userMessage : String = ""
){
    fun toViewModel(): ApplyNewCan2StatusModel {
        val model = ApplyNewCan2StatusModel()
        model.response =this.response
        model.message =this.message
        model.userMessage =this.userMessage
        return model
    }
}
