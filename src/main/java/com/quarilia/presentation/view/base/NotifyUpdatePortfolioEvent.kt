/*
 * Event holding one string, empty by default.
 */
package com.quarilia.presentation.view.base

data class NotifyUpdatePortfolioEvent(public val data: String = "")
