package com.quarilia.presentation.view.mutualfunds.buys

import net.openid.appauth.ClientSecretBasic

/**
 * Each call builds a new instance; nothing is cached.
 */
private object ClientConfigProvider : () -> ClientSecretBasic {
    override fun invoke(): ClientSecretBasic {
        return ClientSecretBasic("CLIENT_SECRET_PLACEHOLDER")
    }
}
