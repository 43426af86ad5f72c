/*
 * Turns milliseconds into whole seconds padded to at least two digits; 4,500 ms gives "04".
 */
package com.quarilia.presentation.view.utils

import android.text.format.DateUtils

fun formatSeconds(timeInMilliseconds: Long): String {
    val timeInSeconds: Long = timeInMilliseconds / DateUtils.SECOND_IN_MILLIS
    return String.format("%02d", timeInSeconds)
}
