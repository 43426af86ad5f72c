/*
 * Holds a retry count that is fixed at construction and only read afterwards.
 */
package com.quarilia.presentation.view.cashdialog

class RetryCounter(private var count : Int = 0) {
    fun getTheCount() : Int {
        return count
    }
}
