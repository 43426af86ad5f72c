/*
 * Turns a settings payload into a MoreActions object: the optional nested entry becomes an
 * ActionCallbacks passed to onClickAction, then title goes to onMessageAction.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.more.rfl.MoreActions

class SettingsMapper {
    var item: SettingsEntry? = null
    var title: String? = null

    fun toSettingsSection() = MoreActions().also { ab ->
        ab.onClickAction(item?.let { it.toSettingsItem() })
        ab.onMessageAction(title)
    }

    class SettingsEntry {
        var label: String? = null
        var value: String? = null
        var hint: String? = null
        var unit: String? = null
        var enabled: Boolean? = null
        var icon: String? = null
        var color: String? = null
        var subtitle: String? = null
        var tooltip: String? = null
        var category: String? = null

        /**
         * Fields feed setters with other names, for example icon to setLabel, color to
         * setErrorText and category to setIconUrl; nulls pass through.
         */
        fun toSettingsItem() =  MoreActions.ActionCallbacks().also { ac ->
            ac.setTitle(label)
            ac.setSubtitle(value)
            ac.setMessage(hint)
            ac.setHint(unit)
            ac.setEnabled(enabled)
            ac.setLabel(icon)
            ac.setErrorText(color)
            ac.setButtonText(subtitle)
            ac.setIconUrl(category)
            ac.setSummary(tooltip)
        }
    }
}
