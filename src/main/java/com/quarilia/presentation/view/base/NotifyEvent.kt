package com.quarilia.presentation.view.base

/**
 * Event class to notify with optional data
 */
data class NotifyEvent (val data: Any? = null)
