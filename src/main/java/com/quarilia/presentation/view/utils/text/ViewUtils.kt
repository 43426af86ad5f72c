/*
 * Helpers for common view chores: switching visibility for a view and any extra views, showing or
 * hiding the soft keyboard, showing toasts, tinting backgrounds and progress bars, limiting
 * decimal input, and styling radio button groups by theme. Vararg helpers act on the receiver
 * where they have one, then on each extra view in order. The showToast, showLongToast,
 * showFragmentToast and showViewToast families all go through the private showToastOf, which drops
 * calls with a null context, while the toast and longToast functions call Toast directly.
 * Top-level functions marked @JvmName get distinct static names for Java callers. The ViewUtils
 * object mirrors many helpers as plain functions taking the view or context first.
 */
package com.quarilia.presentation.view.utils.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.google.android.material.radiobutton.MaterialRadioButton
import com.quarilia.R
import com.quarilia.presentation.view.utils.DecimalPlacesKeyListener

/**
 * Hides the receiver and then each extra view. GONE also removes them from layout, unlike
 * INVISIBLE below, which keeps their space.
 */
fun View.makeViewsGone(vararg views: View) {
    this.visibility = View.GONE
    views.forEach {
        it.visibility = View.GONE
    }
}

fun View.makeViewsInvisible(vararg views: View) {
    this.visibility = View.INVISIBLE
    views.forEach {
        it.visibility = View.INVISIBLE
    }
}

fun View.makeViewsVisible(vararg views: View) {
    this.visibility = View.VISIBLE
    views.forEach {
        it.visibility = View.VISIBLE
    }
}

/**
 * The view's windowToken tells the input method which window's keyboard to hide, so the view
 * should be attached to that window.
 */
fun View.hideKeyBoardView() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Posts the hide to the view's message queue, so it runs only after work already queued there,
 * such as pending layout or focus changes.
 */
fun EditText.hideKeyboardDelayed() {
    post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
/**
 * The redirect parameter is passed as the toast duration and defaults to LENGTH_LONG.
 */
fun AppCompatActivity.longToast(message: String, redirect: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, redirect).show()
}

/**
 * Sets Done as the keyboard action and limits the field to one line, then runs callback only for
 * IME_ACTION_DONE. Returning false leaves the event unconsumed, so the default handling of the
 * action still runs after the callback. Any editor action listener set earlier is replaced.
 */
fun EditText.setDoneAction(callback: () -> Unit) {
    this.imeOptions = EditorInfo.IME_ACTION_DONE
    this.maxLines = 1
    this.setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> callback.invoke()
        }
        return@setOnEditorActionListener false
    }
}

/**
 * The background property setter is missing below Jelly Bean, so the older setBackgroundDrawable
 * is used there.
 */
fun View.setBackgroundDrawableRes(@DrawableRes resId: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        setBackgroundDrawable(ContextCompat.getDrawable(context, resId))
    } else {
        background = ContextCompat.getDrawable(context, resId)
    }
}

/**
 * Below Lollipop this does nothing, since progressTintList does not exist there.
 */
fun ProgressBar.setProgressBarTint(colorDrawable: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorDrawable))
    }
}

/**
 * Same API split as setTint: the direct property from Lollipop, and ViewCompat below it.
 */
fun AppCompatButton.setButtonTint(colorDrawable: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorDrawable))
    } else {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorDrawable)))
    }
}

/**
 * Replaces all existing input filters with one DecimalPlacesKeyListener configured with max, so
 * any earlier filters are dropped.
 */
fun EditText.setDecimalPlacesFilter(max: Int) {
    val digitsToKeep = DecimalPlacesKeyListener().apply {
        setMaxDecimalPlaces(max)
    }
    filters = arrayOf(digitsToKeep)
}

/**
 * The receiver and every extra view must have a GradientDrawable background, or the cast throws
 * ClassCastException. The colour is resolved once per view through the receiver's context.
 */
fun View.setBackgroundColors(colorDrawable: Int, vararg views: View) {
    (background as GradientDrawable).setColor(ContextCompat.getColor(context, colorDrawable))
    views.forEach {
        (it.background as GradientDrawable).setColor(ContextCompat.getColor(context, colorDrawable))
    }
}

/**
 * The receiver is checked and styled as selected, and each button in unselectedViews is unchecked.
 * With A selected and [B, C], A ends checked and bold, and B and C end unchecked and normal. If
 * the receiver also appears in unselectedViews it ends unchecked, because that loop runs last.
 */
