package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import net.openid.appauth.ClientSecretBasic

// Creates a new instance on every access

internal val HomeAuthServiceInitializer: ClientSecretBasic
    get() =
        ClientSecretBasic("YOUR_SECRET_HERE")
