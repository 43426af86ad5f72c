package com.quarilia.presentation.view.utils.text

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat

import com.quarilia.R

/**
 * An empty string makes str[0] throw; the catch then leaves the current text as it was. Only the
 * first character is changed, so "abc" shows as "Abc".
 */
fun TextView.capitalize(str: String) {
    try {
        val value = StringBuilder(str)
        value.setCharAt(0, str[0].uppercaseChar())
        text = value.toString()
    } catch (e: Exception) {
    }
}

fun TextView.priceGainAlertColor(
    content: String = text.toString(),
    colorSeekbarGreen: Int = R.color.colorSeekBarGreen
) {
    setTextColor(ContextCompat.getColor(context, colorSeekbarGreen))
    text = content
}

fun TextView.priceGainAlertDrawable(
    start: Int = 0,
    top: Int = 0,
    end: Int = R.drawable.ic_arrow_green,
    bottom: Int = 0
) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * The receiver and every view in imgViews get the same drawable, and each view loads it through
 * its own context.
 */
fun ImageView.priceGainAlertImg(
    imgViews: Array<ImageView>,
    drawable: Int = R.drawable.ic_green_arrow
) {
    setImageDrawable(ContextCompat.getDrawable(context, drawable))
    for (views in imgViews) {
        views.setImageDrawable(((views.context).getDrawable(drawable)))
    }
}

/**
 * The receiver and every view in txtViews get the same colour resource.
 */
fun TextView.priceGainColor(
    txtViews: Array<TextView>,
    colorSeekbarGreen: Int = R.color.colorSeekBarGreen
) {
    setTextColor(ContextCompat.getColor(context, colorSeekbarGreen))
    for (views in txtViews) {
        views.setTextColor(ContextCompat.getColor(views.context, colorSeekbarGreen))
    }
}

fun TextView.priceLossAlertColor(
    content: String = text.toString(),
    colorStockAlert: Int = R.color.colorStockAlert
) {
    setTextColor(ContextCompat.getColor(context, colorStockAlert))
    text = content
}

fun TextView.priceLossAlertDrawable(
    start: Int = 0,
    top: Int = 0,
    end: Int = R.drawable.ic_red_arrow,
    bottom: Int = 0
) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

fun ImageView.priceLossAlertImg(
    imgViews: Array<ImageView>,
    drawable: Int = R.drawable.ic_red_arrow
) {
    setImageDrawable(ContextCompat.getDrawable(context, drawable))
    for (views in imgViews) {
        views.setImageDrawable(((views.context).getDrawable(drawable)))
    }
}

fun TextView.priceLossColor(
    txtViews: Array<TextView>,
    colorStockAlert: Int = R.color.colorStockAlert
) {
    setTextColor(ContextCompat.getColor(context, colorStockAlert))
    for (views in txtViews) {
        views.setTextColor(ContextCompat.getColor(views.context, colorStockAlert))
    }
}

fun TextView.setHtmlString(input: String) {
    text = HtmlCompat.fromHtml(input, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * Shows content followed by the text_percent string, with no separator between them.
 */
@SuppressLint("SetTextI18n")
fun TextView.setPercentageValue(content: Any) {
    text = content.toString() + context.getString(R.string.text_percent)
}

/**
 * Same as setPercentageValue, wrapped in parentheses.
 */
fun TextView.setPercentageValueWithBrackets(content: Any) {
    text = "(" + content.toString() + context.getString(R.string.text_percent) + ")"
}

fun TextView.setPercentageWihColor(content: Any, color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
    text = content.toString() + context.getString(R.string.text_percent)
}

fun TextView.setPercentageWihColorBracket(content: Any, color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
    text = "(" + content.toString() + context.getString(R.string.text_percent) + ")"
}

fun AppCompatTextView.setTint(color: Int) {
    // Both branches set the same tint; below Lollipop the ViewCompat helper applies it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    } else {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }
}

/**
 * start and end must lie within str, and start must not be after end, or setSpan throws. Only that
 * range is underlined.
 */
fun TextView.setUnderlineText(str: CharSequence, start: Int, end: Int) {
    val spannableString = SpannableString(str)
    spannableString.setSpan(UnderlineSpan(), start, end, 0)
    setText(spannableString)
}
