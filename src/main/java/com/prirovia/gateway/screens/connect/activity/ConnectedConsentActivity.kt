/*
 * Shows the screen where the user agrees to connect to a broker, then either opens the compliance
 * dialog or closes with an error result. The caller launches it through start, which packs the
 * url, intent type and broker config as extras. onCreate injects dependencies, inflates the
 * binding, gets the analytics client and reads the extras. Reading the extras then fills the
 * texts, logo and click handlers from the broker config and the view model. Both exits finish the
 * activity: accepting consent, or closing through the icon or the back button.
 */
package com.prirovia.gateway.screens.connect.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import coil.api.load
import com.bumptech.glide.Glide
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.StringIds
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.binding.InfoRowBinding
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.helpers.InjectorUtils
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.util.makeSpannable
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import io.sentry.Breadcrumb
import javax.inject.Inject

internal class ConnectedConsentActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var connectedConsent: InfoRowBinding

    private var mixpanel: MixpanelAPI? = null

    /**
     * Lazy, so the factory is only read on first use, which must come after injection in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, viewModelFactory
        )[ConnectViewModel::class.java]
    }

    private var brokerConfig: BrokerConfig? = null
    private var intentType = ""
    private var url = ""

    private val breadcrumb = Breadcrumb()
    private val logTag = "ConnectedConsent"

    /**
     * Replaces the distributor and broker placeholders; a null input gives null. brokerConfig must
     * already be set from the extras.
     */
    private fun fillTemplate(input: String?) = input?.replace(
        "<DISTRIBUTOR>",
        viewModel.getTargetDistributor()
    )?.replace("<BROKER>", brokerConfig!!.brokerDisplayName!!)

    /**
     * Picks the subtitle variant for the current intent, e.g. "HOLDINGS_IMPORT" gives
     * holdingImport and any unlisted intent gives default, then fills its placeholders.
     */
    private fun subtitleFor() = when (viewModel.getCurrentIntent()) {
        "sst", "smt" -> viewModel.getClickToContinue()?.subTitle2?.transaction
        "HOLDINGS_IMPORT" -> viewModel.getClickToContinue()?.subTitle2?.holdingImport
        "FETCH_FUNDS" -> viewModel.getClickToContinue()?.subTitle2?.fetchFunds
        else -> viewModel.getClickToContinue()?.subTitle2?.default
    }.let { fillTemplate(it) }

    companion object {
        fun start(
            activity: Activity,
            url: String,
            intentType: String,
            brokerConfig: BrokerConfig
        ) {
            // With CLEAR_TOP and SINGLE_TOP, any activities above an existing instance of this
            // screen are cleared from the task.
            Intent(activity, ConnectedConsentActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("url", url)
                putExtra("intentType", intentType)
                putExtra("brokerConfig", brokerConfig)
            }.also(activity::startActivity)
        }
    }

    private fun updateTexts() {

        connectedConsent.subtitleText.text = subtitleFor()
        // The consent text goes through processInput, then makeSpannable gets a non-greedy pattern
        // so each style-tagged segment is matched on its own, along with the opening and closing
        // tags.
        connectedConsent.valueText.text = makeSpannable(
            viewModel.processInput(brokerConfig?.gatewayLoginConsent!!),
            "\\<style>.*?\\</style>",
            "<style>",
            "</style>"
        )

        // If Glide throws, Coil loads the same logo URL instead and the failure is recorded as a
        // Sentry breadcrumb.
        try {
            Glide.with(this)
                .load("https://assets.example/broker-logos/small/${brokerConfig?.broker}.png")
                .into(connectedConsent.badgeView)
        } catch (e: Exception) {
            // Glide failed, fall back to Coil for the broker logo
            connectedConsent.badgeView.load("https://assets.example/broker-logos/small/${brokerConfig?.broker}.png") {
                crossfade(true)
            }

            e.printStackTrace()
            viewModel.logSentryBreadcrumb(
                false,
                e.toString(),
                "CCA: Image loading failed",
                null,
                "NA",
                breadcrumb,
                logTag,
                "ConnectedConsent Image loading failed"
            )
        }

        connectedConsent.titleText.text =
            getString(StringIds.closeLabel, brokerConfig?.brokerShortName)

        // Accepting records consent, hands the same url, intent type and config to the compliance
        // dialog, and finishes so that Back does not return to this screen.
        connectedConsent.container.setOnClickListener {
            viewModel.updateConsent()
            ComplianceDialogActivity.launch(this, url, intentType, brokerConfig)
            finish()
        }

        connectedConsent.iconView.setOnClickListener { closeWithError() }
    }

    override fun onBackPressed() {
        closeWithError()
    }

    private fun closeWithError() {

        val errorValues = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER

        // The event reads the transaction status and intent before the transaction is marked as
        // errored.
        viewModel.trackEvent(
            mixpanel,
            "SDK - Response to partner",
            mapOf(
                "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status,
                "Intent" to viewModel.currentTransactionStatus?.transaction?.intent,
                "error_code" to errorValues.code,
                "error_message" to errorValues.error,
            )
        )

        viewModel.markTransactionAsErrored(errorValues.error, errorValues.code)
        // Reports an error result carrying the closed-broker-chooser code and message.
        viewModel.setTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            null,
            errorValues.code,
            errorValues.error
        )

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any use of viewModel, since the lazy
        // view model needs viewModelFactory.
        ServiceLocator.AppComponentProvider.provideAppComponent().operatingUnitComponent().inject(this)

        InjectorUtils.inject(this)

        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.TRANSPARENT

        connectedConsent = InfoRowBinding.inflate(layoutInflater)

        // If the analytics client cannot be created, the error is printed and mixpanel stays null,
        // so later tracking calls receive null.
        try {
            mixpanel = MixpanelAPI.getInstance(
                this,
                viewModel.uiConfigItem.mixpanel?.projectKey
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(connectedConsent.root)

        // Runs after setContentView, because updateTexts writes into the inflated binding.
        readIntentExtras()
    }

    private fun readIntentExtras() {
        intent?.run {
            extras?.run {
                if (hasExtra("intentType")) {
                    intentType = getString("intentType", "")
                }
                if (hasExtra("url")) {
                    url = getString("url", "")
                }
                if (hasExtra("brokerConfig")) {
                    brokerConfig = getParcelable("brokerConfig")
                }

                // updateTexts only runs when the intent has extras, so without them the screen
                // stays unfilled and has no click handlers.
                updateTexts()
            }
        }
    }

}
