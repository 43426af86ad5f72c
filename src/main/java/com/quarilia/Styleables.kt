package com.quarilia

/**
 * Attribute arrays that the custom views read with obtainStyledAttributes (res/values/attrs.xml).
 * Their indices follow the declaration order there.
 */
object Styleables {
    @JvmField
    val QuariLiaLayout: IntArray = R.styleable.QuariLiaLayout

    @JvmField
    val ButtonWrappedLayout: IntArray = R.styleable.ButtonWrappedLayout
}
