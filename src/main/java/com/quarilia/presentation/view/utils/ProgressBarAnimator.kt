package com.quarilia.presentation.view.utils

import android.animation.ObjectAnimator
import android.widget.ProgressBar

/**
 *  Animate this [ProgressBar][ProgressBar] object at runtime and pass in the target progress you're trying to reach, and the
 *  duration of the transition
 *
 *  @receiver The [ProgressBar] to iteratively animate
 *  @param targetProgress The final sum of the animation of the progress bar
 *  @param duration The length of time in milliseconds to animate the [ProgressBar]
 *  @param propertyName The variable name to increment each iteration
 */
fun ProgressBar.progressAnimation(targetProgress: Int, duration: Long = 1500,
                                  propertyName: String = "progress") {
    // With one value, the animator runs from the bar's current value to the target through the
    // setter matching propertyName. Starting it needs a thread with a Looper.
    ObjectAnimator.ofInt(this, propertyName, targetProgress).also { animator ->
        animator.duration = duration
        animator.start()
    }
}
