package com.quarilia.gateway.client.model.api

class ApiMeasure {
    var label: String? = null
    var value: Int? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val answerText: String? get() = label
    val id: Int? get() = value
    val optionId: Int? get() = value

    // Set by the quiz screens while the user answers; not part of the response
    var isSelected: Boolean = false
    var isHighlighted: Boolean = false
}
