package com.quarilia.gateway.client.model.api

class ApiProduct {
    var count: Int = 0
    var label: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val name: String? get() = label
    fun getCategoryName(): String? = label
    fun getCategoryId(): Int = count
}
