package com.prirovia.gateway.data.models

/**
 * Token with which the lead generation page is opened.
 */
data class LeadAuthResponse(
    val token: String? = null
)
