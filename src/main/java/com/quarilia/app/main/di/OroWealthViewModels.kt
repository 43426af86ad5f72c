package com.quarilia.app.main.di

import com.quarilia.di.definitions.EightDependencyOroMfBankFactory
import com.quarilia.di.definitions.GenieDefinition
import com.quarilia.di.definitions.KycUserDetailsAFactory
import com.quarilia.di.definitions.MandateDefinition
import com.quarilia.di.definitions.OroKycESignFactory
import com.quarilia.di.definitions.OroWealthDetailsFactory
import com.quarilia.di.definitions.OroWealthMfFactory
import com.quarilia.di.definitions.OroWealthRegistrationFactory
import com.quarilia.di.definitions.OroWealthSetupFactory
import com.quarilia.di.definitions.KycBankFactory
import com.quarilia.di.definitions.KycFormFactory
import com.quarilia.di.definitions.KycDocumentFactory
import com.quarilia.di.definitions.KycUploadFactory
import com.quarilia.di.definitions.OroWealthUpiFactory
import com.quarilia.di.definitions.TwoDependencyOroKycSignFactory
import com.quarilia.presentation.view.orowealth_mf.mandate.viewmodel.MandateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the OroWealth KYC and payments screens, each by the definition that builds it. */
internal fun Module.oroWealthViewModels() {
    viewModel(definition = GenieDefinition) // OroWealthViewModel
    viewModel(definition = EightDependencyOroMfBankFactory) // BankViewModel
    viewModel(definition = OroWealthMfFactory) // PaymentsVM
    viewModel(definition = MandateDefinition) // MandateViewModel
    viewModel(definition = OroWealthUpiFactory) // UpiCheckoutViewModel
    viewModel(definition = KycBankFactory) // KycBankViewModel
    viewModel(definition = KycUserDetailsAFactory) // SavedKycFormViewModel
    viewModel(definition = OroWealthSetupFactory) // OroWealthSetupViewModel
    viewModel(definition = TwoDependencyOroKycSignFactory) // ESignViewModel
    viewModel(definition = OroKycESignFactory) // KycESignViewModel
    viewModel(definition = OroWealthDetailsFactory) // BankVerifyViewModel
    viewModel(definition = KycDocumentFactory) // KycDocumentViewModel
    viewModel(definition = KycFormFactory) // KycFormViewModel
    viewModel(definition = KycUploadFactory) // KycUploadViewModel
    viewModel(definition = OroWealthRegistrationFactory) // KycViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { MandateViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
