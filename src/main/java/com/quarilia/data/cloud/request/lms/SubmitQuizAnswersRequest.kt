/*
 * Holds module and user ids, a retry flag, and a nullable list of nullable answer items that stays
 * null until set.
 */
package com.quarilia.data.cloud.request.lms

class SubmitQuizAnswersRequest {
    var moduleId: Int = 0
    var userId: Int = 0
    var retryStatus: Boolean = false
    var userQuestionAnswers: ArrayList<SubmitQuizAnswersRequestItem?>? = null
}
