/*
 * Carries three strings that default to empty and copies them one-for-one into a
 * CreateClientResultModel; CreateClientEntity calls this for its data field.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.createclient.CreateClientResultModel

data class CreateClientResultEntity (

    var fName : String = "",

    var name : String = "",

    var pan : String = ""
){
    fun toViewModel(): CreateClientResultModel {
        val model = CreateClientResultModel()
        model.fName =this.fName
        model.name =this.name
        model.pan =this.pan
        return model
    }
}
