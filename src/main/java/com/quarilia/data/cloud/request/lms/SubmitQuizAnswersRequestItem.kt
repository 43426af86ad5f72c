/*
 * Pairs an answer id with a question id.
 */
package com.quarilia.data.cloud.request.lms

class SubmitQuizAnswersRequestItem {
    var answerId: Int = 0
    var questionId: Int = 0

    /**
     * Matches items by question id only and ignores answer id; equals is not overridden, so it
     * still compares by identity.
     */
    fun equalsObject(obj: Any): Boolean {
        if(obj === this) {
            return true
        }
        if(obj !is SubmitQuizAnswersRequestItem) {
            return false
        }
        return !(obj.questionId != this.questionId)
    }
}
