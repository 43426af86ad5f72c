package com.quarilia.presentation.view.mutualfunds.buys

import net.openid.appauth.o_2

/**
 * Each call builds a new instance; nothing is cached.
 */
private object ClientConfigProvider : () -> o_2 {
    override fun invoke(): o_2 {
        return o_2("CLIENT_SECRET_PLACEHOLDER")
    }
}
