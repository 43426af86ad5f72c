package com.quarilia.gateway.client.model.api

class ApiAttributes {
    var enabled: Boolean = true
    var attributes: List<ApiListing>? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val submitAllowed: Boolean get() = enabled
    val chapters: List<ApiListing>? get() = attributes
}
