package com.quarilia.gateway.client.model.api

class LearnModule {
    var productId: Int? = null
    var title: String? = null
    var brand: String? = null
    var category: String? = null
    var description: String? = null
    var price: Int? = null
    var stock: Int? = null
    var discount: Int? = null
    var weight: Int? = null
    var featured: Boolean? = null
    var inStock: Boolean? = null
    var sortOrder: Int? = null
    var taxable: Boolean? = null
    var imageUrl: String? = null

    // The names the learn screens (lessons, chapters, quiz, glossary, library) read these
    // fields by
    val completedChapters: Int? get() = weight
    val totalChapters: Int? get() = discount
    val points: Int? get() = stock
    val maxPoints: Int? get() = price
    val imagePath: String? get() = category
}
