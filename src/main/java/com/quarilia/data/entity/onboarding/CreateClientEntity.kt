/*
 * Maps a success flag, an optional result and an optional error string into a CreateClientModel,
 * passing nulls through unchanged.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.createclient.CreateClientModel

data class CreateClientEntity (

    var success : Boolean? = null,

    var data : CreateClientResultEntity? = null,

    var error : String? = null
){
    fun toViewModel(): CreateClientModel {
        val model = CreateClientModel()
        model.success =this.success
        // The result is converted by CreateClientResultEntity.toViewModel.
        model.data =this.data?.toViewModel()
        model.error =this.error
        return model
    }
}
