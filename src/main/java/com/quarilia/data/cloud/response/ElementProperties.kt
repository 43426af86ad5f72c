/*
 * Maps a JSON object whose six keys are numeric strings onto typed nullable fields, each of its
 * own class.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the payload leaves its field null instead of
 * failing.
 */
data class ElementProperties(

		@field:SerializedName("151637656450334")
	val jsonMember151637656450334: JsonMember151637656450334? = null,

		@field:SerializedName("151637656356926")
	val jsonMember151637656356926: JsonMember151637656356926? = null,

		@field:SerializedName("151637652833489")
	val jsonMember151637652833489: JsonMember151637652833489? = null,

		@field:SerializedName("151637131404392")
	val jsonMember151637131404392: JsonMember151637131404392? = null,

		@field:SerializedName("151637656403491")
	val jsonMember151637656403491: JsonMember151637656403491? = null,

		@field:SerializedName("151639981403877")
		val jsonMember151639981403877: JsonMember151639981403877? = null
)
