/*
 * Maps the Retrofit response that holds all onboarding questions and answers to
 * GetAllQuestAnsEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.domain.entity.GetAllQuestAnsEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//GetAllQuestAnsEntity
internal class AllQuestAnsMapper(private val mapper: ResponseMapper): (Response<GetAllQuestAnsResponse>)-> GetAllQuestAnsEntity
{
    // Because the class is a function type, an instance is called as mapper(response), and all
    // conversion is left to mapQuestAnswers.
    override fun invoke(response: Response<GetAllQuestAnsResponse>): GetAllQuestAnsEntity {
        return mapper.mapQuestAnswers(response)
    }

}
