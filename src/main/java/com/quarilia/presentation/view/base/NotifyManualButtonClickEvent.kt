package com.quarilia.presentation.view.base

/**
 * Manual button click event
 */
data class NotifyManualButtonClickEvent(val data: Any? = null)
