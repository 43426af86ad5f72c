/*
 * Links an answer id and a question id to a user id. All three start at zero.
 */
package com.quarilia.data.cloud.request.onboarding.qa

class PostQARequest {

    var answerId: Int = 0
    var questionId: Int = 0
    var userId: Int = 0
}
