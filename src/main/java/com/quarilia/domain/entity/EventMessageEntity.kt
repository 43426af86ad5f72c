package com.quarilia.domain.entity

/**
 * A message pushed through the app's event bus: its text.
 */
class EventMessageEntity {
    var message: String? = null
}
