package com.quarilia.presentation.view.utils.customUI.video_capture_camera2

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

/**
 * [SurfaceView] that ensures its aspect ratio matches the desired value.
 */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    /**
     * 0f means no ratio has been set, and onMeasure then keeps the parent's sizes unchanged.
     */
    private var aspectRatio = 0f

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters.
     *
     * @param width The width of the camera image
     * @param height The height of the camera image
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is rejected as well, which keeps both the division below and 1f / aspectRatio
        // finite.
        require(width > 0 && height > 0) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height.toFloat()
        // Set the holder's fixed size to match the desired camera size
        holder.setFixedSize(width, height)
        requestLayout()
    }

    /**
     * Measures the view so that it keeps the configured aspect ratio.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originalHeight = MeasureSpec.getSize(heightMeasureSpec)
        var finalWidth = originalWidth
        var finalHeight = originalHeight

        if (aspectRatio == 0f) {
            // Aspect ratio not set, use parent dimensions.
            setMeasuredDimension(finalWidth, finalHeight)
        } else {
            // Identify the current orientation.
            val isPortrait = originalWidth <= originalHeight
            // Compute scaled aspect ratio if in portrait mode.
            val scaledAspectRatio = if (isPortrait) 1f / aspectRatio else aspectRatio

            // Adjust dimensions to maintain the specified aspect ratio.
            if (originalWidth < originalHeight * scaledAspectRatio) {
                // Square specs count as portrait. Example: a 1920x1080 ratio in a 1080x2000 spec
                // gives a scaled ratio of 0.5625, and 1080 < 1125, so the width becomes 1125 and
                // the height stays 2000. The result can exceed the spec in one dimension.
                finalWidth = (originalHeight * scaledAspectRatio).roundToInt()
            } else {
                finalHeight = (originalWidth / scaledAspectRatio).roundToInt()
            }
            setMeasuredDimension(finalWidth, finalHeight)
        }
    }
}
