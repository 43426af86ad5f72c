/*
 * Each subscription asks the rest API for a connectivity check and passes a LessonQuizSessionGate
 * holding this source's lesson and quiz ids together with the subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class LessonQuizByChapterSource(
    val restApi: RestApiImp, val lessonId: Int, val quizId: Int
) : ObservableOnSubscribe<Response<GetLessonQuizByIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetLessonQuizByIdResponse>>) {
        restApi.checkInternetConnection(LessonQuizSessionGate(this, emitter));
    }
}
