/*
 * Builds the news search view model from one scope lookup and ignores its parameters; a missing
 * SearchNewsUseCase binding throws.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SearchNewsUseCase
import com.quarilia.presentation.view.search.viewmodel.SearchNewsViewModel
import org.koin.core.definition.Definition

val SearchNewsFactory: Definition<SearchNewsViewModel> =
{ _ ->
    val searchNewsUseCase = get<SearchNewsUseCase>()
    SearchNewsViewModel(mSearchNewsUC = searchNewsUseCase)
}
