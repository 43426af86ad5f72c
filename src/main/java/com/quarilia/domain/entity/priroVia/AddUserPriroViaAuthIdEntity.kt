package com.quarilia.domain.entity.priroVia

/**
 * The server's reply to linking a PriroVia auth id: its message, null when there was no body.
 */
class AddUserPriroViaAuthIdEntity {
    var message: String? = null
}
