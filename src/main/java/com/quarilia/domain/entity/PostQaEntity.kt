package com.quarilia.domain.entity

/**
 * The reply to posted question answers: the server's message.
 */
class PostQaEntity {
    var message: String? = null
}

typealias PostQAEntity = PostQaEntity
