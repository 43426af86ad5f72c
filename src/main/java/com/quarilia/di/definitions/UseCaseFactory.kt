/*
 * Supplies a NewsCategoriesUseCase to Koin from the StockNewsRepository found in scope, via
 * createNewsCategoriesUseCase, a one-line constructor wrapper.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsCategoriesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UseCaseFactory : Function2<Scope, DefinitionParameters, NewsCategoriesUseCase> {
    /**
     * Parameters passed at injection time are ignored by this definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsCategoriesUseCase {
        val newsRepository = scope.get<StockNewsRepository>()
        return createNewsCategoriesUseCase(newsRepository)
    }
}

internal fun createNewsCategoriesUseCase(newsRepository: StockNewsRepository): NewsCategoriesUseCase = NewsCategoriesUseCase(newsRepository)
