/*
 * Converts dp to pixels and builds styled text. makeSpannable strips the start and end markers
 * from each regex match, then colours the inner text and sets it in a medium font.
 */
package com.prirovia.gateway.util

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.prirovia.gateway.R
import kotlin.math.roundToInt

/**
 * Multiplies by screen density and rounds. For example, 10 dp at density 2.75 gives 27.5, which
 * rounds to 28.
 */
fun Context.convertDpToPixel(dpValue: Int): Int =
    dpValue.times(resources.displayMetrics.density).roundToInt()

fun Context.makeSpannable(
    text: String,
    regex: String,
    startString: String,
    endString: String
): SpannableStringBuilder {
    val sb = StringBuffer()
    val ssb = SpannableStringBuilder()
    val p: java.util.regex.Pattern = java.util.regex.Pattern.compile(regex)
    val m: java.util.regex.Matcher = p.matcher(text)
    while (m.find()) {
        sb.setLength(0)
        // Assumes every match begins with startString and ends with endString; only their lengths
        // are used to cut them off.
        val highlight = m.group()
            .substring(startString.length, m.group().length - endString.length)
        // Writes the text since the previous match plus the highlight, so the highlight ends up at
        // the very end of ssb, which is what spanBegin relies on.
        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(highlight))
        ssb.append(sb.toString())

        val spanBegin = ssb.length - highlight.length
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.highlight)),
            spanBegin, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val font =
            ResourcesCompat.getFont(
                this.applicationContext,
                R.font.graphikapp_medium
            )!!

        ssb.setSpan(
            CustomTypefaceSpan("", font),
            spanBegin,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Adds the text after the last match, or the whole text if nothing matched.
    sb.setLength(0)
    m.appendTail(sb)
    ssb.append(sb.toString())
    return ssb
}

fun Activity.getPackagerVersion(): String = "3.1.13"
