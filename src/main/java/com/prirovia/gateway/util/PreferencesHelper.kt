/*
 * Opens private SharedPreferences by name and writes single values to them. The typed setter is
 * chosen from the value's runtime type, and each write is applied asynchronously.
 */
package com.prirovia.gateway.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

object PreferencesHelper {
    val instance: PreferencesHelper
        get() = this

    fun getPreferences(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @SuppressLint("CommitPrefEdits")
    fun SharedPreferences.put(key: String, value: Any?) {
        // A null value matches String? and goes to putString, which removes the key. Any type
        // other than these five throws.
        when (value) {
            is String? -> this.edit().putString(key, value).apply()
            is Int -> this.edit().putInt(key, value).apply()
            is Boolean -> this.edit().putBoolean(key, value).apply()
            is Float -> this.edit().putFloat(key, value).apply()
            is Long -> this.edit().putLong(key, value).apply()
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * Gives Java callers a plain static-style entry to the extension.
     */
    @JvmName("putValue")
    fun put(preferences: SharedPreferences, key: String, value: Any?) = preferences.put(key, value)
}
