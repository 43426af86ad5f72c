/*
 * Forwards moduleId, retryStatus, userId and the answer list of a SubmitQuizAnswersRequest to the
 * repository's submitQuizAnswers and returns its Dimensions Observable.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Dimensions
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SubmitQuizAnswersUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Dimensions, SubmitQuizAnswersRequest>() {
    override fun buildObservable(param: SubmitQuizAnswersRequest): Observable<Dimensions> {
        // The as cast requires userQuestionAnswers to be an ArrayList at runtime; any other list
        // type throws ClassCastException before the repository is called.
        return userRepository.submitQuizAnswers(param.moduleId, param.retryStatus, param.userId, param.userQuestionAnswers as ArrayList<SubmitQuizAnswersRequestItem>)
    }
}
