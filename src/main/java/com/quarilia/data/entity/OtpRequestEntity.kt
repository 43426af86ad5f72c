/*
 * Turns a phone-and-options payload into an IsdCodesResponse, one level at a time. The request
 * converts its list entity, and the list converts each item entity. A null at any level stays null
 * in the result.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.onboarding.login.mobile.sendOtp.IsdCodesResponse

class OtpRequestEntity {
    private var options: OtpListEntity? = null

    private var phone: String? = null

    fun setOptions(options: OtpListEntity?) {
        this.options = options
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    /**
     * phone goes to setMessage, and options becomes data. With no options, the response's data is
     * null.
     */
    fun toOtpRequestModel(): IsdCodesResponse {
        return IsdCodesResponse().apply {
            data = options?.toOtpListModel()
            setMessage(phone)
        }
    }

    class OtpListEntity {
        private var items: List<OtpItemEntity>? = null

        fun setItems(items: List<OtpItemEntity>?) {
            this.items = items
        }

        fun toOtpListModel(): IsdCodesResponse.IsdCodesData {
            return IsdCodesResponse.IsdCodesData().apply {
                // map keeps the items' order and count. A null list gives null items, and an empty
                // list gives an empty one.
                items = this@OtpListEntity.items?.map { it.toOtpItemModel() }
            }
        }
    }

    class OtpItemEntity {
        private var key: String? = null

        private var value: String? = null

        fun setKey(key: String?) {
            this.key = key
        }

        fun setValue(value: String?) {
            this.value = value
        }

        /**
         * key goes to setPhoneNumber and value to code.
         */
        fun toOtpItemModel(): IsdCodesResponse.IsdCode {
            return IsdCodesResponse.IsdCode().apply {
                setPhoneNumber(key)
                code = value
            }
        }
    }
}
