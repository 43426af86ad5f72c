/*
 * Gson models for the question list: QaResponse wraps the "data" array of QaQuestion, each holding
 * its text, id and QaAnswer options, and each answer an optional QaAnswerValue. The answered and
 * isSelected flags are screen state set as the user picks answers, not read from JSON. Each equals
 * and hashCode override delegates to Any, so instances compare by identity, and list removal or
 * lookup needs the same object.
 */
package com.quarilia.presentation.view.qa

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QaResponse(
    @field:Expose @field:SerializedName(
        "data"

    ) val data: ArrayList<QaQuestion>?
) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class QaQuestion {
        /**
         * Set by the answer callback and read by the progress strip to colour a question green.
         */
        var answered: Boolean = false

        var text: String? = null

        var answers: ArrayList<QaAnswer>? = null

        var id: Int? = null

        fun selectAnswer(questionId: Int) {
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class QaAnswer {

        var text: String? = null

        var answerId: Int? = null

        var content: QaAnswerValue? = null

        /**
         * The answer callback sets this on the chosen answer and clears it on the question's other
         * answers.
         */
        var isSelected: Boolean = false

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
    class QaAnswerValue {

        var label: String? = null

        var order: Int? = null


        var value: String = ""



        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }


        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

}
