/*
 * Holds two portfolio ids and three string fields, each nullable and null when not given.
 */
package com.quarilia.data.cloud.request

/**
 * As a data class, it compares and copies across all five fields.
 */
data class InvestModeGeniePfRequest (var portfolioId: Int? = null,

                                      var geniePortfolioId: Int? = null,

                                      var horizon: String? = null,

                                      var type: String? = null,

                                      var category: String? = null)