fun RadioButton.setOneToManyRadioSelector(unselectedViews: Array<RadioButton>, themeStyle: String) {
    setRadioBtnSelectors(true, arrayOf(this), themeStyle)
    unselectedViews.forEach {
        it.setRadioBtnSelectors(false, arrayOf(it), themeStyle)
    }
}

/**
 * Only views that are ProgressBars change, and the receiver itself is never touched. The
 * minimumHeight of 10 is in pixels.
 */
fun View.setProgressDrawables(drawable: Int, vararg views: View) {
    views.forEach {
        if (it is ProgressBar) {
            it.progressDrawable = ContextCompat.getDrawable(context, drawable)
            it.minimumHeight = 10
        }
    }
}

/**
 * Applies the same state to every button in views, not to the receiver, although the receiver's
 * context resolves the colours. Selected buttons turn bold and unselected ones normal. Text colour
 * changes only for "DarkTheme" or "GameTheme", which share the selected colour but differ when
 * unselected, and any other themeStyle leaves the text colour as it is.
 */
fun RadioButton.setRadioBtnSelectors(
    isSelected: Boolean,
    views: Array<RadioButton>,
    themeStyle: String,
) {
    views.forEach {
        it.isChecked = isSelected
        when {
            isSelected -> {
                it.setTypeface(null, Typeface.BOLD)
                if (themeStyle == "DarkTheme") {
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryButtonDarkGradientEnd))
                } else if (themeStyle == "GameTheme") {
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryButtonDarkGradientEnd))
                }
            }
            else -> {
                it.setTypeface(null, Typeface.NORMAL)
                if (themeStyle == "DarkTheme") {
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorDarkStroke))
                } else if (themeStyle == "GameTheme") {
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorDarkTextView))
                }
            }
        }
    }
}

/**
 * Sets the checked state on the given views only and never on the receiver, which is why callers
 * pass the receiver again as an argument.
 */
fun RadioButton.setSelectedRadioButtons(isChecked: Boolean, vararg views: RadioButton) {
    views.forEach {
        it.isChecked = isChecked
    }
}

/**
 * The context parameter, not the view's own, loads textStyle, a style resource applied as a
 * TextAppearanceSpan from startIndex up to endIndex. The default SPAN_EXCLUSIVE_EXCLUSIVE means
 * text inserted at either edge does not take on the style.
 */
fun TextView.setStyledString(
    context: Context,
    stringContent: String,
    startIndex: Int,
    endIndex: Int,
    textStyle: Int,
    spannedFlag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    val spannableString = SpannableString(stringContent)
    spannableString.setSpan(
        TextAppearanceSpan(context, textStyle),
        startIndex, endIndex,
        spannedFlag
    )
    this.text = spannableString
}


/**
 * Every branch sets the same colour through ctx, and all four types are TextViews. In effect any
 * TextView in views is recoloured, other views are skipped, and the receiver is unchanged.
 */
fun View.setTextColors(ctx: Context, color: Int, vararg views: View) {
    views.forEach {
        when (it) {
            is RadioButton -> it.setTextColor(ContextCompat.getColor(ctx, color))
            is MaterialRadioButton -> it.setTextColor(ContextCompat.getColor(ctx, color))
            is TextView -> it.setTextColor(ContextCompat.getColor(ctx, color))
            is Button -> it.setTextColor(ContextCompat.getColor(ctx, color))
        }
    }
}

/**
 * Checks the receiver, then unchecks each button passed.
 */
fun RadioButton.setToggleSelector(vararg unselectedViews: RadioButton) {
    setSelectedRadioButtons(true, this)
    unselectedViews.forEach {
        it.setSelectedRadioButtons(false, it)
    }
}

/**
 * state is applied to the receiver first, then to each extra view, and should be View.VISIBLE,
 * INVISIBLE or GONE.
 */
fun View.setVisibilityAll(state: Int, vararg views: View) {
    visibility = state
    views.forEach {
        it.visibility = state
    }
}

/**
 * Only the extra views get resValue, and the receiver keeps its background.
 */
fun View.setBackgroundResources(resValue: Int, vararg views: View) {
    views.forEach {
        it.setBackgroundResource(resValue)
    }
}

/**
 * Views that are not TextViews are ignored without error.
 */
fun View.setTextColorIfTextView(resValue: Int) {
    if (this is TextView) {
        this.setTextColor(ContextCompat.getColor(this.context, resValue))
    }
}

/**
 * Posts the request so it runs after pending work on the view's queue. requestFocus runs before
 * the keyboard is toggled so that typed input goes to this field.
 */
