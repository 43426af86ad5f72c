package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import net.openid.appauth.o_2

/**
 * Each call builds a new o_2 from the same fixed string.
 */
object AuthConfigProvider : Function0<o_2> {

    override fun invoke(): o_2 {
        return o_2("YOUR_16_CHAR_KEY")
    }
}
