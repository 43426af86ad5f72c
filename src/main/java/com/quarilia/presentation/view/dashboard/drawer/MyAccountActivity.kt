/*
 * Shows and edits the signed-in user's account: name, birth date, contact details, photo and risk
 * profile. At start it reads the user id from preferences and asks the view model for the
 * portfolio template and the user record. Observers then fill the risk icons and the form. The
 * save button either sends a name update alone or runs the full save, which builds a
 * CreateUserRequest; the full save also runs whenever drawerLiveDataSource delivers data, and each
 * portfolioUserLiveData emission refetches the user. The mandate row runs an AppAuth
 * authorization-code flow when the stored AuthState needs a token refresh, and stores the
 * exchanged tokens in preferences.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserRequest
import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.MediaPost
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.portfolio.DashboardPfolioViewModel
import com.quarilia.presentation.view.utils.InputValidator
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.YearPickerDialogFragment
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_my_account.*
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic

class MyAccountActivity : BaseActivity<DashboardPfolioViewModel>(), View.OnClickListener {


     var nameTrimming:Boolean=false
    /**
     * Set by every text change in text_name, including programmatic ones, and cleared right after
     * populateUserDetails fills the name, so it is true only after user edits. The save button
     * uses it to pick a name update over a full save.
     */
    private var nameChanged: Boolean = false
    /**
     * Comes from the "UserProfileImage" intent extra; when non-empty it replaces whatever photo
     * the user record supplies.
     */
    private var profileImageUrl: String = ""
    private lateinit var recommendationModel: ShortSellDetails
    private lateinit var getUserModel: MediaPost
    /**
     * -1 means no year has been picked; the save button rejects a save while both this and the day
     * text are empty.
     */
    private var birthYear: Int = -1
    /**
     * Written by the date picker callback; saveUserDetails declares its own local age, so this
     * field is not what the save stores.
     */
    var age = 0

    override fun getLayoutId() = R.layout.activity_my_account

    override fun initView() {
        hideActionBar()
        // hasExtra only checks the key, so the !! calls throw if the extra holds null.
        if (intent != null && intent.hasExtra("UserProfileImage")) {
            profileImageUrl = intent.extras!!.getString("UserProfileImage")!!
        }

        loadInitialData()
        observeViewModels()
        // initAuthorization sets authState before the click listeners are attached, and the
        // mandate click dereferences it with !!.
        initAuthorization()
        setupClickListeners()
        setupDatePickers()
        setupSaveButton()
        setupNameWatcher()
    }

    private fun loadInitialData() {
        recommendationModel = ShortSellDetails()
        getUserModel = MediaPost()

        // With an empty user id nothing is fetched and the form stays blank; a non-numeric id
        // makes toInt throw.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.fetchPortfolioTemplate(
                GetPortfolioTemplateRequest(preferenceHelper.userId.toInt())
            )
            viewModel.fetchUser(
                GetUserRequest(preferenceHelper.userId.toInt())
            )
        }
    }

    private fun observeViewModels() {
        // The symbol and orderType texts get padding spaces on opposite sides, and the icons are
        // refreshed only when orderType is non-null, even though the symbol icons do not depend on
        // it.
        viewModel.dashboardLiveData.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    recommendationModel = response.data!!
                    if (recommendationModel.symbol != null) {
                        text_risk_profile_value.text = "${recommendationModel.symbol}  "
                    } else {
                        text_risk_profile_value.text = ""
                    }
                    if (response.data?.orderType != null) {
                        text_investor_value.text = "  ${recommendationModel.orderType}"
                    } else {
                        text_investor_value.text = ""
                    }
                    if (response.data?.orderType != null) {
                        applyRecommendation(recommendationModel)
                    }
                }
                else -> Unit
            }
        }

        // Each successful user response replaces the cached model and refills every form field
        // from it.
        viewModel.userLiveDataSource.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    getUserModel = response.data!!
                    applyUserModel(getUserModel)
                }
                else -> Unit
            }
        }

        // The observer ignores the response status, so any emission shows the success snackbar and
        // refetches the user so the form shows the stored values.
        viewModel.portfolioUserLiveData.observe(this) {
            showSuccessSnackbar("User details updated successfully", bgView)
            viewModel.fetchUser(
                GetUserRequest(preferenceHelper.userId.toInt()))
        }

        // Any emission carrying non-null data triggers the full save, whatever its status.
        viewModel.drawerLiveDataSource.observe(this) { response ->
            if (response.data != null) {
                onSaveRequested()
            }
        }
    }

    private fun applyRecommendation(recommendation: ShortSellDetails) {
        updateRiskProfileIcons(recommendation)
    }

    /**
     * The checks are independent ifs, so when several keywords match, the last one wins: a symbol
     * "Moderate Growth" first shows growth, then moderate, and ends with only moderate visible. A
     * symbol with no keyword leaves the icons as they were.
     */
    private fun updateRiskProfileIcons(recommendation: ShortSellDetails) {
        val symbol = recommendation.symbol ?: ""
        val orderType = recommendation.orderType ?: ""

        if (symbol.contains("Growth")) {
            growth.visibility = View.VISIBLE
            balanced.visibility = View.INVISIBLE
            moderate.visibility = View.INVISIBLE
            conservative.visibility = View.INVISIBLE
            aggressive.visibility = View.INVISIBLE
        }

        if (symbol.contains("Aggressive")) {
            growth.visibility = View.INVISIBLE
            balanced.visibility = View.INVISIBLE
            moderate.visibility = View.INVISIBLE
            conservative.visibility = View.INVISIBLE
            aggressive.visibility = View.VISIBLE
        }

        if (symbol.contains("Conservative")) {
            growth.visibility = View.INVISIBLE
            balanced.visibility = View.INVISIBLE
            moderate.visibility = View.INVISIBLE
            conservative.visibility = View.VISIBLE
            aggressive.visibility = View.INVISIBLE
        }

        if (symbol.contains("Balanced")) {
            growth.visibility = View.INVISIBLE
            balanced.visibility = View.VISIBLE
            moderate.visibility = View.INVISIBLE
            conservative.visibility = View.INVISIBLE
            aggressive.visibility = View.INVISIBLE
        }

        if (symbol.contains("Moderate")) {
            growth.visibility = View.INVISIBLE
            balanced.visibility = View.INVISIBLE
            moderate.visibility = View.VISIBLE
            conservative.visibility = View.INVISIBLE
            aggressive.visibility = View.INVISIBLE
        }


        // Same last-match rule for order type: "Short Medium" ends with only ic_medium visible,
        // because Medium is tested last.
        if (orderType.contains("Long")) {
            ic_short.visibility = View.INVISIBLE
            ic_medium.visibility = View.INVISIBLE
            ic_long.visibility = View.VISIBLE
        }

        if (orderType.contains("Short")) {
            ic_short.visibility = View.VISIBLE
            ic_medium.visibility = View.INVISIBLE
            ic_long.visibility = View.INVISIBLE
        }

        if (orderType.contains("Medium")) {
            ic_short.visibility = View.INVISIBLE
            ic_medium.visibility = View.VISIBLE
            ic_long.visibility = View.INVISIBLE
        }
    }

    private fun applyUserModel(user: MediaPost) {
        populateUserDetails(user)
    }

    private fun setupDatePickers() {
        // Day and month start hidden.
        text_day.makeViewsGone()
        text_month.makeViewsGone()

        // The callback stores the picked year in birthYear and text_year, which is the only place
        // birthYear is set.
        yearPickerDialog = YearPickerDialogFragment(
            preferenceHelper.themeName,
            this@MyAccountActivity,
            { year ->
                birthYear = year
                text_year.text = year.toString()
            }
        ).apply {
            onCreateDialog(null)
        }

        // The picked date is formatted and split on "/", so day and month come from the first two
        // tokens: 5 March gives "05" and "03". The year token is used only to compute age and is
        // never written to text_year.
        text_day.setOnClickListener {
            val datePickerHelper = DatePickerHelper(this) { date ->
                val dateFormat = SimpleDateFormat(
                    DatePickerHelper.getDatePattern("dd/MM/yyyy"),
                    Locale.getDefault()
                )
                val dayFormat = SimpleDateFormat("EEEE")
                val dateString = dateFormat.format(date.calendar.time)
                val dateTokens = dateString.split("/")
                val day = dateTokens[0]
                val month = dateTokens[1]
                val year = dateTokens[2]

                text_day.text = day
                text_month.text = month

                age = ThemeDateUtils.calculateAge(year.toInt(), month.toInt(), day.toInt())
                preferenceHelper.saveAge(age)
            }
            // The newest selectable date is 16 years before today.
            val maxDate = DatePickerHelper.getCalendarYearsFromNow(-16).time
            datePickerHelper.showWithMaxDate(maxDate)
        }

        // Tapping the month opens the same day picker, since one dialog sets both fields.
        text_month.setOnClickListener {
            text_day.performClick()
        }

        text_year.setOnClickListener {
            yearPickerDialog.showDialog()
        }
    }

    private fun setupClickListeners() {
        ic_back.setOnClickListener(this)
        text_edit.setOnClickListener(this)
        text_edit_email.setOnClickListener(this)
        text_edit_mobile.setOnClickListener(this)
        rl_mandate.setOnClickListener(this)
    }

    /**
     * Checks run in order: empty name, then no day and no year, then an edited name, which sends
     * only UpdateNameRequest and skips the full save. The non-empty test in the third branch
     * always holds there, because the first branch already caught an empty name.
     */
    private fun setupSaveButton() {
        il_android_btn.setOnClickListener {
            if (TextUtils.isEmpty(text_name.text.toString())) {
                showErrorSnackbar("Name can not be empty", null)
            } else if (text_day.text.toString().isEmpty() && birthYear == -1) {
                showErrorSnackbar("Select birth year", null)
            } else if (!TextUtils.isEmpty(text_name.text.toString()) && nameChanged) {
                viewModel.updateUserName(UpdateNameRequest(text_name.text.toString()))
            } else {
                onSaveRequested()
            }
        }
    }

    private fun setupNameWatcher() {
        text_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameChanged = true
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // The flag keeps the setText below from re-entering this trim
                    if (!nameTrimming && text_name.text.toString().startsWith(" ")) {
                        nameTrimming = true
                        // trim strips both ends, so " Ann " becomes "Ann"; this setText fires
                        // onTextChanged again and leaves nameChanged true.
                        text_name.setText(text_name.text.toString().trim())

                    }
                    // Reset on every pass, so only the nested call raised by setText sees the flag
                    // set.
                    nameTrimming = false

                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.logInfo("Input exception ${Unit} ${e.message}")
                    LogUtils.logMessage(e.message)
                }
            }
        })
    }

    private fun onSaveRequested() {
        saveUserDetails()
    }

    /**
     * With no day selected, age is the current year minus birthYear and the date is fixed to
     * January 1st, so year Y gives "Y-01-01". Otherwise the date is built year-month-day from the
     * three text fields, the order populateUserDetails parses back.
     */
    private fun saveUserDetails() {
        val bundle = Bundle()
        bundle.putString("", "")

        val birthDate: String
        val age: Int

        if (text_day.text.toString().isEmpty()) {
            age = Calendar.getInstance().get(Calendar.YEAR) - birthYear
            birthDate = "$birthYear-01-01"
        } else {
            // The year here comes from text_year, which only the year picker and a loaded record
            // fill, so a non-numeric or empty year makes toInt throw.
            age = ThemeDateUtils.calculateAge(
                text_year.text.toString().toInt(),
                text_month.text.toString().toInt(),
                text_day.text.toString().toInt()
            )
            birthDate =
                text_year.text.toString().toInt().toString() + "-" + text_month.text + "-" + text_day.text.toString()
        }

        // Age and name go to preferences before the request is sent, whatever its outcome.
        preferenceHelper.saveAge(age)
        preferenceHelper.saveName(text_name.text.toString())

        // Only dob comes from this form; the other values come from preferences or are fixed:
        // verified "Yes", registered true, theme mode 0 and blank strings for the rest.
        viewModel.createUser(
            buildCreateUserRequest(
                avatarId = preferenceHelper.getAvatarId(0),
                clientId = preferenceHelper.getClientId("").toString(),
                dob = birthDate,
                email = preferenceHelper.getEmail(""),
                firstName = preferenceHelper.getFirstName("").toString(),
                googleId = "",
                verified = "Yes",
                lastMode = "",
                lastName = "",
                mobileIsd = "",
                mobileNo = preferenceHelper.getMobileNo("").toString(),
                password = "",
                registered = true,
                registrationType = "",
                themeMode = 0,
                token = preferenceHelper.userToken,
                userId = preferenceHelper.userId
            )
        )
    }

    /**
     * Copies each argument onto a fresh CreateUserRequest and returns it.
     */
    private fun buildCreateUserRequest(
        avatarId: Int,
        clientId: String,
        dob: String,
        email: String,
        firstName: String,
        googleId: String,
        verified: String,
        lastMode: String,
        lastName: String,
        mobileIsd: String,
        mobileNo: String,
        password: String,
        registered: Boolean,
        registrationType: String,
        themeMode: Int,
        token: String,
        userId: String
    ): CreateUserRequest {
        val request = CreateUserRequest()
        request.clientId = clientId
        request.email = email
        request.mobileNo = mobileNo
        request.token = token
        request.dob = dob
        request.firstName = firstName
        request.googleId = googleId
        request.isVerified = verified
        request.lastMode = lastMode
        request.lastName = lastName
        request.mobileIsd = mobileIsd
        request.mobileNo = mobileNo
        request.password = password
        request.registered = registered
        request.registrationType = registrationType
        request.themeMode = themeMode
        request.userId = userId
        // The same id goes to avatar when the stored avatar type is 0, and to mediaLocationId for
        // any other type.
        if (preferenceHelper.getAvatarType() == 0) {
            request.avatar = avatarId
        } else {
            request.mediaLocationId = avatarId
        }
        return request
    }

    /**
     * Maps MediaPost fields onto the form: title plus subtitle is the display name, author the
     * username, url the mobile number, description the email and caption the birth date.
     */
    private fun populateUserDetails(user: MediaPost) {
        val fullName = user.title
        val displayName = user.title + user.subtitle
        val username = user.author.toString()
        val mobileNo = user.url.toString()
        val email = user.description
        val dobRaw = user.caption.toString()
        val location = user.location
        val photo = user.status?.info?.label
        var photoUrl = ""

        // The location URL wins over the status label; profileImageUrl, checked next, overrides
        // both.
        photoUrl = when {
            !TextUtils.isEmpty(location?.url) -> location?.url.toString()
            !TextUtils.isEmpty(photo) -> photo.toString()

            else -> ""
        }

        if (!TextUtils.isEmpty(profileImageUrl)) {
            photoUrl = profileImageUrl
        }
        // The caption is read as year-month-day: "y-m-d" fills year, month and day, and a value
        // with fewer than three parts leaves the date fields untouched.
        val tokens = dobRaw.split("-")
        if (tokens.size > 2) {
            val day = tokens[2]
            val month = tokens[1]
            val year = tokens[0]

            if (dobRaw.isNotEmpty()) {
                text_day.text = day
                text_month.text = month
                text_year.text = year
            }
        }

        // Title and subtitle are joined without a separator before title-casing. setText trips the
        // watcher, so nameChanged is cleared afterwards to keep loaded data from counting as an
        // edit.
        if (!TextUtils.isEmpty(fullName)) {
            text_name.setText(InputValidator.toTitleCase(displayName))
            text_profile_name.text = InputValidator.toTitleCase(displayName)
            nameChanged = false
        }

        // An empty mobile number clears both mobile and username and reveals the mobile edit link.
        if (mobileNo.isNotEmpty()) {
            et_mobile.setText(mobileNo)
            et_username.setText(username)
        } else {
            et_mobile.setText("")
            et_username.setText("")
            text_edit_mobile.makeViewsVisible()
        }

        // A missing email, or one on the placeholder domain tested here, counts as no email: the
        // field is cleared and the email edit link is shown.
        if (email?.isNotEmpty() == true && !email.endsWith("@sso.example")) {
            et_email.setText(email)
        } else {
            text_edit_email.makeViewsVisible()
            et_email.setText("")
        }

        // The avatar drawable is the placeholder while a URL loads, and is loaded directly when
        // there is no URL.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(photoUrl)
                .into(iv_profile_picture)
        } else {
            Glide.with(this)
                .asBitmap()
                .load(R.drawable.ic_avatar_1)
                .into(iv_profile_picture)
        }
    }

    /**
     * The three edit actions open the same profile screen and differ only in the "From" extra.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_back -> {
                setResult(RESULT_OK)
                finish()
            }
            R.id.text_edit -> {
                val bundleEditName = Bundle().apply {
                    putString("From", "account")
                }
                navigator.openProfile(this@MyAccountActivity, bundleEditName)
            }
            R.id.text_edit_email -> {
                val emailBundle = Bundle().apply {
                    putString("From", "EditEmail")
                }
                navigator.openProfile(this@MyAccountActivity, emailBundle)
            }
            R.id.text_edit_mobile -> {
                val phoneBundle = Bundle().apply {
                    putString("From", "EditMobile")
                }
                navigator.openProfile(this@MyAccountActivity, phoneBundle)
            }
            R.id.rl_mandate -> {
                // A token that needs refreshing sends the user through browser authorization;
                // otherwise the mandate list opens directly.
                if (authState!!.needsTokenRefresh) {
                    showLongToast(
                        this@MyAccountActivity,
                        "You will be redirected to our partner site...."
                    )
                    startMandateFlow()
                } else {
                    prepareMandateNavigation()
                    navigator.openMandateList(this@MyAccountActivity)
                }
            }
        }
    }

    /**
     * For request 5555 the email extra is checked first, so a result carrying both updates only
     * the email. Each applied value hides its edit link.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 5555 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("EmailId") && data.extras?.getString("EmailId") != null) {
                et_email.setText(data.extras?.getString("EmailId")!!)
                text_edit_email.makeViewsGone()
            } else if (data != null && data.hasExtra("MobileNumber") && data.extras?.getString("MobileNumber") != null) {
                et_mobile.setText(data.extras?.getString("MobileNumber")!!)
                text_edit_mobile.makeViewsGone()
            }
        }

        // Any result for 302, whatever its resultCode, goes to the auth handler, and data must be
        // non-null.
        if (requestCode == 302) {
            handleAuthResponse(data!!)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * authRequest is built in initAuthorization; the result comes back through onActivityResult
     * with code 302.
     */
    private fun startMandateFlow() {
        startActivityForResult(
            authService?.getAuthorizationRequestIntent(authRequest!!),
            302
        )
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MyAccountActivity::class.java)
        }
    }

    /**
     * The setup-status observer is registered after super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeSetupStatus()
    }

    /**
     * On success the server message is shown as a toast only when it is non-empty; other statuses
     * are ignored.
     */
    private fun observeSetupStatus() {
        viewModel.oroWealthSetupLiveDataSource.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                 if (!TextUtils.isEmpty(response.message)) {
                     response.message?.let { showLongToast(this, it) }
                 }
                }

                else -> Unit
            }
        }
    }

    private lateinit var yearPickerDialog: YearPickerDialogFragment

   /**
    * Endpoints are the base URL plus "oauth/authorize" and "oauth/token". The request asks for the
    * authorization-code response type with scope "read write".
    */
   private fun initAuthorization() {
        val config: AuthorizationServiceConfiguration
        config = AuthorizationServiceConfiguration(
            Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        val authRequestBuilder: AuthorizationRequest.Builder
        authRequestBuilder = AuthorizationRequest.Builder(
            config,
            com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroClientId(""),
            "code",
            Uri.parse("sampleapp://oauth.example")
        )
        authRequestBuilder.setScope("read write")
        authRequest = authRequestBuilder.build()
        authService =
            AuthorizationService(this)
        // A stored serialized AuthState is restored; with none, a fresh state is built from the
        // config, which needs a token refresh and so sends the mandate click into the browser
        // flow.
        if (preferenceHelper.getOroAuthState()
                .isEmpty()
        ) {
            authState = AuthState(config)
        } else {
            authState = AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        }
    }


    /**
     * When the intent carries neither a response nor an error, the existing state is reused for a
     * token refresh. Otherwise a new AuthState replaces it and a code exchange is tried, which
     * does nothing if only an error came back.
     */
    private fun handleAuthResponse(mIntent: Intent) {
        val authorizationResponse = AuthorizationResponse.fromIntent(mIntent)
        val error = AuthorizationException.fromIntent(mIntent)

        if (authorizationResponse == null && error == null) {
            performFreshTokenAction(authService, authState!!)
        } else {
            authState = AuthState(
                authorizationResponse,
                error
            )
            exchangeAuthCode(authService, authorizationResponse, authState!!, authService2)
        }
    }

    /**
     * A null service does nothing. A failed refresh is only logged; on success the access token,
     * when present, and the serialized state go to preferences.
     */
    private fun performFreshTokenAction(
        authService: AuthorizationService?,
        mAuthRequest: AuthState
    ) {
        if (authService != null) {
            mAuthRequest.performActionWithFreshTokens(
                authService
            ) { accessToken, idToken, ex ->
                if (ex != null) {
                    Logger.logInfo(("fail to create updated auth token: " + ex.message))
                    return@performActionWithFreshTokens
                } else {
                    Logger.logDebug("Fresh tokens received")

                    if (accessToken != null) {
                        preferenceHelper.saveOroAccessToken(accessToken)
                    }
                    preferenceHelper.saveOroAuthState(
                        mAuthRequest.jsonSerializeString()
                    )
                }
            }
        }
    }

    /**
     * Created on the first read of authService2 and reused after that.
     */
    private val authServiceLazy: Lazy<ClientSecretBasic> = lazy { ClientSecretBasic("") }

    val authService2: ClientAuthentication
        get() = authServiceLazy.value


    /**
     * On a successful exchange the state is updated, and the token response JSON and access token
     * are stored. The token is then sent to the view model with the platform and numeric user id,
     * and finally the updated state is persisted so later launches restore it. Failures are only
     * logged and change nothing.
     */
    private fun exchangeAuthCode(
        authService: AuthorizationService?,
        authorizationResponse: AuthorizationResponse?,
        mAuthRequest: AuthState,
        authService2: ClientAuthentication
    ) {
        if (authorizationResponse != null) {
            Logger.logInfo("Handled Authorization Response")
            authService?.performTokenRequest(
                authorizationResponse.createTokenExchangeRequest(),
                authService2
            ) { tokenResponse, ex ->
                if (ex != null) {
                    Logger.logInfo("Token Exchange failed $ex")
                    Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                } else {
                    if (tokenResponse != null) {
                        mAuthRequest.update(tokenResponse, ex)
                        preferenceHelper.saveOroTokenResponse(tokenResponse.jsonSerializeString())

                        if (tokenResponse.accessToken != null) {
                            preferenceHelper.saveOroAccessToken(tokenResponse.accessToken!!)
                        }
                        val model = SaveOroWealthUserTokenRequest(
                            Platform.android.toString(),
                            tokenResponse.accessToken.toString(),
                            preferenceHelper.userId.toInt()
                        )
                        viewModel.saveOroWealthUserToken(model)
                        preferenceHelper.saveOroAuthState(
                            mAuthRequest.jsonSerializeString()
                        )

                        Logger.logInfo("Token Response received")
                    }
                }
            }
        }
    }

}
