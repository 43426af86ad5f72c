/*
 * Pairs optional response data with an optional status and maps both into an ApplyNewCanModel.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel

data class ApplyNewCanEntity (

    var data : ApplyNewCanResponseDataEntity? = null,

    var status: StatusEntity? = null
){
    fun toViewModel(): ApplyNewCanModel {
        val model = ApplyNewCanModel()
        model.data =this.data?.toViewModel()
        // The status goes through StatusEntity.toEntity rather than a toViewModel, and a null
        // status stays null.
        model.status =this.status?.toEntity()
        return model
    }
}
