package com.quarilia.app.main.di

import com.quarilia.di.definitions.EightDependencyOroMfBankFactory
import com.quarilia.di.definitions.GenieDefinition
import com.quarilia.di.definitions.KycUserDetailsAFactory
import com.quarilia.di.definitions.MandateDefinition
import com.quarilia.di.definitions.OroKycESignFactory
import com.quarilia.di.definitions.OroWealthDetailsFactory
import com.quarilia.di.definitions.OroWealthMfFactory
import com.quarilia.di.definitions.OroWealthRegistrationFactory
import com.quarilia.di.definitions.OroWealthSetupFactory2
import com.quarilia.di.definitions.OroWealthSetupFactory3
import com.quarilia.di.definitions.OroWealthSetupFactory4
import com.quarilia.di.definitions.OroWealthSetupFactory5
import com.quarilia.di.definitions.OroWealthSummaryFactory2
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
    viewModel(definition = OroWealthSetupFactory3) // KycBankViewModel
    viewModel(definition = KycUserDetailsAFactory) // SavedKycFormViewModel
    viewModel(definition = OroWealthSetupFactory2) // OroWealthSetupViewModel
    viewModel(definition = TwoDependencyOroKycSignFactory) // ESignViewModel
    viewModel(definition = OroKycESignFactory) // KycESignViewModel
    viewModel(definition = OroWealthDetailsFactory) // BankVerifyViewModel
    viewModel(definition = OroWealthSetupFactory5) // KycDocumentViewModel
    viewModel(definition = OroWealthSetupFactory4) // KycFormViewModel
    viewModel(definition = OroWealthSummaryFactory2) // KycUploadViewModel
    viewModel(definition = OroWealthRegistrationFactory) // KycViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { MandateViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
