/*
 * Builds a ChapterViewModel from three dependencies resolved from the Koin scope, used to list
 * chapters, read one by id and mark favourites.
 */
package com.quarilia.di.definitions

import com.quarilia.e.c.d.a.viewmodel.ChapterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PortfolioOverviewFactory : (Scope, DefinitionParameters) -> ChapterViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChapterViewModel {
        return ChapterViewModel(
            getChapterListByIdUC = p1.get(),
            readChapterByIdUC = p1.get(),
            favouriteChapterUC = p1.get(),
        )
    }
}
