/*
 * A span that swaps in a given Typeface when text is drawn and measured. When the old typeface had
 * bold or italic and the new one lacks it, it fakes that style with paint settings.
 */
package com.prirovia.gateway.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) :
    TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        TypefaceStyler.applyTypeface(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        TypefaceStyler.applyTypeface(paint, newType)
    }

    companion object TypefaceStyler {
        private fun applyTypeface(paint: Paint, typeface: Typeface) {
            val oldTypeface: Typeface? = paint.typeface
            val oldStyle = oldTypeface?.style ?: 0
            val newStyle = typeface.style
            // Bits set in the old style but not the new. For example, old BOLD_ITALIC (3) and new
            // NORMAL (0) give 3, so both fakes apply.
            val fake = oldStyle and newStyle.inv()

            if (fake and Typeface.BOLD != 0)
                paint.isFakeBoldText = true
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = typeface
        }
    }
}
