/*
 * Maps a nested title/value item and a subtitle into an AuthState, converting the item through
 * MoreItemEntity.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.more.rfl.AuthState

class RflRedirectionEntity {
    var item: MoreItemEntity? = null
    var subtitle: String? = null

    fun toMore(): AuthState {
        return AuthState().also {
            // The safe call leaves authData null when no item is set.
            it.authData = this.item?.toMoreItem()
            it.reportError(this.subtitle)
        }
    }

    class MoreItemEntity {
        var title: String? = null
        var value: String? = null

        fun toMoreItem(): AuthState.AuthToken {
            return AuthState.AuthToken().also {
                // The title goes to validateToken before the value is stored as the token.
                it.validateToken(title)
                it.token = value
            }
        }
    }
}
