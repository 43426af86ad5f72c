package com.quarilia.presentation.view.base

/**
 * Class to notify on fetching number
 */
data class NotifyNumberFetchEvent(val data: String = "")
