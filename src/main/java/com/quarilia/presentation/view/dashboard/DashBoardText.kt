/*
 * Wraps one text string; the dashboard's StatusObserver logs it on success.
 */
package com.quarilia.presentation.view.dashboard

class DashBoardText(val text: String)
