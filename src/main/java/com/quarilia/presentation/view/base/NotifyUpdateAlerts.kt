package com.quarilia.presentation.view.base

/**
 * Event class to notify if alerts
 * are enabled
 */
data class NotifyUpdateAlerts(val data: Boolean? = false)
