/*
 * Wraps one optional status object, which stays null until something assigns it.
 */
package com.quarilia.presentation.view.orowealth_setup.model

data class ApplyNewCan2Model(
    var status: ApplyNewCan2StatusModel? = null

)
