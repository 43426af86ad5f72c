/*
 * Orders allocation models by percentage, highest first, by swapping compareValues' arguments.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

class AllocationComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t2 as AllocationModel).getPercentage(),
            (t1 as AllocationModel).getPercentage())
    }
}
