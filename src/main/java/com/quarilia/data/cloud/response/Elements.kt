/*
 * Reads the element under JSON key "0", which stays null when that key is absent.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class Elements(

		@field:SerializedName("0")
	val jsonMember0: JsonMember0? = null
)
