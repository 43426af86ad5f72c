/*
 * Koin definition that builds a LessonViewModel, not an order pair, from two arguments resolved
 * from the scope by type.
 */
package com.quarilia.di.definitions

import com.quarilia.e.c.d.a.viewmodel.LessonViewModel
import org.koin.core.scope.Scope

object OrderPairFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, LessonViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): LessonViewModel {
        return LessonViewModel(p1.get(),p1.get())
    }
}