fun EditText.showKeyboard() {
    post {
        requestFocus()
        context
            .getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { it as InputMethodManager }
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
/**
 * Shows the toast even for a null or empty message, whereas the AppCompatActivity version below
 * skips empty ones.
 */
fun View.toast(message: String?, redirect: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this.context, message, redirect).show()
}

fun AppCompatActivity.toast(message: String?, redirect: Int = Toast.LENGTH_SHORT) {
    if (!TextUtils.isEmpty(message)) {
        Toast.makeText(this, message, redirect).show()
    }
}

/**
 * Uses the fragment's activity as the context, and that is null while the fragment is not
 * attached.
 */
fun Fragment.toast(message: String?, redirect: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this.activity, message, redirect).show()
}


/**
 * These forms have no receiver and act only on the views passed, so a call with none does nothing.
 */
fun makeViewsGone(vararg views: View) {
    views.forEach { it.visibility = View.GONE }
}

fun makeViewsVisible(vararg views: View) {
    views.forEach { it.visibility = View.VISIBLE }
}

fun makeViewsInvisible(vararg views: View) {
    views.forEach { it.visibility = View.INVISIBLE }
}

/**
 * These aliases call the vararg helpers with no extra views, so they change only the receiver.
 * gone, hide and visible pass their extra views on with the spread operator.
 */
fun View.makeGone() = this.makeViewsGone()

fun View.makeViewGone() = this.makeViewsGone()

fun View.gone(vararg views: View) = this.makeViewsGone(*views)

fun View.hide(vararg views: View) = this.makeViewsInvisible(*views)

fun View.makeVisible() = this.makeViewsVisible()

fun View.visible(vararg views: View) = this.makeViewsVisible(*views)

fun View.show() = this.makeViewsVisible()

fun View.makeInvisible() = this.makeViewsInvisible()

/**
 * A null content leaves the view with empty text.
 */
fun TextView.updateText(content: CharSequence?) {
    text = content
}

/**
 * JvmName keeps this static method apart, for Java, from the EditText.showKeyboard extension,
 * which would otherwise compile to the same showKeyboard(EditText) signature. A null editText is
 * ignored.
 */
@JvmName("showKeyboardOf")
fun showKeyboard(editText: EditText?) {
    editText?.showKeyboard()
}

@JvmName("setDecimalPlacesFilterOf")
fun setDecimalPlacesFilter(editText: EditText, max: Int) = editText.setDecimalPlacesFilter(max)

@JvmName("setTextColorIfTextViewOf")
fun setTextColorIfTextView(view: View?, resValue: Int) {
    view?.setTextColorIfTextView(resValue)
}

@JvmName("setBackgroundDrawableResOf")
fun setBackgroundDrawableRes(view: View, @DrawableRes resId: Int) = view.setBackgroundDrawableRes(resId)

@JvmName("setProgressBarTintOf")
fun setProgressBarTint(progressBar: ProgressBar, colorDrawable: Int) = progressBar.setProgressBarTint(colorDrawable)

/**
 * Always goes through ViewCompat for any View, whatever the API level.
 */
fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

/**
 * Skips the toast when context is null, so a fragment with no activity shows nothing. The message
 * is not checked for emptiness.
 */
private fun showToastOf(context: Context?, message: String?, duration: Int) {
    if (context != null) {
        Toast.makeText(context, message, duration).show()
    }
}

/**
 * Several overloads share the name showLongToastOf, and their parameter types keep them distinct
 * in Java.
 */
@JvmName("showLongToastOf")
fun showLongToast(context: Context?, message: String?) = showToastOf(context, message, Toast.LENGTH_LONG)

@JvmName("showLongToastOf")
fun showLongToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_LONG)

@JvmName("showLongToastOf")
fun showLongToast(view: View, message: String?) = showToastOf(view.context, message, Toast.LENGTH_LONG)

/**
 * The extension forms also route through showToastOf, so the null-context check applies to each of
 * them.
 */
fun Context.showLongToast(message: String?) = showToastOf(this, message, Toast.LENGTH_LONG)

fun Fragment.showLongToast(message: String?) = showToastOf(activity, message, Toast.LENGTH_LONG)

fun View.showLongToast(message: String?) = showToastOf(context, message, Toast.LENGTH_LONG)

@JvmName("showToastOf")
fun showToast(context: Context?, message: String?) = showToastOf(context, message, Toast.LENGTH_SHORT)

@JvmName("showToastOf")
fun showToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

fun Context.showToast(message: String?) = showToastOf(this, message, Toast.LENGTH_SHORT)

