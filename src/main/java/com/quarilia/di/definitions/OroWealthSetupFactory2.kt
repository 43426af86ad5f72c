package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.presentation.view.orowealth_setup.model2.OroWealthSetupViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object OroWealthSetupFactory2 : Lambda<OroWealthSetupViewModel>(2),
    Function2<p.b.c.m.a, p.b.c.j.a, OroWealthSetupViewModel> {
    override fun invoke(p1: p.b.c.m.a, p2: p.b.c.j.a): OroWealthSetupViewModel {
        // CheckPanUseCase comes first and ApplyNewCanUseCase second, in OroWealthSetupViewModel's
        // constructor order. p2 is never read.
        return OroWealthSetupViewModel(
            p1.e(CheckPanUseCase::class, null, null), p1.e(ApplyNewCanUseCase::class, null, null)
        )
    }
}
