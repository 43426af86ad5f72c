package com.quarilia.di.definitions

import com.quarilia.presentation.view.dashboard.drawer.viewmodel.AboutUsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/** Dependency Injection */


object DrawerTopFactory : Function2<Scope, p.b.c.j.a, AboutUsViewModel> {
    /**
     * A single lookup, whose type comes from the constructor's one parameter.
     */
    override fun invoke(p1: Scope, p2: p.b.c.j.a): AboutUsViewModel {
        return AboutUsViewModel(p1.get())
    }
}
