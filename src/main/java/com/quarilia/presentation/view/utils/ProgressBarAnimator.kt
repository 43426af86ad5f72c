package com.quarilia.presentation.view.utils

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

/**
 * Fills a progress bar from its current progress to a new value with a short animation, as the
 * portfolio screens draw their allocation and value bars.
 */
object ProgressBarAnimator {
    private const val DURATION_MS = 1000L

    fun animateProgress(progressBar: ProgressBar, progress: Int) {
        val animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, progress)
        animator.duration = DURATION_MS
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }
}

fun ProgressBar.animateProgress(progress: Int) = ProgressBarAnimator.animateProgress(this, progress)
