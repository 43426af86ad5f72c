/*
 * Mutable filter settings in which every field is nullable and starts as null.
 */
package com.quarilia.presentation.view.dashboard

class FilterState (var query: String? = null, var enabled: Boolean? = null, var pinned: Boolean? = null)
