/*
 * Callback contract that reports a chosen profile string together with its integer position.
 */
package com.quarilia.presentation.view.dashboard.home

interface ProfileActionListener {
    fun onProfileSelected(
        position: Int, profile: String)
}
