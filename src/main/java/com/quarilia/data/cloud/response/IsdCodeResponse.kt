/*
 * Turns a response holding a list of ISD code pairs and a module string into an OtpRequestEntity.
 * The outer toEntity converts data, which converts each Isdcode in list order into an item entity,
 * then sets module as the phone.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.OtpRequestEntity

data class IsdCodeResponse(
    val data: Data,
    val module: String
) {
    data class Data(
        val isdcodeList: List<Isdcode>
    ) {
        fun toEntity(): OtpRequestEntity.OtpListEntity {
            val entity = OtpRequestEntity.OtpListEntity()
            // The list is presized to the code count, so an empty code list yields an entity with
            // no items.
            val items = ArrayList<OtpRequestEntity.OtpItemEntity>(isdcodeList.size)
            for (item in isdcodeList) {
                items.add(item.toEntity())
            }
            entity.setItems(items)
            return entity
        }
    }

    data class Isdcode(
        val code: String,
        val value: String
    ) {
        fun toEntity(): OtpRequestEntity.OtpItemEntity {
            val entity = OtpRequestEntity.OtpItemEntity()
            entity.setKey(code)
            entity.setValue(value)
            return entity
        }
    }

    fun toEntity(): OtpRequestEntity {
        val entity = OtpRequestEntity()
        entity.setOptions(data.toEntity())
        entity.setPhone(module)
        return entity
    }
}
