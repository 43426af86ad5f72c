package com.prirovia.gateway.data

data class UpdateDeviceTypeBody(
    val transactionId: String,
    val update: UpdateDeviceType
)
