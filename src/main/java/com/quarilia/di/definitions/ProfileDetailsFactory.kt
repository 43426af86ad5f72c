package com.quarilia.di.definitions

import com.quarilia.presentation.view.profile.profile.ProfileViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

object ProfileDetailsFactory : Function2<Scope, p.b.c.j.a, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: p.b.c.j.a): ProfileViewModel {
        // This ProfileViewModel is the profile.profile one, unlike ProfileFactory's no-argument
        // class.
        return ProfileViewModel(p1.get(),p1.get(),p1.get())
    }
}
