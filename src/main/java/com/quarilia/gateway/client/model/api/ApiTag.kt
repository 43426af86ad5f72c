package com.quarilia.gateway.client.model.api

class ApiTag {
    var name: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    fun getMessage(): String? = name
}
