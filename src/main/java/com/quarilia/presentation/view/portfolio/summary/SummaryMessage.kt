/*
 * Carries one message string, the payload of the alert result live data.
 */
package com.quarilia.presentation.view.portfolio.summary

class SummaryMessage(val message: String)
