package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycDocumentViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/** Dependency Injection */


object OroWealthSetupFactory5 : Function2<Scope, p.b.c.j.a, KycDocumentViewModel> {
    /**
     * Reordering the constructor parameters needs no change here, since each type is inferred per
     * slot.
     */
    override fun invoke(p1: Scope, p2: p.b.c.j.a): KycDocumentViewModel {
        return KycDocumentViewModel(p1.get(), p1.get(), p1.get())
    }
}
