/*
 * Turns a Retrofit favourite-chapter Response into a FavouriteChapterEntity, usable anywhere a
 * function of that shape is expected.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.domain.entity.lms.FavouriteChapterEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class FavouriteChapterMapper(
    private val mapper: ResponseMapper
) : (Response<FavouriteChapterResponse>) -> FavouriteChapterEntity {

    /**
     * mapFavouriteChapter does all the work, and its return type sets this override's return type.
     */
    override fun invoke(response: Response<FavouriteChapterResponse>) =
        mapper.mapFavouriteChapter(response)
}
