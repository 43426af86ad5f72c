/*
 * Holds one optional integer uiRequestFrom and copies it into a NiftyMatkaModel; CpdEntity maps
 * its niftyMatka field through here.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.NiftyMatkaModel

// ─────────────────────────────────────────────────────────────
//  NiftyMatka
// ─────────────────────────────────────────────────────────────

data class NiftyMatkaEntity(
    var uiRequestFrom: Int? = null
) {
    fun toModel(): NiftyMatkaModel = NiftyMatkaModel(uiRequestFrom = uiRequestFrom)
}
