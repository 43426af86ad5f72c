package com.quarilia

/**
 * Attribute arrays read by the custom views with obtainStyledAttributes. The indices the views
 * read follow the order of the matching declare-styleable in res/values.
 */
object Styleables {
    /**
     * QuariLiaLayout reads index 0 (child container id), 4 (layout to inflate), 5 (title text),
     * 6 (title text color) and 7 (title alignment).
     */
    val QuariLiaLayout: IntArray get() = R.styleable.QuariLiaLayout

    /**
     * QuariLiaButton reads index 0 (child container id), 1 (layout to inflate) and 2 (button text).
     */
    val ButtonWrappedLayout: IntArray get() = R.styleable.ButtonWrappedLayout
}
