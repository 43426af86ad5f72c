package com.prirovia.gateway.types

/**
 * Which stream of TransactionViewModel a transaction status poll reports to.
 */
enum class PollType {
    STATUS,
    POLLING,
    SESSION,
    TRANSACTION
}
