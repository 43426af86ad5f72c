/*
 * Wraps an Android Size with longer and shorter sides that ignore orientation, so portrait and
 * landscape sizes compare alike.
 */
package com.quarilia.presentation.view.utils.customUI.video_capture_camera2

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    val size = Size(width, height)
    /**
     * For example, SmartSize(1080, 1920) gives longerSide 1920 and shorterSide 1080.
     */
    val longerSide = max(size.width, size.height)
    val shorterSide = min(size.width, size.height)
    override fun toString() = "SmartSize(${longerSide}x${shorterSide})"
}
