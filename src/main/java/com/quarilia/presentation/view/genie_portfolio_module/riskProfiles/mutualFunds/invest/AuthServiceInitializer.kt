package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

// A public client: the token request carries the client id and no secret

internal val AuthServiceInitializer: ClientAuthentication
    get() =
        NoClientAuthentication.INSTANCE
