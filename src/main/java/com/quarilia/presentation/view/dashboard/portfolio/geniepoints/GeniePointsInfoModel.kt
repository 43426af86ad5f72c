/*
 * Holds the available, earned and spent point totals, each starting at 0 but nullable.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

class GeniePointsInfoModel {
    var availablePoints: Int? = 0
    var earnedPoints: Int? = 0
    var spentPoints: Int? = 0
}
