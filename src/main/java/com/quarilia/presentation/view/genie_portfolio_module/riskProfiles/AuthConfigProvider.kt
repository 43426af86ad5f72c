package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import net.openid.appauth.ClientSecretBasic

/**
 * Each call builds a new o_2 from the same fixed string.
 */
object AuthConfigProvider : Function0<ClientSecretBasic> {

    override fun invoke(): ClientSecretBasic {
        return ClientSecretBasic("YOUR_16_CHAR_KEY")
    }
}
