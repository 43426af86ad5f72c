/*
 * Holds one user's CPD record, which nests a NiftyMatkaModel and a list of CPD2Model entries.
 */
package com.quarilia.presentation.view.orowealth_mf.l

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes cPD under the JSON key CPD through its SerializedName.
 */
data class CpdModel(
    var _id : String?=null,
    var userId : String?=null,
    var email : String?=null,
    var testUser : Boolean=false,
    var niftyMatka : NiftyMatkaModel?=null,
    var uiRequestFrom : String?=null,
    @Expose
    @SerializedName("CPD")
    var cPD : List<CPD2Model>?=null
)
