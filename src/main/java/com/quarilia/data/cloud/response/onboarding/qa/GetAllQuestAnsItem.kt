/*
 * Question text, id and index with a nullable list of Answer options.
 */
package com.quarilia.data.cloud.response.onboarding.qa

class GetAllQuestAnsItem {
    var answer: List<Answer>? = null
    var question: String? = null
    var questionId: Int? = null
    var questionIndex: Int? = null
}
