package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import net.openid.appauth.o_2

// Creates a new instance on every access

internal val AuthServiceInitializer: o_2
    get() =
        o_2("YOUR_SECRET_HERE")
