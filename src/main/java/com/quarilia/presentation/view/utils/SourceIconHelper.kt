/*
 * Picks a news-source logo and styles a view's background, with no state kept between calls.
 * getSourceIcon compares a source name against localized string resources and returns a drawable
 * resource ID, choosing a light or dark variant from a theme string. applyBackground either
 * installs a caller-supplied drawable, builds a bordered rounded rectangle, or clears the
 * background, depending on whether a drawable was passed and whether a border is wanted.
 * applyDefaultBackground takes the same arguments but changes nothing.
 */
package com.quarilia.presentation.view.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat

import com.quarilia.R

class SourceIconHelper {

    companion object {
        /**
         * isDarkMode is compared against these two exact values; any other string, including an
         * empty one, gets the dark icon through each else branch.
         */
        private const val DARK_THEME = "DarkTheme"
        private const val LIGHT_THEME = "LightTheme"

        /**
         * The branch conditions are evaluated top to bottom with getString until one equals source
         * exactly, case included. So matching follows the current locale's strings, and a name
         * matching none of the 15 sources costs 15 lookups and returns null.
         */
        fun getSourceIcon(source: String, isDarkMode: String, context: Context): Int? {
            return when (source) {
                context.getString(R.string.text_eco_times) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_eco_times_dark
                    LIGHT_THEME -> R.drawable.ic_eco_times_white
                    else -> R.drawable.ic_eco_times_dark
                }
                context.getString(R.string.text_iifl) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_iifl_dark
                    LIGHT_THEME -> R.drawable.ic_iifl_white
                    else -> R.drawable.ic_iifl_dark
                }
                context.getString(R.string.text_business_line) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_business_line_dark
                    LIGHT_THEME -> R.drawable.ic_business_line_white
                    else -> R.drawable.ic_business_line_dark
                }
                // Every theme yields the same drawable for this source, so the theme string has no
                // effect here.
                context.getString(R.string.text_live_mint_soure) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_livemint
                    LIGHT_THEME -> R.drawable.ic_livemint
                    else -> R.drawable.ic_livemint
                }
                // Same single drawable for all themes, as for the preceding source.
                context.getString(R.string.text_money_control) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_money_control
                    LIGHT_THEME -> R.drawable.ic_money_control
                    else -> R.drawable.ic_money_control
                }
                context.getString(R.string.text_first_post) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_first_point_dark
                    LIGHT_THEME -> R.drawable.ic_first_point_light
                    else -> R.drawable.ic_first_point_dark
                }
                context.getString(R.string.text_investing) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_inv_dark
                    LIGHT_THEME -> R.drawable.ic_inv_light
                    else -> R.drawable.ic_inv_dark
                }
                context.getString(R.string.text_market_watch) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_market_watch_dark
                    LIGHT_THEME -> R.drawable.ic_market_watch_light
                    else -> R.drawable.ic_market_watch_dark
                }
                context.getString(R.string.text_bloom_quint) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_bq_dark
                    LIGHT_THEME -> R.drawable.ic_bq_lite
                    else -> R.drawable.ic_bq_dark
                }
                context.getString(R.string.text_ndtv) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_ndtv_dark
                    LIGHT_THEME -> R.drawable.ic_ndtv_light
                    else -> R.drawable.ic_ndtv_dark
                }
                context.getString(R.string.text_the_hindu) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_the_hindu_dark
                    LIGHT_THEME -> R.drawable.ic_the_hindu_light
                    else -> R.drawable.ic_the_hindu_dark
                }
                // The light theme also gets the dark drawable for this source.
                context.getString(R.string.text_yahoo) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_yahoo_dark
                    LIGHT_THEME -> R.drawable.ic_yahoo_dark
                    else -> R.drawable.ic_yahoo_dark
                }
                context.getString(R.string.text_zee_newsl) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_zee_dark
                    LIGHT_THEME -> R.drawable.ic_zee_light
                    else -> R.drawable.ic_zee_dark
                }
                context.getString(R.string.text_toi) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_toi_dark
                    LIGHT_THEME -> R.drawable.ic_toi_light
                    else -> R.drawable.ic_toi_dark
                }
                // One drawable for every theme value.
                context.getString(R.string.text_news_18) -> when (isDarkMode) {
                    DARK_THEME -> R.drawable.ic_news18
                    LIGHT_THEME -> R.drawable.ic_news18
                    else -> R.drawable.ic_news18
                }
                else -> null
            }
        }

        /**
         * Four outcomes. With no drawable and a border wanted, it creates a new GradientDrawable
         * with a green stroke and rounded corners. With no drawable and no border, it removes the
         * background. With a drawable, that drawable is set unchanged whatever addBorder is.
         */
        fun applyBackground(context: Context, view: View, addBorder: Boolean, background: Drawable?) {
            if (background == null) {
                if (addBorder) {
                    val drawable = GradientDrawable()
                    // GradientDrawable.setPadding exists only from API 29, so older devices get
                    // the border with no drawable padding. The numbers are raw pixels, not dp.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.setPadding(15, 15, 20, 15)
                    }
                    // Stroke width is 10 pixels. The colour is resolved through ContextCompat so
                    // it works on every supported API level.
                    drawable.setStroke(10, ContextCompat.getColor(context, R.color.colorPortfolioLightGreen))
                    drawable.cornerRadius = 15F
                    view.background = drawable
                } else {
                    // Resource ID 0 clears any background the view had, so a recycled view does
                    // not keep an earlier border.
                    view.setBackgroundResource(0)
                }
            } else {
                // Both branches assign the same drawable, so a supplied background is never given
                // a border by this method.
                if (addBorder) {
                    view.background = background
                } else {
                    view.background = background
                }
            }
        }

        /**
         * Accepts the same parameters as applyBackground but ignores all of them, so calling it
         * leaves the view's current background in place.
         */
        fun applyDefaultBackground(context: Context, view: View, addBorder: Boolean, background: Drawable?) {
            // No-op.
        }
    }
}
