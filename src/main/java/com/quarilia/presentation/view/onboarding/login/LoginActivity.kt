/*
 * The login host activity decides which onboarding screen opens first. `initView` reads the mobile
 * number, email, login type and sign-in option from the launching intent. It moves the nav graph's
 * start destination to match, then installs the changed graph on the controller. The values it
 * reads stay in fields that the getters expose. A successful result for request code 444 closes
 * the activity.
 */
package com.quarilia.presentation.view.onboarding.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.SignInOption
import com.quarilia.presentation.view.utils.ThemeDateUtils

class LoginActivity : BaseActivity<LoginViewModel>() {
    private lateinit var navController: NavController
    /**
     * These start as empty strings, so the getters return "" rather than null when the matching
     * extra was never sent.
     */
    private var userMobileNo: String? = ""
    private var userEmailId: String? = ""
    private var loginType: String? = ""

    fun getUserMobileNo(): String? = userMobileNo

    fun getUserEmailId(): String? = userEmailId

    fun getLoginType():String?=loginType

    override fun initView() {
        setupActionBar(
            true,
            "",
            ThemeDateUtils.resolveThemeDrawable(
                this,
                R.attr.backArrowIcon
            )
        )

        findViewById<AppCompatImageView>(ViewIds.image_back).setOnClickListener(View.OnClickListener { onBackPressed() })
        hideGenieBadge()

        navController = findNavController(R.id.nav_host_otp_fragment)
        val graph = navController.graph

        // Only one of the two is read. If both extras are present, the mobile number wins and the
        // email stays "".
        if(intent.hasExtra("UserMobileNo")){
            userMobileNo = intent.getStringExtra("UserMobileNo")
        }else if(intent.hasExtra("UserEmailId")){
            userEmailId = intent.getStringExtra("UserEmailId")
        }
        if(intent.hasExtra("LoginType"))
            loginType = intent.getStringExtra("LoginType")

        // Order matters. For example, with LoginType "ExistingUser", sign-in opens even if a
        // mobile number was sent. With any other non-empty type, a mobile number leads to mobile
        // OTP verification before email or "IncompleteProfile" are checked. If nothing matches,
        // the graph keeps its own start destination.
        if(!TextUtils.isEmpty(loginType)){
            if(loginType=="ExistingUser")
                graph.setStartDestination(R.id.navigation_sso_sign_in)
            else if(!TextUtils.isEmpty(userMobileNo))
                graph.setStartDestination(R.id.navigation_sso_verify_mob_otp)
            else if(!TextUtils.isEmpty(userEmailId))
                graph.setStartDestination(R.id.navigation_sso_verify_email_otp)
            else if(loginType=="IncompleteProfile")
                graph.setStartDestination(R.id.navigation_user_name)
        }else{
            // With no LoginType, the sign-in option string is compared to SignInOption names.
            // Facebook and Google sign-up both open the user-name screen. An absent or unmatched
            // value leaves the default start.
            val signInOption = intent.getStringExtra("login_actn_email")
            if(signInOption==SignInOption.FACEBOOK_SIGNUP.toString()){
                graph.setStartDestination(R.id.navigation_user_name)
            }else if(signInOption==SignInOption.EMAIL.toString()){
                graph.setStartDestination(R.id.navigation_generate_otp)
            }else if(signInOption==SignInOption.GOOGLE_SIGNUP.toString()){
                graph.setStartDestination(R.id.navigation_user_name)
            }else if (signInOption==SignInOption.MOBILE.toString()){
                graph.setStartDestination(R.id.navigation_sso_send_mob_otp)
            }
        }
        // The controller only uses the changed start destination once the graph is set again here.
        navController.setGraph(graph)
        Logger.logDebug("vm_debug_tag: " + viewModel.getDescription())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * `super` is still called after `finish()`, so fragments still get the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * No extras are added, so `initView` takes the sign-in-option branch with a null option
         * and keeps the graph's default start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
