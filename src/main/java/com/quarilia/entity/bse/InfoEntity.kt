/*
 * Wraps one optional email and copies it into an InfoModel; a null email stays null.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.InfoModel

// ─────────────────────────────────────────────────────────────
//  Info
// ─────────────────────────────────────────────────────────────

data class InfoEntity(
    var email: String? = null
) {
    fun toModel(): InfoModel = InfoModel(email = email)
}
