/*
 * Redirection reply that toEntity maps into an RflRedirectionEntity. The message becomes subtitle
 * and the nested Data becomes its item.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.RflRedirectionEntity

data class RflRedirectionResponse(
    val data: Data,
    val message: String
){
    data class Data(
        val id: String,
        val url: String
    ){
        fun toEntity(): RflRedirectionEntity.MoreItemEntity{
            val entry = RflRedirectionEntity.MoreItemEntity()

            // id is stored as title and url as value, so callers read the redirect address from
            // value.
            entry.title = id
            entry.value = url

            return entry
        }
    }

    fun toEntity(): RflRedirectionEntity{
        val t = RflRedirectionEntity()

        t.subtitle = message
        t.item = data.toEntity()

        return t
    }
}
