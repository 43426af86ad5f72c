package com.quarilia.gateway.client.model.api

class ApiCatalog {
    var text: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val message: String? get() = text
}
