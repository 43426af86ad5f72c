package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

/**
 * The same public-client authentication on each call: the client id and no secret.
 */
object AuthConfigProvider : Function0<ClientAuthentication> {

    override fun invoke(): ClientAuthentication {
        return NoClientAuthentication.INSTANCE
    }
}
