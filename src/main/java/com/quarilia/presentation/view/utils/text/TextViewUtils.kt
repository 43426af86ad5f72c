/*
 * Styles TextViews and ImageViews for price changes, with related text helpers. Gain styling uses
 * colorSeekBarGreen and a green arrow, and loss styling uses colorStockAlert and a red arrow. Each
 * is applied to the receiver and then to any extra views passed in. Other helpers render HTML,
 * append a percent string with or without brackets, tint a background and underline a range. Many
 * later functions are one-line aliases that forward to these helpers with default arguments, and
 * the TextViewUtils object repeats them as plain functions taking the view first.
 */
package com.quarilia.presentation.view.utils.text

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat

import com.quarilia.R

/**
 * Upper-cases only the first character and leaves the rest as given, so "apple" becomes "Apple".
 * On an empty str the index access throws, and the catch leaves the current text unchanged.
 */
fun TextView.capitalize(str: String) {
    try {
        val value = StringBuilder(str)
        value.setCharAt(0, str[0].uppercaseChar())
        text = value.toString()
    } catch (e: Exception) {
    }
}

/**
 * The colour argument is a colour resource id, resolved through the view's context. Because
 * content defaults to the current text, a call with no arguments only recolours and keeps the
 * words as they are.
 */
fun TextView.setPriceGainAlertColor(
    content: String = text.toString(),
    colorSeekbarGreen: Int = R.color.colorSeekBarGreen
) {
    setTextColor(ContextCompat.getColor(context, colorSeekbarGreen))
    text = content
}

/**
 * Each argument is a drawable resource id, and 0 means no drawable on that side. The defaults
 * therefore place only the green arrow at the end, sized to its intrinsic bounds.
 */
fun TextView.setPriceGainAlertDrawable(
    start: Int = 0,
    top: Int = 0,
    end: Int = R.drawable.ic_arrow_green,
    bottom: Int = 0
) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Sets the arrow on the receiver and then on every image in imgViews, so an empty array changes
 * only the receiver.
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
 * Colours the receiver, then each extra view, each resolving the colour through its own context.
 * Only the text colour changes, never the text.
 */
fun TextView.setPriceGainColors(
    txtViews: Array<TextView> = emptyArray(),
    colorSeekbarGreen: Int = R.color.colorSeekBarGreen
) {
    setTextColor(ContextCompat.getColor(context, colorSeekbarGreen))
    for (views in txtViews) {
        views.setTextColor(ContextCompat.getColor(views.context, colorSeekbarGreen))
    }
}

/**
 * Loss counterpart of setPriceGainAlertColor, with the same default of keeping the current text.
 */
fun TextView.setPriceLossAlertColor(
    content: String = text.toString(),
    colorStockAlert: Int = R.color.colorStockAlert
) {
    setTextColor(ContextCompat.getColor(context, colorStockAlert))
    text = content
}

/**
 * The defaults put the red arrow at the end and clear the other three sides.
 */
