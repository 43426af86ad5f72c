package com.prirovia.gateway.data.models

data class Update(
    val broker: String
)
