package com.prirovia.gateway.data

data class UpdateDeviceType(
    val deviceType: String
)
