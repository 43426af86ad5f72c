package com.quarilia.domain.entity.lms

/**
 * A lesson quiz: its questions in response order, each with the answers offered, the correct
 * answer and the one the user picked.
 */
class LessonQuizEntity {
    var questions: ArrayList<Question>? = null

    class Question {
        var questionIndex: Int = 0
        var questionId: Int = 0
        var question: String? = null
        var correctAnswerId: Int = 0
        var userSelectedAnswerId: Int = 0
        var answers: ArrayList<Answer>? = null
    }

    class Answer {
        var answer: String? = null
        var answerId: Int = 0
    }
}

typealias GetLessonQuizByIdEntity = LessonQuizEntity
