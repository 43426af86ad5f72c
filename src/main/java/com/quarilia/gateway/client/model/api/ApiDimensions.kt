package com.quarilia.gateway.client.model.api

class ApiDimensions {
    var label: String? = null
    var width: Int? = null
    var height: Int? = null
    var depth: Int? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val correct: Int? get() = depth
    val total: Int? get() = width
    val points: Int? get() = height
}
