/*
 * Offers fourteen change and selection handlers that all have empty bodies, so calling any of
 * them, with any value or null, has no effect and returns Unit.
 */
package com.quarilia.data.entity

class EmptyCallbacks {
  fun onEmailChanged(email: String?) {}
  fun onPasswordChanged(password: String?) {}
  fun onSortChanged(sort: Int?) {}
  fun onCodeChanged(code: String?) {}
  fun onNameChanged(name: String?) {}
  fun onTabChanged(tab: Int?) {}
  fun onSymbolSelected(symbol: String?) {}
  fun onLimitChanged(limit: Int?) {}
  fun onIndexChanged(index: Int?) {}
  fun onPageChanged(page: Int?) {}
  fun onCountChanged(count: Int?) {}
  fun onTextChanged(text: String?) {}
  fun onEnabledChanged(enabled: Boolean?) {}
  fun onLabelChanged(label: String?) {}
}
