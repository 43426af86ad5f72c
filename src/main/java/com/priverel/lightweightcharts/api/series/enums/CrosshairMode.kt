/*
 * Maps the crosshair modes to integer codes and converts them to and from JSON numbers through
 * Gson. When deserializing, a numeric element is looked up by its code, and any other element
 * becomes NORMAL. When serializing, the mode's code is written, or JSON null when the mode is
 * null.
 */
package com.priverel.lightweightcharts.api.series.enums

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import shared.support.common.json.JsonChecks

enum class CrosshairMode(val value: Int) {
	NORMAL(0),
	MAGNET(1);

	companion object {
		/**
		 * Searches every constant in a linear pass. An unknown code, such as 2, throws
		 * NoSuchElementException.
		 */
		fun a(value: Int): CrosshairMode {
			return values().first { it.value == value }
		}
	}

	internal class CrosshairModeAdapter : JsonSerializer<CrosshairMode>, JsonDeserializer<CrosshairMode> {
		override fun deserialize(
			json: JsonElement?,
			typeOfT: Type?,
			context: JsonDeserializationContext?
		): CrosshairMode {
			// Example: a JSON 1 gives MAGNET, a JSON 7 throws, and a non-number falls back to
			// NORMAL.
			return if(JsonChecks.isNumber(json)) a((json as JsonPrimitive).asInt) else NORMAL
		}

		override fun serialize(
			src: CrosshairMode?,
			typeOfSrc: Type?,
			context: JsonSerializationContext?
		): JsonElement {
			// A null mode produces JsonNull rather than a number.
			return src?.run { JsonPrimitive(value) } ?: JsonNull.INSTANCE
		}
	}
}
