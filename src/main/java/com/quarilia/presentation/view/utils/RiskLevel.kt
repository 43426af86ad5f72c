/*
 * Five risk levels, each carrying a rank from 1 (LOW) to 5 (EXTREME).
 */
package com.quarilia.presentation.view.utils

enum class RiskLevel(val value: Int) {
    LOW(1),
    MODERATE(2),
    MEDIUM(3),
    HIGH(4),
    EXTREME(5)
}
