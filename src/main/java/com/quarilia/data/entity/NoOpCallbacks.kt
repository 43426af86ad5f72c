/*
 * Declares eleven handlers, each taking the new value of a label, a flag or a piece of text. None
 * of them holds state, so calls may come in any order and any number of times.
 */
package com.quarilia.data.entity

// Every change is ignored.
class NoOpCallbacks  {
    fun onLabelChanged(label: String?) {}
    fun onEnabledChanged(enabled: Boolean) {}
    fun onLoadingChanged(isLoading: Boolean) {}
    fun onRefreshChanged(isRefreshing: Boolean) {}
    fun onMessageChanged(message: String?) {}
    fun onErrorChanged(errorMessage: String?) {}
    fun onTitleChanged(title: String?) {}
    fun onSubtitleChanged(subtitle: String?) {}
    fun onFooterChanged(footer: String?) {}
    fun onHintChanged(hint: String?) {}
    fun onSelectedChanged(state: Boolean) {}
}
