/*
 * Shows a one-time or repeating consent dialog before handing a URL to TransactionProcessActivity,
 * then closes itself. onCreate reads the consent configuration from ConnectViewModel and two flags
 * from shared preferences. From these it either shows the dialog or launches straight away, and
 * the dialog's buttons write those flags and then launch. Every path ends in launchTransaction,
 * which forwards the url and intentType extras set by launch along with a success flag. Dialog
 * texts come from the configuration when present, with <BROKER_URL> filled from the BrokerConfig
 * extra, or from string resources otherwise.
 */
package com.prirovia.gateway.screens.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.prirovia.gateway.R
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import com.prirovia.gateway.util.PreferencesHelper
import com.prirovia.gateway.util.convertDpToPixel
import java.net.URL
import javax.inject.Inject

class ComplianceDialogActivity : AppCompatActivity() {

    /**
     * Must be injected before viewModel is first read, since the lazy delegate below uses it.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelFactory
    private var brokerConfig: BrokerConfig? = null

    private val sharedPreferences: SharedPreferences by lazy {
        PreferencesHelper.getPreferences(
            this,
            "com.prirovia.gateway"
        )
    }

    private val viewModel: ConnectViewModel by lazy {
        ViewModelProvider(
            this,
            appViewModelFactory
        ).get(ConnectViewModel::class.java)
    }

    // Replaces the <BROKER_URL> placeholder with the broker login host minus its first label
    private fun fillBrokerUrl(text: String, brokerConfig: BrokerConfig?): String {
        return try {
            val brokerLoginUrl = brokerConfig?.baseLoginURL
            val dummyHost = URL(brokerLoginUrl).host
            val tempBrokerurl = dummyHost.split(".");
            var finalbroker = "";
            tempBrokerurl.forEachIndexed { index, item ->
                if (index != 0) {
                    if (finalbroker != "") {
                        finalbroker += "."
                    }
                    finalbroker += item
                }
            }
            text.replace("<BROKER_URL>", finalbroker)
        } catch (_: Exception) {
            text
        }
    }

    private fun launchTransaction(isSuccess: Boolean) {
        // Both extras are asserted non-null, so this activity must be started with them, as launch
        // does; a missing one throws here.
        val url = intent.getStringExtra("url")!!
        val intentType = intent.getStringExtra("intentType")!!
        TransactionProcessActivity.launch(this, url, intentType, isSuccess)
        // Finishing removes this screen, so pressing back on the transaction screen does not
        // return to the dialog.
        finish()
    }

    private fun showConsentDialog() {
        brokerConfig = intent?.extras?.getParcelable("brokerConfig")
        val builder = AlertDialog.Builder(this)
        // The configured title is used only when both browserConsent2 and its title are non-null;
        // otherwise the resource string is formatted with priroviaName.
        val text = viewModel.browserConsent2?.title?.let {
            fillBrokerUrl(viewModel.processInput(it), brokerConfig)
        } ?: getString(R.string.compliance_dialog_title, viewModel.priroviaName)
        val tv = TextView(this)
        tv.setPadding(
            convertDpToPixel(25),
            convertDpToPixel(20),
            convertDpToPixel(25),
            convertDpToPixel(5)
        )
        tv.setTypeface(null, Typeface.BOLD)
        tv.setTextColor(Color.BLACK)
        tv.textSize = 17f
        tv.text = text;
        // The title is a custom bold TextView passed through setView rather than setTitle, so its
        // padding, size and colour can be set.
        builder.setView(tv)
        builder.setMessage(viewModel.browserConsent2?.subTitle?.let {
            fillBrokerUrl(viewModel.processInput(it), brokerConfig)
        } ?: getString(R.string.compliance_dialog_subtitle, viewModel.priroviaName))
            .setPositiveButton(viewModel.browserConsent2?.positiveBtnTxt ?: "Yes"
            ) { _, _ ->
                PreferencesHelper.put(sharedPreferences, "browser_consent", true)
                launchTransaction(true)
            }
            .setNegativeButton(viewModel.browserConsent2?.negativeBtnTxt ?: "Cancel"
            ) { _, _ ->
                PreferencesHelper.put(sharedPreferences, "denied_consent", true)
                launchTransaction(false)

            }
        val alertDialog: AlertDialog = builder.create()
        // Back presses and outside taps cannot dismiss it, so the dialog closes only through one
        // of the two buttons, each of which launches and finishes.
        alertDialog.setCancelable(false)
        alertDialog.show()
        // getButton returns the buttons only after show has built the dialog's views, so these
        // calls must follow show.
        val positiveButton: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Keeps button labels in their configured case.
        positiveButton.isAllCaps = false
        val negativeButton: Button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.isAllCaps = false
    }

    companion object {
        fun launch(
            context: Context,
            urlToLaunch: String,
            intent: String,
            brokerConfig: BrokerConfig?
        ) {
            // brokerConfig travels as a Parcelable extra and is read back in showConsentDialog; a
            // null config leaves the placeholder text unchanged.
            val launchIntent =
                Intent(
                    context,
                    ComplianceDialogActivity::class.java
                )
            launchIntent.putExtra("url", urlToLaunch)
            launchIntent.putExtra("intentType", intent)
            launchIntent.putExtra("brokerConfig", brokerConfig)
            context.startActivity(launchIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because viewModel's lazy delegate reads appViewModelFactory, which
        // throws if it is still uninitialised.
        ServiceLocator.getInstance().appComponent().inject(this)

        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.frame_web)

        // Show the consent dialog only when the configuration asks for it
        if (viewModel.browserConsent2?.show == true) {
            // With repeat true, the stored flags are ignored and the dialog shows on every launch.
            if (viewModel.browserConsent2?.repeat == true) {
                showConsentDialog()
            } else {
                //Show only if denied consent is false or not done yet
                val deniedConsentDone = sharedPreferences.getBoolean("denied_consent", false)
                // A stored denial is checked before a stored consent, so if both flags were
                // written, the result is failure.
                if (deniedConsentDone) {
                    launchTransaction(false)
                } else {
                    //Checking if browser consent is done or not
                    val isBrowserConsentDone = sharedPreferences.getBoolean("browser_consent", false)
                    if (!isBrowserConsentDone) {
                        showConsentDialog()
                    } else {
                        launchTransaction(true)
                    }
                }
            }
        } else {
            launchTransaction(false)
        }
    }
}
