/*
 * Maps the line types to integer codes and converts them to and from JSON numbers through Gson. A
 * number is looked up by its code. Any non-number reads back as SIMPLE, and a null type is written
 * as 0.
 */
package com.priverel.lightweightcharts.api.series.enums

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import shared.support.common.json.JsonChecks

enum class LineType(val value: Int) {
	SIMPLE(0),
	WITH_STEPS(1);

	companion object {
		/**
		 * Searches the constants in a linear pass, and a code with no match, such as 3, throws
		 * NoSuchElementException.
		 */
		fun a(value: Int): LineType {
			return values().first { it.value == value }
		}
	}

	internal class LineTypeAdapter : JsonSerializer<LineType>, JsonDeserializer<LineType> {
		override fun deserialize(
			json: JsonElement?,
			typeOfT: Type?,
			context: JsonDeserializationContext?
		): LineType {
			// Example: 1 gives WITH_STEPS, while a string or null element gives SIMPLE.
			return if(JsonChecks.isNumber(json)) a((json as JsonPrimitive).asInt) else SIMPLE
		}

		override fun serialize(
			src: LineType?,
			typeOfSrc: Type?,
			context: JsonSerializationContext?
		): JsonElement {
			// A null type writes 0, which deserializes back as SIMPLE.
			return JsonPrimitive(src?.value ?: 0)
		}
	}
}
