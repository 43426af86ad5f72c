package com.quarilia.data.cloud.response.onboarding.qa

/**
 * The picture shown with an answer: its id, name and url.
 */
class AnswerImage {
    var id: Int? = null
    var name: String? = null
    var url: String? = null
}
