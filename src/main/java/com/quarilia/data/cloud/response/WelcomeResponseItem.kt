/*
 * Describes one entry with content, title, two integer ids and a nested image record of id, name
 * and url; enabled stays text.
 */
package com.quarilia.data.cloud.response

data class WelcomeResponseItem(
    var content: String,
    var enabled: String,
    var id: Int,
    var indexId: Int,
    var mobImageId: MobImageId,
    var title: String
) {
    data class MobImageId(
        var id: Int,
        var name: String,
        var url: String
    )
}
