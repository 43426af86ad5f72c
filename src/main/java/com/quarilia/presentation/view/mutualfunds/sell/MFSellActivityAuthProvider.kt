package com.quarilia.presentation.view.mutualfunds.sell

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

/**
 * The same public-client authentication on each call: the client id and no secret.
 */
internal object MFSellActivityAuthProvider : () -> ClientAuthentication {
    override fun invoke(): ClientAuthentication = NoClientAuthentication.INSTANCE
}
