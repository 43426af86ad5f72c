package com.quarilia.domain.entity

/**
 * An error the server explained: its message text.
 */
class ErrorMessageEntity {
    var text: String? = null
}
