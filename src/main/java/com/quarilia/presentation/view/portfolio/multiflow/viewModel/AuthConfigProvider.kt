package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication

/**
 * The same public-client authentication on each call: the client id and no secret.
 */
internal class AuthConfigProvider : Function0<ClientAuthentication> {
    override fun invoke(): ClientAuthentication {

              return  NoClientAuthentication.INSTANCE;


    }


}
