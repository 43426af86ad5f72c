/*
 * Adapts ResponseMapper.mapLessonQuiz into a function value typed as PreviewAnswersMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.domain.entity.lms.GetLessonQuizByIdEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The input and output are the lesson-quiz-by-id response and entity types.
 */
internal typealias PreviewAnswersMapper = (Response<GetLessonQuizByIdResponse>) -> GetLessonQuizByIdEntity
internal fun previewAnswersMapper(mapper: ResponseMapper): PreviewAnswersMapper = mapper::mapLessonQuiz
