/*
 * Builds RflAuthViewModel from two scope lookups and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.RflAuthUseCase
import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.presentation.view.more.rfl.RflAuthViewModel
import org.koin.core.definition.Definition

/**
 * A missing binding for either GetLessonCountUseCase or RflAuthUseCase makes the whole creation
 * throw.
 */
val MoreSettingsFactory: Definition<RflAuthViewModel> =
{ _ ->
    val getLessonCountUseCase = get<GetLessonCountUseCase>()
    val rflAuthUseCase = get<RflAuthUseCase>()
    RflAuthViewModel(getLessonCountUC = getLessonCountUseCase, rflAuthUC = rflAuthUseCase)
}
