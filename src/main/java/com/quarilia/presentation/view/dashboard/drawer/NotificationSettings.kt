/*
 * Mutable holder of nullable notification fields. Most are strings, plus a version number and two
 * Boolean flags, toggle and enabled, with nothing here linking them.
 */
package com.quarilia.presentation.view.dashboard.drawer

class NotificationSettings {

    var action: String? = null

    var badge: String? = null

    var code: String? = null

    var description: String? = null

    var endpoint: String? = null

    var message: String? = null

    var name: String? = null

    var platform: String? = null

    var protocol: String? = null

    var region: String? = null

    var sound: String? = null

    var subject: String? = null

    var title: String? = null

    var toggle: Boolean? = null

    var token: String? = null

    var topic: String? = null

    var version: Int? = null

    var enabled: Boolean? = null

}
