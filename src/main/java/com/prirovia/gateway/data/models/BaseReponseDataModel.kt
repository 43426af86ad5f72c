package com.prirovia.gateway.data.models

/**
 * Envelope of every gateway answer: the success flag and the payload.
 */
data class BaseReponseDataModel<out T>(
    val success: Boolean = false,
    val data: T? = null
)
