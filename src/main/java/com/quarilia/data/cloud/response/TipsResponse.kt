/*
 * Top-level tips reply: the JSON "data" object lands in response, beside the module name.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class TipsResponse(

	@field:SerializedName("data")
	val response: TipsResponseItem? = null,

	@field:SerializedName("module")
	val module: String? = null
)
