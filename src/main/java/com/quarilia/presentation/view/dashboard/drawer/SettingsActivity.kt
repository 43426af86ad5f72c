/*
 * Runs the settings screen: it labels the current theme, hides the theme-change rows, loads the
 * alert settings once to set three switches, and handles logout. initView must run first, because
 * it builds the Google sign-in client, attaches the LiveData observers and starts the settings
 * fetch. Logout goes through a confirmation dialog, then Facebook logout, a view-model request to
 * delete the SNS token, and Google sign-out. Stored preferences are reset and the dashboard
 * reopened only when the Google sign-out task succeeds. Every view lookup goes through
 * findCachedViewById, which fills a lazily created map on first use of each id.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.DeleteSNSTokenRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.DashBoardText
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

class SettingsActivity : BaseActivity<AlertSettingsViewModel>(), View.OnClickListener {
    /**
     * Built in configureGoogleSignIn; the client below stays null until then, and the logout
     * handler dereferences it with !!, so initView must have run before any logout click.
     */
    private lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Each new instance starts true, so a recreated activity initialises the switches again from
     * the next settings emission.
     */
    private var firstLoad: Boolean = true
    private var googleSignInClient: GoogleSignInClient? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId() = R.layout.activity_settings

    /**
     * Does nothing when no user id is stored; String.toInt throws NumberFormatException if the
     * stored id is not numeric.
     */
    private fun deleteSnsToken() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            val userId = preferenceHelper.userId.toInt()
            val snsTokenRequest = DeleteSNSTokenRequest(userId, "android")
            viewModel.deleteSnsToken(snsTokenRequest)
        }
    }


    private fun observeDashboardMessages() {
        // The outcome of deleteSnsToken arrives here; the observer only logs the returned text on
        // SUCCESS and ignores every other status.
        viewModel.deleteResult.observe(this, DashboardMessageObserver)
    }

    /**
     * A singleton object, so the observer holds no reference to the activity.
     */
    private object DashboardMessageObserver : Observer<ResponseWrapper<DashBoardText>> {
        override fun onChanged(response: ResponseWrapper<DashBoardText>) {
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data?.text?.let { message -> Logger.logInfo(message) }
                }
                else -> {
                }
            }
        }
    }


    private fun configureGoogleSignIn() {
        // Asks for an ID token for the client id in resources plus the email address; the client
        // is bound to this activity.
        googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_client_id))
            .requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // Only "DarkTheme" shows the dark label; any other value, including "LightTheme", shows
        // the pop-shock label with its newline characters removed.
        if (preferenceHelper.themeName == "DarkTheme")
            (findCachedViewById(ViewIds.text_selected_theme) as AppCompatTextView).text =
                getString(R.string.text_dark_night)
        else
            (findCachedViewById(ViewIds.text_selected_theme) as AppCompatTextView).text =
                getString(R.string.text_pop_shock).replace("\n", "")

        // Both branches hide the same five views, so the theme-change row is gone in either app
        // mode.
        if (preferenceHelper.getAppMode() == "Play") {
            ViewUtils.makeViewsGone(
                findCachedViewById(ViewIds.ll_change_theme) as LinearLayoutCompat,
                findCachedViewById(ViewIds.cl_change_theme) as ConstraintLayout,
                findCachedViewById(ViewIds.view_separator6) as View,
                findCachedViewById(ViewIds.view_separator5) as View,
                findCachedViewById(ViewIds.view_empty) as View
            )
        } else {
            ViewUtils.makeViewsGone(
                findCachedViewById(ViewIds.ll_change_theme) as LinearLayoutCompat,
                findCachedViewById(ViewIds.cl_change_theme) as ConstraintLayout,
                findCachedViewById(ViewIds.view_separator6) as View,
                findCachedViewById(ViewIds.view_separator5) as View,
                findCachedViewById(ViewIds.view_empty) as View
            )
        }
        (findCachedViewById(ViewIds.cl_logout) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(ViewIds.cl_change_theme) as ConstraintLayout).setOnClickListener(this)
        (findCachedViewById(ViewIds.cl_orientation) as ConstraintLayout).setOnClickListener(this)
        (findCachedViewById(ViewIds.image_back) as AppCompatImageView)
            .setOnClickListener(this)

        // The sign-in client is created and both observers are attached before the fetch starts.
        configureGoogleSignIn()
        observeAlertSettings()
        observeDashboardMessages()
        // Skipped when no user id is stored, so the switches keep their layout defaults.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.fetchAlertSettings(preferenceHelper.userId.toInt())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request 999 returns OK, this screen also reports OK to its caller and closes.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // On OK, the gender label takes the "Orientation" extra, which is null if the extra or the
        // intent is absent; all codes still reach super.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                (findCachedViewById(ViewIds.text_genie_gender) as AppCompatTextView).text =
                    data?.getStringExtra("Orientation")
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.image_back -> {
                finish()
            }
            R.id.cl_change_theme -> {
                navigator.openChangeTheme(this)
            }
            R.id.cl_orientation -> {
                navigator.openOrientation(this)
            }
            R.id.cl_logout -> {
                val dialog: AlertDialog.Builder
                // The dialog style follows the stored theme: DarkTheme, then LightTheme, and any
                // other value gets the game style.
                dialog = if (preferenceHelper.themeName == "DarkTheme")
                    AlertDialog.Builder(
                        this,
                        R.style.AlertDialogStyleDark
                    )
                else if (preferenceHelper.themeName == "LightTheme")
                    AlertDialog.Builder(
                        this,
                        R.style.AlertDialogStyleLight
                    )
                else
                    AlertDialog.Builder(
                        this,
                        R.style.AlertDialogStyleGame
                    )
                dialog.setMessage("Are you sure you want to logout?")
                dialog.setNegativeButton("No", DismissClickListener)
                dialog.setPositiveButton(
                    "Yes",
                    object : DialogInterface.OnClickListener {
                        // The order is dismiss, Facebook logout, fire the token delete (not
                        // awaited), then Google sign-out. If sign-out fails, Facebook is already
                        // logged out but no stored value is reset and the screen stays open.
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            LoginManager.getInstance().logOut()
                            deleteSnsToken()

                            googleSignInClient!!.signOut()
                                .addOnCompleteListener(this@SettingsActivity, object : OnCompleteListener<Void> {
                                    override fun onComplete(task: Task<Void>) {
                                        if (task.isSuccessful) {
                                            // The auth token and unviewed count are cleared first,
                                            // then clearAllSettings runs; theme and mode are
                                            // written after the clear, so LightTheme and Pro are
                                            // the values left in place.
                                            preferenceHelper.saveAuthToken("")
                                            preferenceHelper.saveUnviewedCount(0)
                                            preferenceHelper.clearAllSettings()
                                            preferenceHelper.saveThemeName("LightTheme")
                                            preferenceHelper.saveAppMode("Pro")
                                            val bundle =
                                                bundleOf("From" to "Home")
                                            navigator.openDashBoard(
                                                this@SettingsActivity,
                                                bundle
                                            )
                                            // Reports OK so the caller can react to the logout
                                            // before this screen closes.
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                    }
                                })
                        }
                    })
                val alertDialog = dialog.create()
                // Only outside touches are blocked; the back key can still cancel the dialog.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }

        }
    }

    /**
     * The "No" button only dismisses the dialog and leaves every login state untouched.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }


    override fun onResume() {
        super.onResume()
        val fromScreen = SettingsActivity::class.java.simpleName
        // Logs the settings screen view on each resume, with this class's simple name as the
        // source.
        utilsViewModel.logScreenView(utilsViewModel.settings, fromScreen)
    }

    /**
     * A null data payload is ignored. Titles other than the three known ones are skipped, and a
     * null enabled flag leaves its switch unchecked.
     */
    fun observeAlertSettings() {
        viewModel.settingsLiveData.observe(this, object : Observer<ResponseWrapper<List<AlertSetting>>> {
            override fun onChanged(response: ResponseWrapper<List<AlertSetting>>) {

                response.data?.let { alertSettings ->

                    // Switches are only initialised from the first loaded settings
                    if (firstLoad) {
                        alertSettings.forEach {
                            when (it.title) {
                                "NEWS_ALERTS" -> {
                                    (findCachedViewById(ViewIds.switch_news) as SwitchCompat).isChecked =
                                        it.enabled ?: false
                                }

                                "USER_ALERTS" -> {
                                    (findCachedViewById(ViewIds.switch_updates) as SwitchCompat).isChecked =
                                        it.enabled ?: false
                                }

                                "GENIE_ALERTS" -> {
                                    (findCachedViewById(ViewIds.switch_alerts) as SwitchCompat).isChecked =
                                        it.enabled ?: false
                                }
                            }
                        }
                        // Set even for an empty list, so later emissions never overwrite toggles
                        // the user has changed.
                        firstLoad = false


                    }

                }
            }


        })


        viewModel.stockAlertLiveData.observe(this, AlertStateObserver)
    }


    private object AlertStateObserver : Observer<ResponseWrapper<StockAlertMessage>> {
        override fun onChanged(response: ResponseWrapper<StockAlertMessage>) {
            response.data
        }

    }

    // Looks up views by id and caches them
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // HashMap.get returns null both for a missing key and for a stored null, so an id with no
        // view is searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }

}
