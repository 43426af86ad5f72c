/*
 * Shows the stored profile summary on the setup screen, lets the user jump to other editing
 * screens, and submits the stored profile as a create-user request. Every value comes from
 * preferenceHelper: bindProfileData fills the views, and two buttons assemble the same
 * CreateUserRequest through buildRequest and hand it to SetupPortfolioViewModel.createUser.
 * observeSetupResult then reacts to the success posted on resultLiveData by saving the user state,
 * mode and theme, opening the next screen and finishing the activity. The skip button sets
 * isEditing first, which makes that success open the dashboard instead of the QA onboarding.
 */
package com.quarilia.presentation.view.profile.setupportfolio

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton

class SetupPortfolioFragment : BaseFragment<SetupPortfolioViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_setup_portfolio
    }

    /**
     * The screen view is logged before super.onAttach, under utils.setupPortfolio and the class's
     * simple name.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.setupPortfolio,
            SetupPortfolioFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    /**
     * Each navigation listener passes a one-entry bundle: user_image for the profile screen,
     * edit_age for age selection and edit_name for the user name screen.
     */
    override fun initView() {
        hideActivityProgress()
        viewModel.viewModelName
        bindProfileData()
        if (arguments != null && requireArguments().containsKey("edit_avatar")) {
            requireArguments().getInt("edit_avatar")
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvUserName).setOnClickListener { view ->
            val bundle = bundleOf("user_image" to "user_image")
            findNavController().navigate(
                R.id.action_navigation_setup_portfolio_fragment_to_navigation_profile_fragment,
                bundle
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAge)
            .setOnClickListener { view ->
                val bundle = bundleOf("edit_age" to "EDIT_AGE")
                findNavController()
                    .navigate(R.id.action_navigation_setup_portfolio_fragment_to_navigation_select_age_fragment, bundle)
            }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCallThem)
            .setOnClickListener { view ->
                val bundle = bundleOf("edit_name" to "edit_name")
                findNavController().navigate(
                    R.id.action_navigation_setup_portfolio_fragment_to_navigation_user_name,
                    bundle
                )
            }
        // The dob is year-month-date from preferences, or year-01-01 when no date is stored; year
        // 1990, month 05 and date 07 give 1990-05-07, while year 1990 with an empty date gives
        // 1990-01-01 and ignores the month.
        requireView().findViewById<QuariLiaButton>(ViewIds.btMainActivity)
            .setOnClickListener { view ->
                val dob = if (TextUtils.isEmpty(preferenceHelper.getDate("")
                        .toString())
                ) preferenceHelper.getYear("").toString() + "-01-01" else preferenceHelper.getYear(
                    "").toString() + "-" + preferenceHelper.getMonth("") + "-" + preferenceHelper.getDate(
                    "")
                // Besides the preference values, buildRequest receives, by position, empty strings
                // for googleId, lastMode, lastName, mobileIsd, password and registrationType,
                // "Yes" for isVerified, true for registered and 0 for themeMode; the stored user
                // name becomes firstName.
                val createUserRequest = buildRequest(
                    preferenceHelper.getAvatarId(0),
                    preferenceHelper.getClientId("").toString(),
                    dob,
                    preferenceHelper.getUserEmail(""),
                    preferenceHelper.getUserName("").toString(),
                    "",
                    "Yes",
                    "",
                    "",
                    "",
                    preferenceHelper.getMobileNum("").toString(),
                    "",
                    true,
                    "",
                    0,
                    preferenceHelper.getAuthToken(),
                    preferenceHelper.getUserId()
                )
                viewModel.createUser(createUserRequest)
            }
        // Builds the same request as the main button but sets isEditing first, so the success
        // observer opens the dashboard rather than QA onboarding.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvSkip)
            .setOnClickListener { view ->
                isEditing = true
                val dob = if (TextUtils.isEmpty(preferenceHelper.getDate("")
                        .toString())
                ) preferenceHelper.getYear("").toString() + "-01-01" else preferenceHelper.getYear(
                    "").toString() + "-" + preferenceHelper.getMonth("") + "-" + preferenceHelper.getDate(
                    "")
                val createUserRequest = buildRequest(
                    preferenceHelper.getAvatarId(0),
                    preferenceHelper.getClientId("").toString(),
                    dob,
                    preferenceHelper.getUserEmail(""),
                    preferenceHelper.getUserName("").toString(),
                    "",
                    "Yes",
                    "",
                    "",
                    "",
                    preferenceHelper.getMobileNum("").toString(),
                    "",
                    true,
                    "",
                    0,
                    preferenceHelper.getAuthToken(),
                    preferenceHelper.getUserId()
                )
                viewModel.createUser(createUserRequest)
            }
        observeSetupResult()
    }

    /**
     * Fills the header from preferences: the name only when non-empty, the age as "25 Yrs" for a
     * stored 25, and one contact line in which the mobile number takes precedence over email.
     */
    private fun bindProfileData() {
        val name = preferenceHelper.getUserName("").toString()
        val mobileNo = preferenceHelper.getMobileNum("").toString()
        val email = preferenceHelper.getUserEmail("").toString()
        val dobDay = preferenceHelper.getAge(0).toString()
        if (name.length > 0) {
            val textProfile = requireView().findViewById<AppCompatTextView>(ViewIds.text_profile)
            textProfile.text = name
        }
        if (dobDay.length > 0) {
            val textAge = requireView().findViewById<AppCompatTextView>(ViewIds.text_age)
            textAge.text = "$dobDay Yrs"
        }
        // With a mobile number, only text_mobile stays visible and shows it; both edit labels and
        // the email line are hidden.
        if (mobileNo.length > 0) {
            val textEmail = requireView().findViewById<AppCompatTextView>(ViewIds.text_email)
            textEmail.setVisibility(View.GONE)
            val textEmailEdit = requireView().findViewById<AppCompatTextView>(ViewIds.text_email_edit)
            textEmailEdit.setVisibility(View.GONE)
            val textMobile = requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile)
            textMobile.setVisibility(View.VISIBLE)
            val textMobileEdit = requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile_edit)
            textMobileEdit.setVisibility(View.GONE)
            val textViewMobile = requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile)
            textViewMobile.text = mobileNo
        } else if (email.length > 0) {
            val textMobile = requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile)
            textMobile.setVisibility(View.GONE)
            val textMobileEdit = requireView().findViewById<AppCompatTextView>(ViewIds.text_mobile_edit)
            textMobileEdit.setVisibility(View.GONE)
            val textEmail = requireView().findViewById<AppCompatTextView>(ViewIds.text_email)
            textEmail.setVisibility(View.VISIBLE)
            val textEmailEdit = requireView().findViewById<AppCompatTextView>(ViewIds.text_email_edit)
            textEmailEdit.setVisibility(View.GONE)
            val textViewEmail = requireView().findViewById<AppCompatTextView>(ViewIds.text_email)
            textViewEmail.text = email
        }
        // A stored image reference is loaded with ic_avatar_1 as the placeholder while it loads;
        // without one, ic_avatar_1 itself is loaded.
        if (!TextUtils.isEmpty(preferenceHelper.getUserImage("").toString())) {
            (Glide.with(this@SetupPortfolioFragment).asBitmap().placeholder(R.drawable.ic_avatar_1) as RequestBuilder<*>).load(
                preferenceHelper.getUserImage(""))
                .into(requireView().findViewById<AppCompatImageView>(ViewIds.ivAvatar))
        } else {
            Glide.with(this@SetupPortfolioFragment).asBitmap().load(
                R.drawable.ic_avatar_1).into(requireView().findViewById<AppCompatImageView>(ViewIds.ivAvatar))
        }
    }

    /**
     * Observes with the fragment as lifecycle owner and acts only on SUCCESS; other statuses fall
     * into an empty branch here.
     */
    private fun observeSetupResult() {
        viewModel.resultLiveData.observe(this) { portfolioUserDataResponseWrapper ->
            when (portfolioUserDataResponseWrapper.status) {
                ResourceStatus.SUCCESS -> {
                    // A success whose data lacks geniePoints or geniePointRewarded throws
                    // NullPointerException from the observer, before any preference is written or
                    // any navigation happens.
                    val geniePoints = portfolioUserDataResponseWrapper.data?.geniePoints
                    if (geniePoints != null) {
                        this@SetupPortfolioFragment.geniePoints = geniePoints
                        val geniePointRewarded = portfolioUserDataResponseWrapper.data!!.geniePointRewarded
                        if (geniePointRewarded != null) {
                            this@SetupPortfolioFragment.geniePointRewarded = geniePointRewarded
                            // Both branches store the default user state, the Pro mode and
                            // DarkTheme before navigating, then finish the hosting activity so
                            // back navigation does not return to it.
                            if (isEditing) {
                                preferenceHelper.setUserState(AppConstants.ACCESSOR.getDefault())
                                preferenceHelper.saveUserMode("Pro")
                                preferenceHelper.saveThemeType("DarkTheme")
                                // The dashboard receives a bundle whose From entry is an empty
                                // string.
                                val bundle = bundleOf("From" to "")
                                navigator.openDashBoard(requireContext(), bundle)
                                activity?.finish()
                            } else {
                                preferenceHelper.setUserState(AppConstants.ACCESSOR.getDefault())
                                preferenceHelper.saveUserMode("Pro")
                                preferenceHelper.saveThemeType("DarkTheme")
                                navigator.openQaOnBoarding(getHostContext())
                                activity?.finish()
                            }
                        } else {
                            throw NullPointerException()
                        }
                    } else {
                        throw NullPointerException()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Copies each argument into the CreateUserRequest field of the same name, including firstName
     * and token. The single avatarId goes to avatar when getUserImageType returns 0 and to
     * mediaLocationId for any other value, so only one of the two is set here.
     */
    private fun buildRequest(
        avatarId: Int, clientId: String, dob: String, email: String,
        firstName: String, googleId: String, isVerified: String, lastMode: String,
        lastName: String, mobileIsd: String, mobileNo: String, password: String,
        registered: Boolean, registrationType: String, themeMode: Int,
        token: String, userId: String
    ): CreateUserRequest {
        val createUserRequest = CreateUserRequest()
        createUserRequest.clientId = clientId
        createUserRequest.email = email
        createUserRequest.mobileNo = mobileNo
        createUserRequest.token = token
        createUserRequest.dob = dob
        createUserRequest.firstName = firstName
        createUserRequest.googleId = googleId
        createUserRequest.isVerified = isVerified
        createUserRequest.lastMode = lastMode
        createUserRequest.lastName = lastName
        createUserRequest.mobileIsd = mobileIsd
        createUserRequest.mobileNo = mobileNo
        createUserRequest.password = password
        createUserRequest.registered = registered
        createUserRequest.registrationType = registrationType
        createUserRequest.themeMode = themeMode
        createUserRequest.userId = userId
        if (preferenceHelper.getUserImageType() == 0) {
            createUserRequest.avatar = avatarId
        } else {
            createUserRequest.mediaLocationId = avatarId
        }
        return createUserRequest
    }

    /**
     * Set only by the skip button; it selects the dashboard route in observeSetupResult and is
     * never reset in this class.
     */
    private var isEditing: Boolean = false
    /**
     * geniePoints and geniePointRewarded hold the values of the last successful result, stored by
     * observeSetupResult before it navigates.
     */
    private var geniePoints = 0
    private var geniePointRewarded: Boolean = false
}
