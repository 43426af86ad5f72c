package com.quarilia.presentation.view.base

/**
 * Class to notify a notification
 */
data class NotifyNotification(val data: String? = null)
