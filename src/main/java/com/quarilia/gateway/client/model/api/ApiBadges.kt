package com.quarilia.gateway.client.model.api

class ApiBadges {
    var min: Int? = null
    var max: Int? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val completedLessons: Int? get() = min
    val totalLessons: Int? get() = max
}
