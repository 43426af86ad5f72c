package shared.support.common.json

import com.google.gson.JsonElement

object JsonChecks {
    /**
     * True only for a JSON number primitive; null, JSON null, strings and booleans are not numbers.
     */
    fun isNumber(json: JsonElement?): Boolean = json != null && json.isJsonPrimitive && json.asJsonPrimitive.isNumber
}
