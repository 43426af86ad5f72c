/*
 * Turns a Retrofit lesson-count Response into a GetLessonCountEntity, callable as a function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.domain.entity.lms.GetLessonCountEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class LessonCountMapper(
    private val mapper: ResponseMapper
) : (Response<GetLessonCountResponse>) -> GetLessonCountEntity {

    /**
     * Unlike the other mappers here, the ResponseMapper method used is toLessonCountEntity rather
     * than a map-prefixed one.
     */
    override fun invoke(response: Response<GetLessonCountResponse>) =
        mapper.toLessonCountEntity(response)
}
