/*
 * A mutable holder for one nullable string, null by default.
 */
package com.quarilia.presentation.view.onboarding.registration

class StringHolder(var value: String? = null)
