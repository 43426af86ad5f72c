package com.quarilia.presentation.view.portfolio.actions

import net.openid.appauth.ClientSecretBasic

/**
 * Each call builds a new o_2 from the same fixed string.
 */
object AuthConfigFactory : () -> ClientSecretBasic {
    override fun invoke(): ClientSecretBasic {
        return ClientSecretBasic("CLIENT_SECRET_PLACEHOLDER")
    }
}