fun TextView.setPriceLossAlertDrawable(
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

fun TextView.setPriceLossColors(
    txtViews: Array<TextView> = emptyArray(),
    colorStockAlert: Int = R.color.colorStockAlert
) {
    setTextColor(ContextCompat.getColor(context, colorStockAlert))
    for (views in txtViews) {
        views.setTextColor(ContextCompat.getColor(views.context, colorStockAlert))
    }
}

/**
 * FROM_HTML_MODE_COMPACT separates block-level elements with a single line break, and the tags are
 * applied as styling rather than shown as text.
 */
fun TextView.setHtmlString(input: String) {
    text = HtmlCompat.fromHtml(input, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * Appends the text_percent string to content's toString(), so content 12.5 gives "12.5" followed
 * by that string. The lint suppression covers building displayed text by concatenation.
 */
@SuppressLint("SetTextI18n")
fun TextView.setPercentageValue(content: Any) {
    text = content.toString() + context.getString(R.string.text_percent)
}

/**
 * Same as setPercentageValue but wrapped in round brackets, so 3 gives "(" + "3" + the percent
 * string + ")".
 */
fun TextView.setPercentageValueWithBrackets(content: Any) {
    text = "(" + content.toString() + context.getString(R.string.text_percent) + ")"
}

/**
 * color is a resource id, not a colour value, and the colour is set before the text.
 */
fun TextView.setPercentageWithColor(content: Any, color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
    text = content.toString() + context.getString(R.string.text_percent)
}

fun TextView.setPercentageWihColorBracket(content: Any, color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
    text = "(" + content.toString() + context.getString(R.string.text_percent) + ")"
}

/**
 * Below Lollipop the backgroundTintList property is not available on the platform, so ViewCompat
 * applies the tint instead.
 */
fun AppCompatTextView.setTint(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    } else {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }
}

/**
 * start and end are character offsets into str, with end exclusive, and both must lie within str
 * or setSpan throws. Setting the new text replaces whatever spans the view showed before.
 */
fun TextView.setUnderlineText(str: CharSequence, start: Int, end: Int) {
    val spannableString = SpannableString(str)
    spannableString.setSpan(UnderlineSpan(), start, end, 0)
    setText(spannableString)
}

/**
 * Each view gets the gain colour with no extra views, and a call with no views does nothing.
 */
fun setPriceGainColors(vararg views: TextView) = views.forEach { it.setPriceGainColors() }

fun setPriceLossColors(vararg views: TextView) = views.forEach { it.setPriceLossColors() }

/**
 * This and the aliases below forward to the gain or loss helpers with all defaults, so each
 * recolours only the receiver and keeps its text.
 */
fun TextView.gainColor() = this.setPriceGainAlertColor()

fun TextView.lossColor() = this.setPriceLossAlertColor()

fun TextView.setGreen() = this.setPriceGainColors()

fun TextView.setRed() = this.setPriceLossColors()

fun TextView.setGainStyle() = this.setPriceGainColors()

fun TextView.setLossStyle() = this.setPriceLossColors()

fun TextView.setPositiveChangeColors() = this.setPriceGainColors()

fun TextView.setNegativeChangeColors() = this.setPriceLossColors()

/**
 * Shows content in the gain colour.
 */
fun TextView.setLabelText(content: String) = this.setPriceGainAlertColor(content)

/**
 * Shows content in the loss colour.
 */
fun TextView.setStyledString(content: String) = this.setPriceLossAlertColor(content)

/**
 * The gain arrow at the end of the text.
 */
fun TextView.setMargins() = this.setPriceGainAlertDrawable()

/**
 * The loss arrow at the end of the text.
 */
fun TextView.setLossPadding() = this.setPriceLossAlertDrawable()

/**
 * The same helpers called through an object, each taking the view first.
 */
object TextViewUtils {

    // Each function in this object forwards to the matching extension, with the view as receiver.
    fun setHtmlString(view: TextView, input: String) = view.setHtmlString(input)

    // Renders input as HTML, exactly as setHtmlString does.
    fun setAllocationText(view: TextView, input: String) = view.setHtmlString(input)

    fun capitalize(view: TextView, str: String) = view.capitalize(str)

    fun setTextWithColor(view: TextView, content: Any, color: Int) = view.setPercentageWithColor(content, color)

    // Accepts any View and always goes through ViewCompat, with no API-level branch as in setTint.
    fun setBackgroundTint(view: View, color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, color)))
    }

    // Gain colour (colorSeekBarGreen) on the text
    fun setPriceGainColors(view: TextView, txtViews: Array<TextView> = emptyArray()) = view.setPriceGainColors(txtViews)

    fun setPriceGainAlertColor(view: TextView) = view.setPriceGainAlertColor()

    // From here to setPositiveStyles, every function applies the gain colour to the given view
    // alone, regardless of its name.
    fun resetPriceGainColors(view: TextView) = view.setPriceGainColors()

    fun setPriceGainDefault(view: TextView) = view.setPriceGainColors()

    fun setPriceGainIndicator(view: TextView) = view.setPriceGainColors()

    fun setPriceGainStyle(view: TextView) = view.setPriceGainColors()

    fun setSuccessTextColor(view: TextView) = view.setPriceGainColors()

    fun setNeutralPriceColor(view: TextView) = view.setPriceGainColors()

    fun resetTextColors(view: TextView) = view.setPriceGainColors()

    fun setPositiveStyles(view: TextView) = view.setPriceGainColors()

    // Sets content as the text as well as applying the gain colour.
    fun setPositiveStyle(view: TextView, content: String) = view.setPriceGainAlertColor(content)

    // Loss colour (colorStockAlert) on the text
    fun setPriceLossColors(view: TextView, txtViews: Array<TextView> = emptyArray()) = view.setPriceLossColors(txtViews)

    fun setPriceLossAlertColor(view: TextView) = view.setPriceLossAlertColor()

    // From here to the one-argument setNegativeStyle, every function applies the loss colour to
    // the given view alone.
    fun resetPriceLossAlertColor(view: TextView) = view.setPriceLossColors()

    fun setPriceLossDefault(view: TextView) = view.setPriceLossColors()

    fun setPriceLossIndicator(view: TextView) = view.setPriceLossColors()

    fun setPriceLossStyle(view: TextView) = view.setPriceLossColors()

    fun setPriceLossTextColors(view: TextView) = view.setPriceLossColors()

    fun setErrorTextColor(view: TextView) = view.setPriceLossColors()

    fun setNegativeAlertColor(view: TextView) = view.setPriceLossColors()

    fun resetPriceAlertColor(view: TextView) = view.setPriceLossColors()

    fun setNegativeStyle(view: TextView) = view.setPriceLossColors()

    // This overload also replaces the text with content.
    fun setNegativeStyle(view: TextView, content: String) = view.setPriceLossAlertColor(content)

    // Arrow drawables at the end of the text
    fun setPriceGainAlertDrawable(view: TextView) = view.setPriceGainAlertDrawable()

    fun setPriceLossAlertDrawable(view: TextView) = view.setPriceLossAlertDrawable()

    // Arrow images
    fun setPriceGainAlertImages(view: ImageView) = view.priceGainAlertImg(emptyArray())

    // Each image helper passes an empty array, so only the given ImageView gets the arrow.
    fun setPriceGainImages(view: ImageView) = view.priceGainAlertImg(emptyArray())

    fun setPriceGainArrowColor(view: ImageView) = view.priceGainAlertImg(emptyArray())

    fun setUpIndicator(view: ImageView) = view.priceGainAlertImg(emptyArray())

    fun setPriceLossAlertImages(view: ImageView) = view.priceLossAlertImg(emptyArray())

    fun setPriceLossImages(view: ImageView) = view.priceLossAlertImg(emptyArray())

    fun setPriceLossArrowColor(view: ImageView) = view.priceLossAlertImg(emptyArray())

    fun setDownIndicator(view: ImageView) = view.priceLossAlertImg(emptyArray())
}
