package com.quarilia.presentation.view.mutualfunds.sell

import net.openid.appauth.ClientSecretBasic

/**
 * Builds a new o_2 on every call; nothing is cached between calls.
 */
internal object MFSellActivityAuthProvider : () -> ClientSecretBasic {
    override fun invoke(): ClientSecretBasic = ClientSecretBasic("YOUR_CLIENT_SECRET")
}
