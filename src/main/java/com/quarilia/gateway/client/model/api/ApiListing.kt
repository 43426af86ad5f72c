package com.quarilia.gateway.client.model.api

class ApiListing {
    var position: Int = 0
    var count: Int = 0
    var name: String? = null
    var code: String? = null
    var label: String? = null
    var url: String? = null
    var image: String? = null
    var rating: Int = 0
    var note: String? = null
    var visible: Boolean = false
    var active: Boolean = false
    var pinned: Boolean = false
    var color: String? = null
    var size: String? = null
    var sku: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val chapterId: Int get() = position
    val chapterNumber: Int get() = count
    val chapterNo: Int get() = count
    val title: String? get() = name
    val chapterSlug: String? get() = code
    val summary: String? get() = label
    val description: String? get() = url
    val imageUrl: String? get() = image
    var isRead: Boolean
        get() = active
        set(value) {
            active = value
        }
    val isFavourite: Boolean get() = pinned
    val isFav: Boolean get() = pinned
}
