/*
 * Maps a quiz submission result onto Dimensions: message as label, question total as width, points
 * as height, correct count as depth.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Dimensions

class SubmitQuizAnswersResponse {
    var totalQuestions: Int? = 0

    var geniePoints: Int? = 0

    var message: String? = null

    var correctAnsCount: Int? = 0

    fun toEntity() = Dimensions().apply {

        label = message

        width = totalQuestions

        height = geniePoints

        depth = correctAnsCount

    }
}
