/*
 * Converts a CPD record into a CpdModel. The nested NiftyMatkaEntity goes through its own toModel,
 * and each Cpd2Entity in the list goes through toViewModel.
 */
package com.quarilia.entity.bse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.presentation.view.orowealth_mf.l.CpdModel

/**
 * Gson fills cPD from the "CPD" key. testUser is the only non-nullable field and defaults to
 * false.
 */
data class CpdEntity(
    var _id: String? = null,
    var userId: String? = null,
    var email: String? = null,
    var testUser: Boolean = false,
    var niftyMatka: NiftyMatkaEntity? = null,
    var uiRequestFrom: String? = null,
    @Expose @SerializedName("CPD")
    var cPD: List<Cpd2Entity>? = null
) {
    // uiRequestFrom is not carried over to the model
    fun toModel(): CpdModel = CpdModel(
        _id = this@CpdEntity._id,
        userId       = userId,
        email        = email,
        testUser     = testUser,
        niftyMatka   = niftyMatka?.toModel(),
        cPD = this@CpdEntity.cPD?.map { it.toViewModel() }
    )
}
