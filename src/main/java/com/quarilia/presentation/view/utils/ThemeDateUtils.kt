package com.quarilia.presentation.view.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import java.util.Calendar

class ThemeDateUtils {
    companion object {
        /**
         * Calculate age from (year, month, day) where month is 1..12.
         */
        fun calculateAge(year: Int, month: Int, day: Int): Int {
            // Uses the current date in the default time zone. On the day before the birthday the
            // result is one less than on the birthday itself.
            val today = Calendar.getInstance()
            val tYear = today.get(Calendar.YEAR)
            val tMonth = today.get(Calendar.MONTH) + 1 // convert 0..11 to 1..12
            val tDay = today.get(Calendar.DAY_OF_MONTH)

            var age = tYear - year
            // If birth month is greater than current month, OR
            // the same month but birth day is greater than current day => age minus 1
            if (month > tMonth || (month == tMonth && day > tDay)) {
                age--
            }
            return age
        }

        /**
         * Resolve a theme color from a theme attribute (e.g. R.attr.colorSurface).
         */
        fun resolveThemeColor(context: Context, attr: Int): Int {
            val tv = TypedValue()
            // attr must resolve to a color resource reference. A literal color leaves resourceId
            // at 0, and getColor then throws Resources.NotFoundException.
            context.theme.resolveAttribute(attr, tv, true)
            val resId = tv.resourceId
            return ContextCompat.getColor(context, resId)
        }

        /**
         * Resolve a theme drawable resource from a theme attribute.
         * Caller should tint if needed.
         */
        fun resolveThemeDrawable(context: Context, attr: Int): Drawable {
            val tv = TypedValue()
            // As with resolveThemeColor, a literal value rather than a reference leaves resourceId
            // at 0.
            context.theme.resolveAttribute(attr, tv, true)
            val resId = tv.resourceId
            // getDrawable may throw if resId is invalid - assume caller provides correct attr
            return ContextCompat.getDrawable(context, resId)
                ?: throw IllegalArgumentException("Cannot load drawable " + resId)
        }

        fun yearsBetween(startYear: Int, startMonth: Int, startDay: Int): Int {
            val start = Calendar.getInstance()
            // startMonth goes straight into Calendar.MONTH, which is 0-based (0 is January),
            // unlike calculateAge. Calendar is lenient, so an out-of-range day rolls into the next
            // month.
            start.set(Calendar.YEAR, startYear)
            start.set(Calendar.MONTH, startMonth)
            start.set(Calendar.DAY_OF_MONTH, startDay)

            val today = Calendar.getInstance()
            var years = today.get(Calendar.YEAR) - start.get(Calendar.YEAR)
            // A start date in the current calendar year always gives 0.
            if (today.get(Calendar.YEAR) == start.get(Calendar.YEAR)) {
                years = 0
            } else {
                // True while this year's anniversary of the start date is still ahead
                val todayHasPassedBirthday =
                    (today.get(Calendar.MONTH) == start.get(Calendar.MONTH) &&
                            today.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) ||
                            (today.get(Calendar.MONTH) < start.get(Calendar.MONTH))
                if (todayHasPassedBirthday) {
                    years--
                }
            }
            return years
        }

        // App shell: the theme colour and drawable under the names the screens read them by
        fun getColorFromAttr(context: Context, attr: Int): Int = resolveThemeColor(context, attr)

        fun getThemeColorByAttr(context: Context, attr: Int): Int = resolveThemeColor(context, attr)

        fun getDrawableFromAttr(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)

        fun getDrawable(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)

        fun resolveDrawable(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)

        fun getThemedDrawable(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)

        fun getThemeDrawable(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)

        fun resolveAttribute(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)
    }

    object ThemeAttributes {
        fun getDrawableFromAttr(context: Context, attr: Int): Drawable = resolveThemeDrawable(context, attr)
    }
}
