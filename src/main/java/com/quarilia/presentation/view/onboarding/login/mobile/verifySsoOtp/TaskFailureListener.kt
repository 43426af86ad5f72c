/*
 * Logs a fixed message when a Play Services task fails; its shared instance is the SMS retriever
 * task's failure listener.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifySsoOtp

import com.google.android.gms.tasks.OnFailureListener
import com.quarilia.presentation.view.utils.Logger

internal class TaskFailureListener : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Logger.logInfo("Task Failure")
    }

    companion object {
        val instance = TaskFailureListener()
    }
}
