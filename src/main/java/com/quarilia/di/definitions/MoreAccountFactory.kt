/*
 * Builds ProductRedirectViewModel from two scope lookups and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddProductUseCase
import com.quarilia.domain.usecase.RflRedirectionUseCase
import com.quarilia.presentation.view.more.rfl.ProductRedirectViewModel
import org.koin.core.definition.Definition

/**
 * RflRedirectionUseCase is resolved before AddProductUseCase, so if the first lookup throws, the
 * second never runs.
 */
val MoreAccountFactory: Definition<ProductRedirectViewModel> =
{ _ ->
    val rflRedirectionUseCase = get<RflRedirectionUseCase>()
    val addProductUseCase = get<AddProductUseCase>()
    ProductRedirectViewModel(
        rflRedirectUC = rflRedirectionUseCase,
        addProductUC = addProductUseCase
    )
}
