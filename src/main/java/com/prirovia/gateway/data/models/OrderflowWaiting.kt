package com.prirovia.gateway.data.models

data class OrderflowWaiting(
    val show: Boolean? = null,
    val title: String? = null,
    val subTitle: String? = null
)
