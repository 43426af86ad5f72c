package com.quarilia.presentation.view.mutualfunds.buys

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

/**
 * The same public-client authentication on each call: the client id and no secret.
 */
private object ClientConfigProvider : () -> ClientAuthentication {
    override fun invoke(): ClientAuthentication {
        return NoClientAuthentication.INSTANCE
    }
}
