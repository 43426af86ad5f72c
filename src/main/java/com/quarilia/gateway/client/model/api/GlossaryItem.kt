package com.quarilia.gateway.client.model.api

class GlossaryItem {
    var position: Int = 0
    var limit: Int = 0
    var key: String? = null
    var weight: Int = 0
    var value: String? = null
    var unit: String? = null
    var required: Boolean? = null
    var hint: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val termName: String? get() = key
    val title: String? get() = key
    val description: String? get() = value
}
