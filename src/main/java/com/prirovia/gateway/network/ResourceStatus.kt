package com.prirovia.gateway.network

enum class ResourceStatus {
    SUCCESS,
    ERROR
}
