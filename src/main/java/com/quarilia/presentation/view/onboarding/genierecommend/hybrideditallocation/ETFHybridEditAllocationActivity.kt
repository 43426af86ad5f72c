package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

/**
 * The ETF/equity genie screens edit their allocation on the hybrid edit screen: they send it the
 * same extras (sections, amount, template, existing portfolio, invest mode) and read back the same
 * "AllocationModels" and "Updated Cash In Hand" (request code 4976, the hybrid screens use 5976).
 */
typealias ETFHybridEditAllocationActivity = HybridEditAllocationActivity
