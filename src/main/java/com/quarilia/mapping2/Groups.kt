/*
 * Converts Group records, each with an optional Choice list, into ApiSummary objects that hold
 * ApiMeasure lists, then wraps them in an AnswersResponse. toApi hands the groups field to
 * convertGroups, which keeps input order at both levels and builds new objects instead of reusing
 * the inputs.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.AnswersResponse
import com.quarilia.gateway.client.model.api.ApiMeasure
import com.quarilia.gateway.client.model.api.ApiSummary

class Groups {
    var groups: ArrayList<Group>? = null

    class Group {
        var position: Int = 0
        var limit: Int = 0
        var title: String? = null
        var weight: Int = 0
        var maxChoices: Int = 0
        var choices: List<Choice>? = null
    }

    class Choice {
        var label: String? = null
        var value: Int? = null
    }

    fun convertGroups(input: ArrayList<Group>?): ArrayList<ApiSummary> {
        val out = ArrayList<ApiSummary>()
        // A null group list returns an empty list.
        if (input != null) {
            for (elem in input) {
                val choices = ArrayList<ApiMeasure>()

                val api = ApiSummary()
                api.position = elem.position
                api.limit = elem.limit
                api.title = elem.title
                api.weight = elem.weight
                api.maxChoices = elem.maxChoices
                // A group with no choice list gets an empty one
                val size = elem.choices?.size ?: 0
                // size is 0 when choices is null, so the loop and its !! run only for a non-null
                // list; three choices, for example, become ApiMeasure items 0, 1 and 2 in the same
                // order.
                for (i in 0 until size)
                {
                    val item = ApiMeasure()
                    item.label = elem.choices!![i].label
                    item.value = elem.choices!![i].value
                    choices.add(item)
                }
                api.choices = choices
                out.add(api)
            }
        }
        return out
    }

    fun toApi(): AnswersResponse {
        return AnswersResponse(convertGroups(groups))
    }
}
