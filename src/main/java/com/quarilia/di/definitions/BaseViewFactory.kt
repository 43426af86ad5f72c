/*
 * Koin definition that builds a new BaseViewModel from its no-argument constructor, reading
 * neither the scope nor the parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.base.BaseViewModel
import org.koin.core.scope.Scope

object BaseViewFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BaseViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BaseViewModel {
        return BaseViewModel()
    }
}
