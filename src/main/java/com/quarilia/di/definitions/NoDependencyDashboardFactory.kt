/*
 * Gives Koin a factory function that builds a DashBoardViewModel through its no-argument
 * constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.DashBoardViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [DashBoardViewModel]; it needs nothing from the scope.
 */
internal object NoDependencyDashboardFactory : Lambda<DashBoardViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DashBoardViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): DashBoardViewModel {
    // A new object is constructed on every invocation, and no scope lookup happens that could
    // fail.
    return DashBoardViewModel()
    }
}
