/*
 * Holds a nullable label with a count that defaults to zero.
 */
package com.quarilia.data.entity

class LabelCountBuilder(
	var label: String? = null,
	var count: Int = 0
)
