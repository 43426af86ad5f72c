/*
 * Builds a BulkExecViewModel, resolving each of its ten constructor arguments from the given Koin
 * scope by that parameter's type.
 */
package com.quarilia.di.definitions

import com.quarilia.orowealth.bulk.BulkExecViewModel
import org.koin.core.scope.Scope

internal object ExtendedProfileFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BulkExecViewModel>
{
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): BulkExecViewModel
    {
        // If any of these types has no definition in the scope, get throws here.
        return BulkExecViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
