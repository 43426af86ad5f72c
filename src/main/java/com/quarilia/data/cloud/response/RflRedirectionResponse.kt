package com.quarilia.data.cloud.response

import com.quarilia.data.entity.MoreEntity2

data class RflRedirectionResponse(
    val data: Data,
    val message: String
){
    data class Data(
        val id: String,
        val url: String
    ){
        fun toEntity(): MoreEntity2.MoreItemEntity{
            val entry = MoreEntity2.MoreItemEntity()

            // id becomes the title and the redirect url the value.
            entry.title = id
            entry.value = url

            return entry
        }
    }

    fun toEntity(): MoreEntity2{
        val t = MoreEntity2()

        // message is stored as the subtitle, not the title.
        t.subtitle = message
        t.item = data.toEntity()

        return t
    }
}
