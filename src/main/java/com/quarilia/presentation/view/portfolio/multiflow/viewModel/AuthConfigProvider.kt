package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import net.openid.appauth.ClientSecretBasic

/**
 * Builds a new o_2 on each call; nothing is cached.
 */
internal class AuthConfigProvider : Function0<ClientSecretBasic> {
    override fun invoke(): ClientSecretBasic {

              return  ClientSecretBasic("YOUR_SECRET_HERE");


    }


}
