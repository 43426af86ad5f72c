/*
 * Hosts the profile navigation graph and picks its first screen from the intent that started it.
 * initView reads the "From" extra into source, then rewrites the graph's start destination before
 * any screen is shown. Other code can read source afterwards through getSource. A denied result
 * for permission request 1000 ends in a toast.
 */
package com.quarilia.presentation.view.profile

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.navigation.findNavController
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.showLongToast

class ProfileActivity : BaseActivity<ProfileViewModel>() {
    /**
     * Stays empty when no "From" extra is given, and the when below then falls back to the profile
     * screen.
     */
    private var source = ""

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun initView() {
        setupActionBar(true, "", ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon))

        if (intent.hasExtra("From")) {
            source = intent.getStringExtra("From") as String
        }

        viewModel.getScreenName()

        if (intent.hasExtra("UserEmailId")) {
            intent.getStringExtra("UserEmailId")!!
        } else if (intent.hasExtra("UserMobileNo")) {
            intent.getStringExtra("UserMobileNo")!!
        }
        val navController = findNavController(R.id.nav_host_profile_fragment)
        val navGraph = navController.graph
        // The caller decides which screen of the profile flow opens first
        when (source) {
            "EditEmail" -> navGraph.setStartDestination(R.id.navigation_send_email_otp)
            "EditMobile" -> navGraph.setStartDestination(R.id.navigation_send_mob_otp)
            else -> navGraph.setStartDestination(R.id.navigation_profile_fragment)
        }
        // Setting the graph again makes the controller open the chosen start destination; editing
        // navGraph alone leaves the current screen as it is.
        navController.graph = navGraph
    }

    fun getSource(): String {
        return source
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1000) {
            // An empty result array also counts as a denial, which covers a request that was
            // cancelled before the user answered.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showLongToast("Permission denied")
            }
        }
    }

}
