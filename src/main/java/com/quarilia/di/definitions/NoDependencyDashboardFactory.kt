package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.DashBoardViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a [DashBoardViewModel]; it needs nothing from the scope.
 */
internal object NoDependencyDashboardFactory : Lambda<DashBoardViewModel>(2), Function2<p.b.c.m.a, p.b.c.j.a, DashBoardViewModel> {
    override fun invoke(receiver: p.b.c.m.a, it: p.b.c.j.a): DashBoardViewModel {
    // Neither parameter is read, so each call returns a new instance unaffected by the receiver.
    return DashBoardViewModel()
    }
}
