/*
 * A view model that extends BaseViewModel and takes a pie-chart use case, but keeps no state and
 * defines no members.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import com.quarilia.domain.usecase.GetGeniePieChartUseCase
import com.quarilia.presentation.view.base.BaseViewModel

class GeniePieChartSectorViewModel(geniePieChartSectorUC: GetGeniePieChartUseCase) :
    BaseViewModel () {
}
