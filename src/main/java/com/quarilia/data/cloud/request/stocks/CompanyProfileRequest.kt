/*
 * Holds a read-only ticker and exchange pair, each empty by default; as a plain class, it compares
 * by reference.
 */
package com.quarilia.data.cloud.request.stocks

class CompanyProfileRequest(
    val tickerId: String = "",
    val exchangeType: String = ""
)
