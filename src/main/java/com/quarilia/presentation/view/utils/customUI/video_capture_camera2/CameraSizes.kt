package com.quarilia.presentation.view.utils.customUI.video_capture_camera2

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.Display

/**
 * Upper bound for chosen output sizes, compared through SmartSize so orientation does not matter.
 */
private val defaultSize = SmartSize(1920, 1080)

/**
 * Returns the screen size as a [SmartSize] in current orientation.
 */
fun screenSize(display: Display): SmartSize {
    val size = Point()
    // getRealSize includes the areas covered by system bars.
    display.getRealSize(size)
    return SmartSize(size.x, size.y)
}

/**
 * Finds the largest output size that fits within the screen size, capped at [defaultSize].
 */
fun <T> chooseOutputSize(
    display: Display,
    characteristics: CameraCharacteristics,
    targetClass: Class<T>,
    format: Int? = null
): Size {
    val smartSize = screenSize(display)
    // The screen size is used only if it is smaller on both sides. For example, 2400x1080 fails
    // because 1080 is not below 1080, so 1920x1080 applies.
    val screenSize = if (smartSize.longerSide < defaultSize.longerSide &&
        smartSize.shorterSide < defaultSize.shorterSide
    ) {
        smartSize
    } else {
        defaultSize
    }

    // Get available sizes based on target class or format.
    val config = characteristics.get<StreamConfigurationMap>(
        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
    if (format == null)
        StreamConfigurationMap.isOutputSupportedFor(targetClass)
    else
        config.isOutputSupportedFor(format)
    val allSizes = if (format == null)
        config.getOutputSizes(targetClass) else config.getOutputSizes(format)

    // Sort by area and map to SmartSize objects.
    val validSizes = allSizes.sortedBy { it.height*it.width }
        .map { SmartSize(it.width, it.height) }

    // Choose the largest size that is less than or equal to screen dimensions.
    return validSizes.reversed().first {
        // Reversed so the largest area is tried first. first throws NoSuchElementException if no
        // supported size fits.
        it.longerSide <= screenSize.longerSide && it.shorterSide <= screenSize.shorterSide
    }.size
}
