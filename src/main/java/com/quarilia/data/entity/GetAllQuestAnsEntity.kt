/*
 * Holds a parsed list of questions, each with answers and an answer author, and flattens it into a
 * QaResponse for the view layer. toViewModel hands the list to mapQuestions, which builds one
 * QaQuestion per entity and one QaAnswer per answer, keeping their order. The author's details are
 * nested inside each answer as a QaAnswerValue.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.qa.QaResponse

class GetAllQuestAnsEntity {
    var questions: ArrayList<QuestionEntity>? = null

    class QuestionEntity {
        var id: Int? = null
        var title: String? = null
        var answers: List<AnswerEntity>? = null
    }

    class AnswerEntity {
        var score: Int? = null
        var text: String? = null
        var author: AuthorEntity? = null
    }

    class AuthorEntity {
        var id: Int? = null
        var name: String? = null
        var avatarUrl: String? = null
    }

    fun toViewModel(): QaResponse {
        return QaResponse(mapQuestions(this.questions))
    }

    fun mapQuestions(qaQuestionEntity: ArrayList<QuestionEntity>?): ArrayList<QaResponse.QaQuestion> {
        val result = ArrayList<QaResponse.QaQuestion>()
        // A null question list gives an empty result, not null.
        qaQuestionEntity?.forEach {
            val answers = ArrayList<QaResponse.QaAnswer>()
            val question = QaResponse.QaQuestion()
            question.id = it.id
            question.text = it.title
            // Each question must have a non-null answers list; an empty list gives a question with
            // no answers.
            it.answers!!.forEach { answerEntity ->
                val answer = QaResponse.QaAnswer()
                answer.text = answerEntity.text
                // The answer's score is stored as its answerId.
                answer.answerId = answerEntity.score

                val content = QaResponse.QaAnswerValue()
                // With no author or no avatar the value is an empty string, while order and label
                // stay null.
                content.value = answerEntity.author?.avatarUrl ?: ""
                content.order = answerEntity.author?.id
                content.label = answerEntity.author?.name
                answer.content = content
                answers.add(answer)
            }
            question.answers = answers
            result.add(question)
        }
        return result
    }
}
