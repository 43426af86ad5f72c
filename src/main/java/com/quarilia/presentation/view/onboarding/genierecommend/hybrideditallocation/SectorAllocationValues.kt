/*
 * Holds a mutable quantity and amount pair, both starting at zero.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

class SectorAllocationValues {
    var quantity: Int = 0
    var amount: Double = 0.0
}
