package com.quarilia.domain.entity

/**
 * The reply to converting a net position: the server's message.
 */
class ConvertNetPositionEntity {
    var message: String? = null
}
