package com.prirovia.gateway.data.models

data class SmallPlugResult(
    val success: Boolean,
    val smallplugData: String?,
    val errorCode: Int?,
    val error: String?
)
