/*
 * Holds one quiz question with its answer options and the selected and correct answer ids.
 */
package com.quarilia.data.cloud.response.lms

class GetLessonQuizByIdResponseItem{

    var userAnswerQuizResponseDtos: List<UserAnswerQuizResponseDtos>? = null

    var userSelectedAnswerId: Int = 0

    var questionIndex: Int = 0

    var questionId: Int = 0

    var question: String? = null


    var correctAnswerId: Int = 0
}
