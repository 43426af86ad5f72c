/*
 * Builds a LibraryViewModel for Koin from three dependencies resolved through the given scope.
 */
package com.quarilia.di.definitions

import com.quarilia.e.c.d.a.viewmodel.LibraryViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object ServiceFactoryTriple : Function2<Scope, org.koin.core.parameter.DefinitionParameters, LibraryViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): LibraryViewModel {
        // Lookup types come from the constructor parameters.
        return LibraryViewModel(p1.get(), p1.get(), p1.get())
    }
}
