package com.prirovia.gateway.data.models

data class UpdateConsentInDb(
    val consent: Boolean
)
