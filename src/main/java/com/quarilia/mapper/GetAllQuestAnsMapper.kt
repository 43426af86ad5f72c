/*
 * Adapts ResponseMapper.mapQuestAnswers into a function value that converts a Retrofit
 * GetAllQuestAnsResponse into its entity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.domain.entity.GetAllQuestAnsEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * Callers must handle a null entity result.
 */
internal typealias GetAllQuestAnsMapper = (Response<GetAllQuestAnsResponse>) -> GetAllQuestAnsEntity?
internal fun getAllQuestAnsMapper(mapper: ResponseMapper): GetAllQuestAnsMapper = mapper::mapQuestAnswers
