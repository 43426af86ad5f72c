/*
 * Pairs optional response data with an optional status; both start null.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

data class ApplyNewCanModel(
    var data: ApplyNewCanResponseDataModel? = null,
    var status: StatusModel? = null,

)
