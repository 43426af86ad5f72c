/*
 * Maps line widths 1 to 4 to enum constants and converts them to and from JSON numbers through
 * Gson. A number is looked up by its width. Any non-number becomes ONE, and a null width is
 * written as 1.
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

enum class LineWidth(val value: Int) {
	ONE(1),
	TWO(2),
	THREE(3),
	FOUR(4);

	companion object {
		/**
		 * Only the values 1 to 4 match. Any other value, such as 0 or 5, makes first throw
		 * NoSuchElementException.
		 */
		fun a(value: Int): LineWidth {
			return values().first { it.value == value }
		}
	}

	internal class LineWidthAdapter : JsonSerializer<LineWidth>, JsonDeserializer<LineWidth> {
		override fun deserialize(
			json: JsonElement?,
			typeOfT: Type?,
			context: JsonDeserializationContext?
		): LineWidth? {
			// Example: 3 gives THREE, 0 throws, and a non-number gives ONE.
			return if (JsonChecks.isNumber(json)) a((json as JsonPrimitive).asInt) else ONE
		}

		override fun serialize(
			src: LineWidth?,
			typeOfSrc: Type?,
			context: JsonSerializationContext?
		): JsonElement? {
			// A null width writes 1, which reads back as ONE.
			return JsonPrimitive(src?.value ?: 1)
		}
	}
}
