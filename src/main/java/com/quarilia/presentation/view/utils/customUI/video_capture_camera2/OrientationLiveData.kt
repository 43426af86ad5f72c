package com.quarilia.presentation.view.utils.customUI.video_capture_camera2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

/**
 * Computes rotation required to transform from the camera sensor orientation to the device's current
 * orientation in degrees.
 */
class OrientationLiveData(
    context: Context,
    characteristics: CameraCharacteristics
) : LiveData<Int>() {

    /**
     * Built on the application context so the listener does not hold on to the context passed in.
     */
    private val listener = object : OrientationEventListener(context.applicationContext) {
        // ORIENTATION_UNKNOWN (-1, reported when the device is flat) falls through else into
        // bucket 0.
        override fun onOrientationChanged(orientation: Int) {
            // Convert orientation degrees into one of 4 rotation buckets (0-3).
            val bucket = when (orientation) {
                in 46..135 -> 1
                in 136..225 -> 2
                in 226..315 -> 3
                else -> 0
            }
            val rotation = computeRotation(characteristics, bucket)
            // Assigning only on a change keeps observers from being notified on every sensor
            // callback.
            if (value == null || rotation != value) value = rotation
        }
    }

    override fun onActive() {
        super.onActive()
        // Sensor callbacks run only while the LiveData has active observers.
        listener.enable()
    }

    override fun onInactive() {
        super.onInactive()
        listener.disable()
    }

    companion object {
        /**
         * Computes rotation required to transform from the camera sensor orientation to the
         * device's current orientation in degrees.
         *
         * @param characteristics The characteristics of the device's current camera.
         * @param surfaceRotation The surface rotation from the device (0-3).
         */
        private fun computeRotation(
            characteristics: CameraCharacteristics,
            surfaceRotation: Int
        ): Int {
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            val degrees = when (surfaceRotation) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
            val sign = if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) 1 else -1
            // A front lens adds the device degrees, and any other facing (null included) subtracts
            // them. The +360 keeps the result non-negative. Example: back sensor 90 with bucket 1
            // gives (90 + 90 + 360) % 360 = 180.
            return (sensorOrientation - (degrees * sign) + 360) % 360
        }
    }
}
