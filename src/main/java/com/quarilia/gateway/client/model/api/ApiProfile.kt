package com.quarilia.gateway.client.model.api

class ApiProfile {
    var rank: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var featured: Boolean? = null
    var imageUrl: String? = null
    var link: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    var favourite: Boolean?
        get() = featured
        set(value) {
            featured = value
        }
    fun isFavourite(): Boolean? = featured
    fun getArticleId(): Int? = rank
}
