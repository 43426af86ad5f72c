/*
 * Holds one Genie collection record from the cloud response and turns it into a
 * GenieCollectionEntity through toEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.GenieCollectionEntity

data class GetGenieCollectionItem(
    val description: String?,
    val portfolioId: Int?,
    val portfolioName: String?,
    val returnValue: Float?,
    val assetType: String?
) {

    /**
     * Builds a new entity on each call and copies fields into renamed slots: description to code,
     * portfolioId to rank, portfolioName to label, returnValue to score, assetType to note. Null
     * values are copied across as null.
     */
    fun toEntity(): GenieCollectionEntity {
        val genieCollectionEntity = GenieCollectionEntity()
        genieCollectionEntity.code = description
        genieCollectionEntity.rank = portfolioId
        genieCollectionEntity.label = portfolioName
        genieCollectionEntity.score = returnValue
        genieCollectionEntity.note = assetType

        return  genieCollectionEntity
    }
}
