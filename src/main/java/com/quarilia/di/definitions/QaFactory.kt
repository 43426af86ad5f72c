/*
 * Koin definition that builds a QaViewModel from four arguments, each resolved from the scope by
 * inferred type, ignoring the parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.qa.QaViewModel
import org.koin.core.scope.Scope

object QaFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, QaViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): QaViewModel {
        return QaViewModel(p1.get(),p1.get(),p1.get(),p1.get())
    }
}
