/*
 * Answer option whose text, id, image and index all start null.
 */
package com.quarilia.data.cloud.response.onboarding.qa

class Answer {
    var answer: String? = null
    var answerId: Int? = null
    var answerImage: AnswerImage? = null
    var answerIndex: Int? = null
}
