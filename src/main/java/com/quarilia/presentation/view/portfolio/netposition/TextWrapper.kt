package com.quarilia.presentation.view.portfolio.netposition

/**
 * Holds a single [String] value.
 */
class TextWrapper(val value: String?)
