/*
 * Starts a logout redirect that is driven entirely by the shared ConnectViewModel. After injection
 * it checks the broker list. With no brokers it records a no-broker logout failure and closes.
 * Otherwise it builds a logout URL for the first broker and then either opens
 * ComplianceDialogActivity at once or first waits for broker redirect params from live data.
 * Injection must happen before the lazy viewModel is first read.
 */
package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.prirovia.gateway.R
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerRedirectParams
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.network.Resource
import com.prirovia.gateway.network.ResourceStatus
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import com.prirovia.gateway.util.getPackagerVersion
import javax.inject.Inject

internal class LogoutRedirectActivity : AppCompatActivity() {

    /**
     * Starts the screen with no extras, because everything it needs comes from the shared view
     * model.
     */
    companion object Launcher {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, LogoutRedirectActivity::class.java))
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * This is lazy so that viewModelFactory is read only after onCreate has injected it; reading
     * it earlier would throw, since the lateinit is still unset.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ConnectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before any other step so that startRedirectFlow can build the view model
        // from the injected factory.
        ServiceLocator.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        //to make black area (UI status bar) transparent
        window.statusBarColor = Color.TRANSPARENT

        setContentView(R.layout.connect_redirect_activity)

        startRedirectFlow()

    }

    private fun startRedirectFlow() {

        // Only the first broker in the list is used, and an empty list is reported as
        // NO_BROKER_ERROR.
        if (viewModel.getBrokerList().isNotEmpty()) {

            val broker = viewModel.getBrokerList()[0]

            //build logout url
            viewModel.buildLogoutUrl(broker, this.getPackagerVersion())

            // Iframe-platform brokers for which getIsLeprechaunConnected is false wait for
            // redirect params first; every other broker goes straight to the compliance screen.
            if (broker.isIframePlatform() && !viewModel.getIsLeprechaunConnected()) {
                observeRedirectParams()
            } else {
                openComplianceDialog()
            }
        } else {
            viewModel.setLogoutFailed(
                SdkConstants.ErrorMap.NO_BROKER_ERROR.code,
                SdkConstants.ErrorMap.NO_BROKER_ERROR.getError()
            )
            finish()
        }
    }

    private fun observeRedirectParams() {
        // The observer is bound to this activity's lifecycle. An emission carrying data opens the
        // compliance screen, and an ERROR status records an API_ERROR logout failure. Every
        // emission then finishes the activity, whatever its status.
        viewModel.getBrokerRedirectParamsLiveData().observe(
            this@LogoutRedirectActivity,
            { redirectParamsResource: Resource<BaseReponseDataModel<BrokerRedirectParams?>?> ->
                if (redirectParamsResource.data != null) {
                    openComplianceDialog()
                }
                if (redirectParamsResource.status == ResourceStatus.ERROR) {
                    viewModel.setLogoutFailed(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.getError()
                    )
                }
                this.finish()
            })
    }

    /**
     * Passes gatewayUrl and the "NON_TRANSACTIONAL_INTENT" type along. getTargetBroker() is
     * asserted non-null, so a null target throws here. The activity then finishes so that only the
     * compliance screen stays open.
     */
    private fun openComplianceDialog() {
        ComplianceDialogActivity.launch(
            this,
            viewModel.gatewayUrl,
            "NON_TRANSACTIONAL_INTENT",
            viewModel.getTargetBroker()!!
        )
        this.finish()
    }


}
