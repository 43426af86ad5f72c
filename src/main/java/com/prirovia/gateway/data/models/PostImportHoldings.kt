package com.prirovia.gateway.data.models

data class PostImportHoldings(
    val show: Boolean? = null,
    val title: String? = null,
    val subTitle: String? = null
)
