/*
 * Serializable holder for one holding's id, name, allocation, value and ticker master id, all
 * optional strings.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import java.io.Serializable

data class HoldingListItem(var id: String?=null,var name: String?=null, var allocation: String?=null, var value :String ?= null,
                           var tickerMasterId: String?=null) : Serializable
