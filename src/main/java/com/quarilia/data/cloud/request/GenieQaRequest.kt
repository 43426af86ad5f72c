package com.quarilia.data.cloud.request

import java.util.ArrayList

class GenieQaRequest {
    var userId = 0
    /**
     * Elements are nullable, and equalsObject is not equals, so list contains and remove compare
     * by identity.
     */
    var userQuestionAnswers: ArrayList<GenieQaItem?> = ArrayList()

    class GenieQaItem {
        var questionId = 0
        var answerId = 0

        // Two items match when they answer the same question, whatever the answer.
        fun equalsObject(o: Any): Boolean {

            if (o === this) return true
            if (o !is GenieQaItem) return false

            return if (o.questionId != questionId) false else true
        }

    }


}
