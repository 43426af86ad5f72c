/*
 * Runs an OAuth authorization-code sign-in against the OroWealth endpoints with AppAuth and keeps
 * the resulting tokens in the preference helper. initView builds the endpoint configuration, the
 * authorization request, the AuthorizationService and the AuthState, restoring the state from
 * stored JSON when there is any, so it must run before any button is handled. The authorize button
 * launches the browser flow under request code 302. onActivityResult passes the returned intent to
 * handleAuthorizationIntent, which either exchanges the code for tokens or, when the intent
 * carries no result, falls back to a token refresh. Successful exchanges and refreshes save the
 * access token and the serialized AuthState so a later launch can resume.
 */
package com.quarilia.presentation.view.orowealth_setup.redirection

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenResponse
import net.openid.appauth.ClientSecretBasic

class OroAuthenticationActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    /**
     * Created on the first call to getAuthorizationService and reused after that; it is the client
     * authentication passed to the token exchange.
     */
    private val authServiceLazy = lazy<ClientAuthentication> { ClientSecretBasic("")}

    override fun getLayoutId(): Int {
        return R.layout.activity_oro_auth
    }

    /**
     * Does nothing when authResponse is null, which is the case when the flow returned only an
     * exception, or when authService is null; otherwise it trades the authorization code for
     * tokens.
     */
    private fun handleAuthorizationResponse(authService: AuthorizationService?, authResponse: AuthorizationResponse?, authState: AuthState, clientAuth: ClientAuthentication) {
        if (authResponse != null) {
            Logger.logInfo(String.format("Handled Authorization Response %s ", authState.jsonSerializeString()))
            authService?.performTokenRequest(authResponse.createTokenExchangeRequest(), clientAuth,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(tokenResponse: TokenResponse?, authException: AuthorizationException?) {
                        // A failed exchange is only logged: nothing is saved, and authState keeps
                        // the response it was built with.
                        if (authException != null) {
                            Logger.logInfo("Token Exchange failed $authException")
                            Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                        } else if (tokenResponse != null) {
                            // The state is updated before it is serialized, so the stored JSON
                            // includes the new tokens.
                            authState.update(tokenResponse, authException)
                            val preferenceHelper = this@OroAuthenticationActivity.preferenceHelper
                            preferenceHelper.saveTokenResponseJson(tokenResponse.jsonSerializeString())
                            // A token response may lack an access token, so one is saved only when
                            // present.
                            if (tokenResponse.accessToken != null) {
                                preferenceHelper.saveAccessToken(tokenResponse.accessToken!!)
                            }
                            preferenceHelper.saveAuthStateJson(authState.jsonSerializeString())
                            // Only whether the tokens are present is logged, never their values
                            Logger.logInfo(
                                String.format("Token Response [ Access Token: %s, ID Token: %s ]",
                                    tokenResponse.accessToken != null, tokenResponse.idToken != null))
                            Logger.logDebug("oro_access_token : " + (tokenResponse.accessToken != null))
                        }
                    }
                })
        }
    }

    /**
     * authRequest and authService are set in initView, so this must not run before it; the result
     * comes back to onActivityResult under the same code 302.
     */
    private fun startAuthorization() {
        val authIntent = authService?.let {
            it.getAuthorizationRequestIntent(
                authRequest!!
            )
        }
        startActivityForResult(authIntent, 302)
    }

    /**
     * performActionWithFreshTokens refreshes the tokens first if they need it, then calls execute
     * with the current tokens or an exception; nothing happens if authService is null.
     */
    private fun refreshAccessToken(authService: AuthorizationService?, authState: AuthState) {
        authService?.let {
            authState.performActionWithFreshTokens(
                it,
                object : AuthState.AuthStateAction {
                    override fun execute(accessToken: String?, idToken: String?, exception: AuthorizationException?) {
                        // On failure nothing is saved, so the stored tokens and state are left as
                        // they were.
                        if (exception != null) {
                            Logger.logInfo("fail to create updated auth token: " + exception.message)
                            return
                        }
                        Logger.logDebug(String.format(
                            "TODO: make an API call with [Access Token: %s, ID Token: %s]",
                            accessToken != null, idToken != null))
                        if (accessToken != null) {
                            preferenceHelper.saveAccessToken(accessToken)
                        }
                        // The state is saved even when accessToken is null, since a refresh may
                        // still have changed it.
                        preferenceHelper.saveAuthStateJson(authState.jsonSerializeString())
                    }
                })
        }
    }

    /**
     * intent must be non-null; a result from the redirect carries either an AuthorizationResponse
     * or an AuthorizationException.
     */
    private fun handleAuthorizationIntent(intent: Intent?) {
        val authIntent = intent!!
        val authResponse = AuthorizationResponse.fromIntent(authIntent)
        val authException = AuthorizationException.fromIntent(authIntent)
        // A new AuthState replaces the old one whenever the intent carries a result, even a failed
        // one; an intent with neither falls back to refreshing the existing state.
        if (authResponse != null || authException != null) {
            authState = AuthState(authResponse, authException)
            handleAuthorizationResponse(
                authService, authResponse, authState!!, getAuthorizationService())
        } else {
            refreshAccessToken(authService, authState!!)
        }
    }

    override fun initView() {
        // Both endpoints are the configured base URL with a path appended directly, so the base
        // URL must end with a slash.
        val oro_authorization_uri = Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize")
        val oro_token_endpoint_uri = Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        val oro_auth_configuration = AuthorizationServiceConfiguration(oro_authorization_uri, oro_token_endpoint_uri)
        val redirect_uri = Uri.parse("exampleapp://oroauth.example")
        // Response type code selects the authorization-code flow, whose code
        // handleAuthorizationResponse later exchanges for tokens.
        val oro_authRequestBuilder = AuthorizationRequest.Builder(
            oro_auth_configuration,
            com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroClientId(""),
            "code",
            redirect_uri
        )
        oro_authRequestBuilder.setScope("read write")
        authRequest = oro_authRequestBuilder.build()
        authService = AuthorizationService(this)
        // Empty stored JSON means there was no earlier sign-in, so a fresh state is built from the
        // configuration; otherwise the saved state, tokens included, is restored.
        if (preferenceHelper.getAuthStateJson().isEmpty()) {
            authState = AuthState(oro_auth_configuration)
        } else {
            authState = (
                AuthState.jsonDeserialize(
                    preferenceHelper.getAuthStateJson()
                ))
        }
        findViewById<Button>(ViewIds.authorizeButton).setOnClickListener(this)
        findViewById<Button>(ViewIds.authStatusButton).setOnClickListener(this)
        findViewById<Button>(ViewIds.refreshTokenButton).setOnClickListener(this)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        // Only results for the 302 code from startAuthorization are handled here; other request
        // codes go no further than super.
        if (requestCode == 302) {
            handleAuthorizationIntent(data)
        }
    }

    override fun onClick(v: View?) {
        // Each button is matched by identity against a view looked up again on every click.
        if (v == findViewById<Button>(ViewIds.authorizeButton)) {
            Logger.logDebug("oro_user_authorrized1: " + authState?.isAuthorized)
            startAuthorization()
        } else if (v == findViewById<Button>(ViewIds.authStatusButton)) {
            ViewUtils.showLongToast(this,
                "User Athentication: " + authState?.isAuthorized)
            Logger.logDebug("oro_user_authorrized2: " + authState?.isAuthorized)
            Logger.logDebug("oro_user_authorrized2: " + authState?.needsTokenRefresh)
            // Like the other logs here, these print only whether a token is present.
            Logger.logDebug("oro_user_access_token: " + (!preferenceHelper.getAccessToken()?.toString().isNullOrEmpty()))
            Logger.logDebug(
                "oro_user_token_response: " + (!preferenceHelper.getTokenResponseJson().isNullOrEmpty()))
        } else if (v == findViewById<Button>(ViewIds.refreshTokenButton)) {
            refreshAccessToken(authService, authState!!)
        }
    }

    fun getAuthorizationService(): ClientAuthentication {
        return authServiceLazy.value
    }
}
