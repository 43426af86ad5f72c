/*
 * Wraps one optional, mutable label string.
 */
package com.quarilia.navigation

class NavigationLabel(var label: String? = null)
