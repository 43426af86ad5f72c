/*
 * Holds one portfolio-template stock row as immutable, non-null values, with allocation and
 * percentage change kept as text.
 */
package com.quarilia.data.cloud.response

data class Stock(
    val currentAllocation: String,
    val exchangeCode: String,
    val id: Int,
    val industryName: String,
    val percentageChange: String,
    val portfolioTemplateId: Int,
    val scriptName: String,
    val tickerId: String
)
