package com.quarilia.presentation.view.portfolio.actions

import net.openid.appauth.o_2

/**
 * Each call builds a new o_2 from the same fixed string.
 */
object AuthConfigFactory : () -> o_2 {
    override fun invoke(): o_2 {
        return o_2("CLIENT_SECRET_PLACEHOLDER")
    }
}