fun Fragment.showToast(message: String?) = showToastOf(activity, message, Toast.LENGTH_SHORT)

@JvmName("showFragmentToastOf")
fun showFragmentToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

fun Fragment.showFragmentToast(message: String?) = showToastOf(activity, message, Toast.LENGTH_SHORT)

@JvmName("showViewToastOf")
fun showViewToast(view: View, message: String?) = showToastOf(view.context, message, Toast.LENGTH_SHORT)

@JvmName("showViewToastOf")
fun showViewToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

fun View.showViewToast(message: String?) = showToastOf(context, message, Toast.LENGTH_SHORT)

fun Fragment.showViewToast(message: String?) = showToastOf(activity, message, Toast.LENGTH_SHORT)

/**
 * The same helpers called through an object, each taking the view (or the context) first.
 */
object ViewUtils {

    // These visibility functions have no receiver, so only the views passed change.
    fun makeViewsGone(vararg views: View) = views.forEach { it.visibility = View.GONE }

    fun makeViewsVisible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    fun makeViewsInvisible(vararg views: View) = views.forEach { it.visibility = View.INVISIBLE }

    // Alias of makeViewsInvisible, so the views keep their layout space.
    fun makeViewsHidden(vararg views: View) = makeViewsInvisible(*views)

    fun gone(vararg views: View) = makeViewsGone(*views)

    fun visible(vararg views: View) = makeViewsVisible(*views)

    fun setVisibilityAll(view: View, state: Int, vararg views: View) = view.setVisibilityAll(state, *views)

    fun showLongToast(context: Context?, message: String?) = showToastOf(context, message, Toast.LENGTH_LONG)

    fun showLongToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_LONG)

    fun showToast(context: Context?, message: String?) = showToastOf(context, message, Toast.LENGTH_SHORT)

    fun showToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

    fun showFragmentToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

    fun showViewToast(view: View, message: String?) = showToastOf(view.context, message, Toast.LENGTH_SHORT)

    fun showViewToast(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

    // The same short toast as showToast(fragment, message) under another name.
    fun showMessage(fragment: Fragment, message: String?) = showToastOf(fragment.activity, message, Toast.LENGTH_SHORT)

    // Unlike the other toasts here, this skips null and empty messages, since TextUtils.isEmpty
    // treats both as empty.
    fun showNonEmptyToast(context: Context?, message: String?) {
        if (!TextUtils.isEmpty(message)) {
            showToastOf(context, message, Toast.LENGTH_SHORT)
        }
    }

    // selector below makes the same call under a shorter name.
    fun setOneToManyRadioSelector(selected: RadioButton, unselectedViews: Array<RadioButton>, themeStyle: String) =
        selected.setOneToManyRadioSelector(unselectedViews, themeStyle)

    fun selector(selected: RadioButton, unselectedViews: Array<RadioButton>, themeStyle: String) =
        selected.setOneToManyRadioSelector(unselectedViews, themeStyle)

    // Tints the background of any View, not only buttons, through setBackgroundTint.
    fun setButtonTint(view: View, color: Int) = view.setBackgroundTint(color)

    fun setProgressBarTint(progressBar: ProgressBar, colorDrawable: Int) = progressBar.setProgressBarTint(colorDrawable)

    fun setBackgroundDrawableRes(view: View, @DrawableRes resId: Int) = view.setBackgroundDrawableRes(resId)

    // Passes no extra views, so only view's background is recoloured, and it must be a
    // GradientDrawable.
    fun setBackgroundColors(view: View, colorDrawable: Int) = view.setBackgroundColors(colorDrawable)

    fun setBackgroundResources(view: View, resValue: Int, vararg views: View) = view.setBackgroundResources(resValue, *views)

    fun setTextColorIfTextView(view: View?, resValue: Int) {
        view?.setTextColorIfTextView(resValue)
    }

    fun setDecimalPlacesFilter(editText: EditText, max: Int) = editText.setDecimalPlacesFilter(max)

    // The callback defaults to doing nothing, and the call still sets the Done action and
    // single-line mode.
    fun setDoneAction(editText: EditText?, callback: () -> Unit = {}) {
        editText?.setDoneAction(callback)
    }

    fun showKeyboard(editText: EditText?) {
        editText?.showKeyboard()
    }

    // This and the keyboard wrappers around it ignore a null view.
    fun hideKeyboardFromView(view: View?) {
        view?.hideKeyBoardView()
    }

    fun hideKeyboardDelayed(editText: EditText?) {
        editText?.hideKeyboardDelayed()
    }
}
