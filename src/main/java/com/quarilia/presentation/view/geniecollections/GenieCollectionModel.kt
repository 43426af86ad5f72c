package com.quarilia.presentation.view.geniecollections

import java.io.Serializable

/**
 * One genie collection card. GenieCollectionEntity fills the five slots; the screens read them
 * through the names below (code holds the description, label the portfolio name, score the return,
 * rank the collection id, note the asset type).
 */
class GenieCollectionModel : Serializable {
    var code: String? = null
    var rank: Int? = null
    var label: String? = null
    var score: Float? = null
    var note: String? = null

    val description: String? get() = code
    val title: String? get() = label
    val name: String? get() = label
    val percentage: Float? get() = score
    val averageReturn: Float? get() = score
    val collectionId: Int? get() = rank
    val assetType: String? get() = note
}
