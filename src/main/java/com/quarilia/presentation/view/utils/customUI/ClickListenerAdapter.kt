package com.quarilia.presentation.view.utils.customUI

import android.view.View

/**
 * [ClickListenerAdapter] is a helper class to convert a lambda expression to a [View.OnClickListener].
 *
 * It's marked as internal to restrict its usage to within our module.
 */
internal class ClickListenerAdapter(
    private val listener: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Passes the clicked view through, so the lambda receives the inner Button rather than
        // QuariLiaButton.
        listener(v)
    }
}
