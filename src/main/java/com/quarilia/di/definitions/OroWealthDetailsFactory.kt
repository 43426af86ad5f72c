/*
 * Koin definition that builds a BankVerifyViewModel from two arguments, each resolved from the
 * scope by the type its constructor expects.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.pennydrop.BankVerifyViewModel
import org.koin.core.scope.Scope

object OroWealthDetailsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BankVerifyViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BankVerifyViewModel {
        return BankVerifyViewModel(p1.get(),p1.get())
    }
}
