/*
 * On a positive connectivity result, requests lesson quiz answers from the notification service
 * for the source's lesson and quiz ids, running the call with ResponseConsumer and ErrorConsumer
 * built on this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/** Runs once the connectivity check reports back; fails with [NoInternetException] when offline. */
internal class LessonQuizSessionGate(
    val source: LessonQuizByChapterSource,
    val emitter: ObservableEmitter<Response<GetLessonQuizByIdResponse>>,
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (!p1) {
            emitter.onError(NoInternetException())
            // Returning here means no call is made once the emitter has failed.
            return;
        }

        val service = source.restApi.notificationService;
        source.restApi.executeCall<GetLessonQuizByIdResponse>(
            service.getUserLessonQuizAnswers(source.lessonId, source.quizId),
            ResponseConsumer(this),
            ErrorConsumer(this),
        )
    }

}
