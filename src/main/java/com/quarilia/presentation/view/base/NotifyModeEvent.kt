package com.quarilia.presentation.view.base

/**
 * Class to notify mode change
 */
data class NotifyModeEvent(val data: String = "")
