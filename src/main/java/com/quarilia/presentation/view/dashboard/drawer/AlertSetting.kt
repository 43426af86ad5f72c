/*
 * Mutable alert setting: a numeric code, a title and an enabled flag, all nullable.
 */
package com.quarilia.presentation.view.dashboard.drawer

class AlertSetting(
    var code: Int? = null
) {
    var title: String? = null

    var enabled: Boolean? = null
}
