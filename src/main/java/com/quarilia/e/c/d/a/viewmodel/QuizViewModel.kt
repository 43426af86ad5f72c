/*
 * Loads a lesson's quiz, previews answers and submits answers through three use cases. Loading and
 * previewing both map a domain Groups result to AnswersResponse and write to the same
 * quizLiveData, so quiz observers see whichever finishes last. Submission maps Dimensions to
 * ApiDimensions and goes to its own LiveData. Only success paths are handled here.
 */
package com.quarilia.e.c.d.a.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.GetLessonQuizByIdRequest
import com.quarilia.data.cloud.request.lms.PreviewAnswersRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequest
import com.quarilia.mapping2.Dimensions
import com.quarilia.mapping2.Groups
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.GetLessonQuizByIdUseCase
import com.quarilia.domain.usecase.lms.PreviewAnswersUseCase
import com.quarilia.domain.usecase.lms.SubmitQuizAnswersUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.AnswersResponse
import com.quarilia.gateway.client.model.api.ApiDimensions

class QuizViewModel(
    private val getLessonQuizByIdUC: GetLessonQuizByIdUseCase,
    private val submitQuizAnswersUC: SubmitQuizAnswersUseCase,
    private val previewAnswersUC: PreviewAnswersUseCase
) :
    BaseViewModel() {

    /**
     * quizResult and previewAnswersResult are both this one object, so an observer on either
     * receives both quiz loads and answer previews and cannot tell which call produced a value.
     */
    val quizLiveData = MutableLiveData<ResponseWrapper<AnswersResponse>>()
    val quizResult = quizLiveData
    val previewAnswersResult = quizLiveData

    val submitLiveData = MutableLiveData<ResponseWrapper<ApiDimensions>>()
    val submitResult = submitLiveData

    /**
     * Example: if previewAnswers is called after this method but its reply arrives first, the quiz
     * reply then overwrites the preview in quizLiveData.
     */
    fun fetchLessonQuiz(getLessonQuizByIdRequest: GetLessonQuizByIdRequest) {
        getLessonQuizByIdUC.execute(object : StatefulObserver<Groups>(this) {
            override fun onSuccess(t: Groups) {
                t.toApi()
                quizResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getLessonQuizByIdRequest)
    }

    fun submitQuizAnswers(
        submitQuizAnswersRequest: SubmitQuizAnswersRequest
    ) {
        // Submission results go only to submitLiveData, so a submit leaves the content held in
        // quizLiveData unchanged.
        submitQuizAnswersUC.execute(object : StatefulObserver<Dimensions>(this) {
            override fun onSuccess(t: Dimensions) {
                t.toApi()
                submitResult.value = ResponseWrapper.success(t.toApi())
            }
        }, submitQuizAnswersRequest)
    }

    fun previewAnswers(
        previewAnswersRequest: PreviewAnswersRequest
    ) {
        previewAnswersUC.execute(object : StatefulObserver<Groups>(this) {
            override fun onSuccess(t: Groups) {
                t.toApi()
                // The preview writes through quizResult, the same LiveData that
                // previewAnswersResult names.
                quizResult.value = ResponseWrapper.success(t.toApi())
            }
        }, previewAnswersRequest)
    }
}
