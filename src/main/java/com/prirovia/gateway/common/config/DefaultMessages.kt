package com.prirovia.gateway.common.config

/**
 * Fixed texts and names of the SDK.
 */
enum class DefaultMessages(private val text: String) {
    GENERIC_ERROR("Something went wrong. Please try again.");

    fun message(): String = text

    companion object {
        private const val LEPRECHAUN = "leprechaun"

        fun errorMessage(): String = GENERIC_ERROR.text

        fun defaultErrorMessage(): String = GENERIC_ERROR.text

        fun deviceType(): String = "android"

        /**
         * Suffix of a broker name in leprechaun mode, as in "broker-leprechaun".
         */
        fun deviceId(): String = LEPRECHAUN

        fun leprechaunName(): String = LEPRECHAUN
    }
}
