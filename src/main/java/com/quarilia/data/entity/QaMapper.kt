/*
 * Wraps the nullable question as the message of a QaMessage.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.qa.QaMessage

class QaMapper {
    var question: String? = null

    fun toQaState(): QaMessage {
        return QaMessage(message = question)
    }
}
