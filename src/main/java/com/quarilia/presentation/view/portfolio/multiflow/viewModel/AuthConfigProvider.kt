package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import net.openid.appauth.o_2

/**
 * Builds a new o_2 on each call; nothing is cached.
 */
internal class AuthConfigProvider : Function0<o_2> {
    override fun invoke(): o_2 {

              return  o_2("YOUR_SECRET_HERE");


    }


}
