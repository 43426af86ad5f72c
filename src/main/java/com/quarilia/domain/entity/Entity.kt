package com.quarilia.domain.entity

/**
 * One live-blog or story-of-the-hour item as the app keeps it: the texts, the two image URLs and
 * the reader flags, each set through its setter.
 */
class Entity {
    private var title: String? = null
    private var author: String? = null
    private var section: String? = null
    private var source: String? = null
    private var bookmarked: Boolean = false
    private var read: Boolean = false
    private var liked: Boolean = false
    private var imageUrl: String? = null
    private var thumbnailUrl: String? = null
    private var createdDate: String? = null
    private var notified: Boolean = false

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setAuthor(author: String?) {
        this.author = author
    }

    fun setSection(section: String?) {
        this.section = section
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
    }

    fun setRead(read: Boolean) {
        this.read = read
    }

    fun setLiked(liked: Boolean) {
        this.liked = liked
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setThumbnailUrl(thumbnailUrl: String?) {
        this.thumbnailUrl = thumbnailUrl
    }

    fun setCreatedDate(createdDate: String?) {
        this.createdDate = createdDate
    }

    fun setNotified(notified: Boolean) {
        this.notified = notified
    }
}
