package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.LoginViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a [LoginViewModel]; it needs nothing from the scope.
 */
internal object NoDependencyLoginFactory : Lambda<LoginViewModel>(2), Function2<p.b.c.m.a, p.b.c.j.a, LoginViewModel> {
    override fun invoke(receiver: p.b.c.m.a, it: p.b.c.j.a): LoginViewModel {
    // Neither parameter is read, so each call returns a new instance unaffected by the receiver.
    return LoginViewModel()
    }
}
