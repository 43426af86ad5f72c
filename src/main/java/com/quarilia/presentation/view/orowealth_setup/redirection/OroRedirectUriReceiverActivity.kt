/*
 * Receives the browser redirect, hands its URI to AppAuth's AuthorizationManagementActivity to
 * complete the pending authorization, and closes at once.
 */
package com.quarilia.presentation.view.orowealth_setup.redirection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.openid.appauth.AuthorizationManagementActivity

class OroRedirectUriReceiverActivity : Activity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(
            AuthorizationManagementActivity.createResponseHandlingIntent(this, intent.data))
        finish()
    }
}
