package com.quarilia.di.definitions

import com.quarilia.domain.usecase.FavouriteChapterUseCase
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteChapterViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [FavouriteChapterViewModel] from the dependencies held by the given scope.
 */
internal object TwoDependencyDrawerFactory : Lambda<FavouriteChapterViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FavouriteChapterViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): FavouriteChapterViewModel {
    // Two distinct FavouriteChapterUseCase types are passed. The imported one from domain.usecase
    // goes first. The one from domain.usecase.lms goes second and stays fully qualified to
    // avoid a name clash.
    return FavouriteChapterViewModel(receiver.get(FavouriteChapterUseCase::class, null, null) as FavouriteChapterUseCase, receiver.get(com.quarilia.domain.usecase.lms.FavouriteChapterUseCase::class, null, null) as com.quarilia.domain.usecase.lms.FavouriteChapterUseCase)
    }
}
