/*
 * Holds one CPD block of a KYC profile response, including its nested CPD2 items, and builds a
 * CpdEntity from it.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.entity.bse.CpdEntity

data class Cpd(
    val _id: String? = null,
    val userId: String? = null,
    val email: String? = null,
    val testUser: Boolean = false,
    val niftyMatka: NiftyMatka? = null,
    val uiRequestFrom: String? = null,
    @SerializedName("CPD")
    @Expose
    val cPD: List<CPD2>? = null
) {
    /**
     * Copies the scalar fields except uiRequestFrom. A null niftyMatka or cPD stays null, and an
     * empty cPD list gives an empty list.
     */
    fun toEntity(): CpdEntity {
        val e = CpdEntity()
        e._id = _id
        e.userId = userId
        e.email = email
        e.testUser = testUser
        e.niftyMatka = niftyMatka?.toEntity()
        e.cPD = cPD?.map { it.toEntity() }
        return e
    }
}
