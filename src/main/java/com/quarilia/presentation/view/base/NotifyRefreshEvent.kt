package com.quarilia.presentation.view.base

/**
 * Class to notify a refresh event
 */
data class NotifyRefreshEvent(val data: String = "")
