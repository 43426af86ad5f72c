package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import android.view.View

internal class FirstViewDisabler : Function1<View, Unit> {
    // A function to disable a view
    fun disableView(view: View): Unit {
        view.isEnabled = false // Disable the view
    }

    /**
     * Lets this object be passed as a (View) -> Unit function.
     */
    override fun invoke(p1: View): Unit {
            disableView(p1)
    }
}
