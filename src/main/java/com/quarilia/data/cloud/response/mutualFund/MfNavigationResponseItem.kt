/*
 * Holds one navigation record as Gson reads it from JSON, with every field a nullable string that
 * defaults to null, and copies it into a fresh MfNavigationEntity through toEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.google.gson.annotations.SerializedName
import com.quarilia.mutualfunds.entity.MfNavigationEntity

data class MfNavigationResponseItem(
	@field:SerializedName("regularDirect")
	val regularDirect: String? = null,
	@field:SerializedName("mfName")
	val mfName: String? = null,
	@field:SerializedName("mfMasterId")
	val mfMasterId: String? = null,
	@field:SerializedName("growthDividend")
	val growthDividend: String? = null,
) {
	/**
	 * Copies all four values unchanged, nulls included, into a new entity on each call.
	 */
	fun toEntity(): MfNavigationEntity {
		val entity = MfNavigationEntity()
		entity.regularDirect = regularDirect
		entity.mfName = mfName
		entity.mfMasterId = mfMasterId
		entity.growthDividend = growthDividend
		return entity
	}

}
