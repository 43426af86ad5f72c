/*
 * Mutable holder of nullable fields, all null by default. It has no behaviour, so callers set and
 * check each field themselves.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

class ArenaState {
    var loaded: Boolean? = null
    var message: String? = null
    var payload: Any? = null
    var total: Int? = null
    var offset: Int? = null
    var limit: Int? = null
    var index: Int? = null
    var tag: String? = null
    var label: String? = null
    var hint: String? = null
    var size: Int? = null
    var caption: String? = null
    var iconUrl: String? = null
    var subtitle: String? = null
}
