/*
 * Holds an optional status and maps it into an ApplyNewCan2Model; a null status stays null in the
 * model.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model.ApplyNewCan2Model

data class ApplyNewCan2Entity (

    var status: ApplyNewCan2StatusEntity? = null
){
    fun toViewModel(): ApplyNewCan2Model {
        val model = ApplyNewCan2Model()
        model.status =this.status?.toViewModel()
        return model
    }
}
