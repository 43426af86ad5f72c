package com.quarilia.presentation.view.utils

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarilia.presentation.view.utils.text.setUnderlineText

/**
 * Reaches the text helpers as ViewUtils2.ViewUtils and ViewUtils2.TextViewUtils, and the most used
 * view helpers directly.
 */
object ViewUtils2 {

    val ViewUtils = com.quarilia.presentation.view.utils.text.ViewUtils

    val TextViewUtils = com.quarilia.presentation.view.utils.text.TextViewUtils

    fun makeViewsGone(vararg views: View) = ViewUtils.makeViewsGone(*views)

    fun makeViewsVisible(vararg views: View) = ViewUtils.makeViewsVisible(*views)

    fun setVisibilityAll(view: View, state: Int, vararg views: View) = ViewUtils.setVisibilityAll(view, state, *views)

    fun setOneToManyRadioSelector(selected: RadioButton, unselectedViews: Array<RadioButton>, themeStyle: String) =
        ViewUtils.setOneToManyRadioSelector(selected, unselectedViews, themeStyle)

    fun showLongToast(context: Context?, message: String?) = ViewUtils.showLongToast(context, message)

    fun showLongToast(fragment: Fragment, message: String?) = ViewUtils.showLongToast(fragment, message)

    fun setUnderlineText(view: TextView, str: CharSequence, start: Int, end: Int) = view.setUnderlineText(str, start, end)
}
