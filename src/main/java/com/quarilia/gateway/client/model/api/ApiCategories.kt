package com.quarilia.gateway.client.model.api

class ApiCategories {
    var total: Int? = null
    var entries: List<ApiProfile>? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    fun getCount(): Int? = total
    fun getArticles(): List<ApiProfile>? = entries
}
