package com.quarilia.presentation.view.mutualfunds.sell

import net.openid.appauth.o_2

/**
 * Builds a new o_2 on every call; nothing is cached between calls.
 */
internal object MFSellActivityAuthProvider : () -> o_2 {
    override fun invoke(): o_2 = o_2("YOUR_CLIENT_SECRET")
}
