package com.quarilia.onboarding

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.jama.carouselview.CarouselView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.market.tap
import com.quarilia.dashboard.drawerRow
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import com.quarilia.presentation.view.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A user with an incomplete profile enters a name, then in the profile screens picks an avatar and a birth date,
 * from the set-up screen picks a photo instead (the avatars hidden) and saves (the photo uploaded), going
 * on to the questionnaire; after a new sign-in My account shows the photo,
 * and the next launch opens the dashboard.
 */
class ProfileSetupTest : AppTest() {
    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    private fun click(screen: ProfileActivity, button: Int, label: String) =
        tap(screen.findViewById<View>(button).findViewById(R.id.button_wrapper), label)

    /** The avatar carousel, once the avatars are listed in it. */
    private fun avatars(screen: ProfileActivity): CarouselView {
        waitFor("the avatars") { screen.findViewById<CarouselView>(ViewIds.carouselView1)?.size == 3 }
        return screen.findViewById(ViewIds.carouselView1)
    }

    /** A photo in the device's gallery, as its picker hands it back. */
    private fun photo(): android.net.Uri {
        val uri = android.net.Uri.parse("content://com.quarilia.test.media/images/me.png")
        org.robolectric.Robolectric.setupContentProvider(com.quarilia.genie.PickedImageProvider::class.java, "com.quarilia.test.media")
        val png = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2E7D32.toInt()) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        return uri
    }

    @Test
    fun aNameAvatarAndBirthDateSaveTheProfileAndEarnGeniePoints() {
        signIn(3107)
        val login = start(LoginActivity::class.java, nextScreen(start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))))
        assertEquals(R.id.navigation_user_name, login.findNavController(R.id.nav_host_otp_fragment).currentDestination?.id)

        // A blank name doesn't go on.
        tap(login.findViewById(R.id.bt_next), "Next")
        settle()
        assertTrue(shadowOf(login).nextStartedActivity == null)

        login.findViewById<EditText>(R.id.ed_user_name).setText("Asha Rao ")
        tap(login.findViewById(R.id.bt_next), "Next")
        assertEquals("Asha Rao", preferences.getUserName())
        val profile = start(ProfileActivity::class.java, nextScreen(login))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        assertEquals(R.id.navigation_profile_fragment, nav.currentDestination?.id)
        avatars(profile)
        click(profile, ViewIds.btn_next, "Next")
        waitFor("the birth date screen") { profile.findViewById<View>(R.id.ed_select_date) != null }
        assertEquals(R.id.navigation_select_age_fragment, nav.currentDestination?.id)
        profile.findViewById<EditText>(R.id.ed_select_date).setText("15")
        profile.findViewById<EditText>(R.id.ed_select_month).setText("04")
        profile.findViewById<EditText>(R.id.ed_select_year).setText("1990")
        click(profile, R.id.sumbitDoB, "Submit")
        waitFor("the set-up screen") { profile.findViewById<View>(ViewIds.btMainActivity) != null }
        assertEquals(R.id.navigation_setup_portfolio_fragment, nav.currentDestination?.id)

        // The avatar row opens the avatars again: a photo is picked from its card instead, the avatars hide,
        // and Next (the photo uploaded) brings the set-up screen back.
        tap(profile.findViewById(ViewIds.tvUserName), "Change avatar")
        val carousel = avatars(profile)
        shadowOf(profile.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(profile.findViewById(ViewIds.cl_upload_pic), "Upload pic")
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, shadowOf(profile).nextStartedActivity.action)   // the gallery's picker
        shadowOf(profile).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(photo()))
        assertTrue(!carousel.isShown && profile.findViewById<View>(ViewIds.cl_choose_avatar).isShown)
        click(profile, ViewIds.btn_next, "Next")
        waitFor("the set-up screen") { profile.findViewById<View>(ViewIds.btMainActivity) != null }

        click(profile, ViewIds.btMainActivity, "Save")
        waitFor("the saved profile") { calls("api/v1/user/secured/3107").size == 1 }
        assertTrue(calls("s3/v2/upload").single().body.contains("filename=\"profile.png\""))
        val sent = calls("api/v1/user/secured/3107").single()
        assertEquals("PUT", sent.method)
        assertEquals("Asha Rao", sent.json()["firstName"].asString)
        assertEquals("1990-04-15", sent.json()["dob"].asString)
        assertEquals(4, sent.json()["mediaLocationId"].asInt)   // the upload's id, after the three avatars'
        // A first completion earns genie points and goes on to the questionnaire.
        val next = nextScreen(profile)
        assertEquals("QASwipeActivity", next.component!!.className.substringAfterLast('.'))
        val account = (server.store.all("accounts").single() as Map<*, *>)["3107"] as com.google.gson.JsonObject
        assertEquals(100, account["geniePoints"].asInt)
        assertTrue(profile.isFinishing)

        // After a new sign-in My account shows the photo (green) in the profile picture.
        signInWithPassword("asha@example.com")
        val dashboard = start(DashBoardActivity::class.java)
        drawerRow(dashboard, R.id.text_drawer_my_account, "My account")
        val myAccount = start(com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity::class.java, nextScreen(dashboard))
        val picture = myAccount.findViewById<android.widget.ImageView>(R.id.iv_profile_picture)
        waitFor("the photo") { picture.drawable is android.graphics.drawable.BitmapDrawable }
        val image = (picture.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertEquals(0xFF2E7D32.toInt(), image.getPixel(image.width / 2, image.height / 2))

        // The completed profile is remembered: the next launch opens the dashboard.
        val splash = start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        assertEquals("DashBoardActivity", nextScreen(splash).component!!.className.substringAfterLast('.'))
    }

    /** A birth date a day short of sixteen years (the date picker's limit) is refused: no age is saved and the birth date screen stays. */
    @Test
    fun aBirthDateADayShortOfSixteenYearsStaysOnTheBirthDateScreen() {
        signIn(3108)
        val login = start(LoginActivity::class.java, nextScreen(start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))))
        login.findViewById<EditText>(R.id.ed_user_name).setText("Kiran Mehta")
        tap(login.findViewById(R.id.bt_next), "Next")
        val profile = start(ProfileActivity::class.java, nextScreen(login))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        avatars(profile)
        click(profile, ViewIds.btn_next, "Next")
        waitFor("the birth date screen") { profile.findViewById<View>(R.id.ed_select_date) != null }
        // Tomorrow, sixteen years back: the user turns sixteen only tomorrow.
        val birth = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.YEAR, -16) }
        profile.findViewById<EditText>(R.id.ed_select_date).setText("%02d".format(birth.get(java.util.Calendar.DAY_OF_MONTH)))
        profile.findViewById<EditText>(R.id.ed_select_month).setText("%02d".format(birth.get(java.util.Calendar.MONTH) + 1))
        profile.findViewById<EditText>(R.id.ed_select_year).setText(birth.get(java.util.Calendar.YEAR).toString())
        click(profile, R.id.sumbitDoB, "Submit")
        settle()
        assertEquals(R.id.navigation_select_age_fragment, nav.currentDestination?.id)
        assertEquals(0, preferences.getAge(0))
    }

    /** On a device whose locale writes other digits (Arabic), a birth date typed in plain digits is taken. */
    @Test
    fun aBirthDateTypedOnAnArabicDeviceGoesOnToTheSetUpScreen() {
        signIn(3110)
        val login = start(LoginActivity::class.java, nextScreen(start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))))
        login.findViewById<EditText>(R.id.ed_user_name).setText("Kabir Shah")
        tap(login.findViewById(R.id.bt_next), "Next")
        val profile = start(ProfileActivity::class.java, nextScreen(login))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        avatars(profile)
        click(profile, ViewIds.btn_next, "Next")
        waitFor("the birth date screen") { profile.findViewById<View>(R.id.ed_select_date) != null }
        profile.findViewById<EditText>(R.id.ed_select_date).setText("15")
        profile.findViewById<EditText>(R.id.ed_select_month).setText("04")
        profile.findViewById<EditText>(R.id.ed_select_year).setText("1990")
        val locale = java.util.Locale.getDefault()
        try {
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag("ar-EG"))
            click(profile, R.id.sumbitDoB, "Submit")
        } finally {
            java.util.Locale.setDefault(locale)
        }
        waitFor("the set-up screen") { profile.findViewById<View>(ViewIds.btMainActivity) != null }
        assertEquals(R.id.navigation_setup_portfolio_fragment, nav.currentDestination?.id)
    }
}
