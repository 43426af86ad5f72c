/*
 * Pairs a payload of any type with a private status flag that still counts in equality and
 * copying.
 */
package com.quarilia.presentation.view.dashboard.home

data class EpoxyHomeModel(val data : Any, private val status : Boolean)
