package com.quarilia.presentation.view.base

/**
 * Class to notify an alert update event
 */
data class NotifyUpdateAlert(val data: String? = "")
