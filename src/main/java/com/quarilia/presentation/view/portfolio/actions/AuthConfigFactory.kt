package com.quarilia.presentation.view.portfolio.actions

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

/**
 * The same public-client authentication on each call: the client id and no secret.
 */
object AuthConfigFactory : () -> ClientAuthentication {
    override fun invoke(): ClientAuthentication {
        return NoClientAuthentication.INSTANCE
    }
}
