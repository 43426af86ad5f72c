/*
 * Wraps a list of systematic entries, which Gson binds to the "systematics" JSON key.
 */
package com.quarilia.presentation.view.orowealth_mf.systematic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SystematicsResponseModel {
    @Expose
    @SerializedName("systematics")
    var systematics: List<SystematicModel>? = null
}
