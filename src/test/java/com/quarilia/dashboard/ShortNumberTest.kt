package com.quarilia.dashboard

import com.quarilia.presentation.view.utils.NumberFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** Volumes on the movers lists are shortened with a suffix and two decimals. */
class ShortNumberTest {
    @Test
    fun decimalsAreTheDigitsAfterTheWholePart() {
        assertEquals("1.85M", NumberFormatUtils.formatShortDecimal(1_850_000))
        assertEquals("18.50M", NumberFormatUtils.formatShortDecimal(18_500_000))
        assertEquals("12K", NumberFormatUtils.formatShortWhole(12_345))
    }
}
