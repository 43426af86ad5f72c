/*
 * Authorization reply. Its toEntity puts message in the SettingsMapper title and has the nested
 * RflData build the mapper's single item. Every property in both classes is non-nullable.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.SettingsMapper

data class RflAuthResponse(
    val data: RflData,
    val message: String
) {
    data class RflData(
        val agreement_status: String,
        val client_name: String,
        val end_date: String,
        val id: String,
        val is_active: Boolean,
        val logo_url: String,
        val refresh_token: String,
        val start_date: String,
        val username: String,
        val x_access_token: String
    ){
        /**
         * Copies every field into a SettingsEntry under a different name. refresh_token ends up in
         * color and x_access_token in category, so code that needs the tokens must read those
         * fields. is_active is the only value that keeps a Boolean field, enabled.
         */
        fun toEntity(): SettingsMapper.SettingsEntry{
            val entry = SettingsMapper.SettingsEntry()

            entry.label = client_name
            entry.subtitle = username

            entry.value = agreement_status
            entry.enabled = is_active

            entry.hint = logo_url

            entry.unit = end_date
            entry.icon = id
            entry.color = refresh_token
            entry.tooltip = start_date
            entry.category = x_access_token

            return entry
        }
    }

    fun toEntity(): SettingsMapper{
        val mapper = SettingsMapper()

        mapper.title = message

        mapper.item = data.toEntity()
        return mapper
    }
}
