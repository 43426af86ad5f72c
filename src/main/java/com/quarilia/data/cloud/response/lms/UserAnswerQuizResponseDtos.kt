/*
 * Holds one answer option for a quiz question: its text and id.
 */
package com.quarilia.data.cloud.response.lms

class UserAnswerQuizResponseDtos{

    var answer: String? = null

    var answerId: Int = 0

}
