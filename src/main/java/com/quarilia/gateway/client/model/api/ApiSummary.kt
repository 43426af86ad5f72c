package com.quarilia.gateway.client.model.api

class ApiSummary {
    var position: Int = 0
    var limit: Int = 0
    var title: String? = null
    var weight: Int = 0
    var maxChoices: Int = 0
    var choices: List<ApiMeasure>? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val id: Int get() = position
    val options: List<ApiMeasure>? get() = choices
    val measures: ArrayList<ApiMeasure>? get() = choices?.let { ArrayList(it) }
    val answers: ArrayList<ApiMeasure>? get() = measures
    var selectedAnswerId: Int
        get() = maxChoices
        set(value) {
            maxChoices = value
        }
    val correctAnswerId: Int get() = weight

    // Set by the quiz screens while the user answers; not part of the response
    var isAnswered: Boolean = false
    var isVisited: Boolean = false
    var isSelected: Boolean = false
}
