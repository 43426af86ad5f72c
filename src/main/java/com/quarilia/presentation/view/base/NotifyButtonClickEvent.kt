package com.quarilia.presentation.view.base

/**
 * Button click event
 */
data class NotifyButtonClickEvent(val data: Any? = null)
