/*
 * Builds a QuizViewModel from three dependencies resolved from the Koin scope, used to load a
 * lesson quiz, submit answers and preview them.
 */
package com.quarilia.di.definitions

import com.quarilia.e.c.d.a.viewmodel.QuizViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PortfolioAnalysisFactory : (Scope, DefinitionParameters) -> QuizViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): QuizViewModel {
        return QuizViewModel(
           getLessonQuizByIdUC = p1.get(),
           submitQuizAnswersUC = p1.get(),
           previewAnswersUC = p1.get(),
        )
    }
}
