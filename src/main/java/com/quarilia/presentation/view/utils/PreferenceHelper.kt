package com.quarilia.presentation.view.utils

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.search.model.SearchRequest2
import com.quarilia.presentation.view.utils.AppConstants.PrefKeys.PrefKeyValues

/**
 * Has no state of its own beyond mSp, and every read goes straight to it. Any helper built on the
 * same SharedPreferences therefore sees the same values at once.
 */
class PreferenceHelper(private val mSp: SharedPreferences) {

    // String
    fun saveBirthDate(value: String) = saveValue(PrefKeyValues.birthDate, value)

    /**
     * Returns Any? because getValueByType picks the read by the default's type. With a String
     * default the result is the stored string or that default, so callers must cast it.
     */
    fun getBirthDate(defValue: String = ""): Any? = getValueByType(PrefKeyValues.birthDate, defValue)

    fun saveDate(value: String) = saveValue(PrefKeyValues.date, value)

    fun getDate(defValue: String): Any? = getValueByType(PrefKeyValues.date, defValue)

    fun saveFilterType(value: String) = saveValue(PrefKeyValues.filterType, value)

    fun getFilterType(defValue: String): Any? = getValueByType(PrefKeyValues.filterType, defValue)

    fun saveKycDob(value: String) = saveValue(PrefKeyValues.kycDob, value)

    /**
     * The !! relies on getString returning the non-null default when the key is absent. An unsaved
     * date of birth therefore comes back as "" with the default argument.
     */
    fun getKycDob(defValue: String = ""): String = getRawString(PrefKeyValues.kycDob, defValue)!!

    fun saveKycMob(value: String) = saveValue(PrefKeyValues.kycMob, value)

    fun getKycMob(defValue: String = ""): String = getRawString(PrefKeyValues.kycMob, defValue)!!

    fun saveKycUsername(value: String) = saveValue(PrefKeyValues.kycUsername, value)

    /**
     * value.toString() turns a null argument into the text "null". That text is then stored and
     * returned by getAuthToken like any token; the other String? savers below convert null the
     * same way.
     */
    fun saveAuthToken(value: String?) = saveValue(PrefKeyValues.authToken, value.toString())

    fun getAuthToken(): String = getRawString(PrefKeyValues.authToken, "")!!

    fun saveClientId(value: String?) = saveValue(PrefKeyValues.clientId, value.toString())

    /**
     * Reads PrefKeyValues.clientId, which saveClientId and saveRequestId write. This is a
     * different key from the ORO_CLIENT_ID_KEY read by getOroInvestorId.
     */
    fun getClientId(defValue: String): Any? = getValueByType(PrefKeyValues.clientId, defValue)

    fun saveDeviceId(value: String) = saveValue(PrefKeyValues.deviceId, value)

    /**
     * The parameter is the fallback returned when no device id is stored. saveDeviceToken and
     * setDeviceToken write this same key.
     */
    fun getDeviceId(value: String): String? = getRawString(PrefKeyValues.deviceId, value)

    fun saveJwtToken(value: String?) = saveValue(PrefKeyValues.jwtToken, value.toString())

    fun getJwtToken(): String = getRawString(PrefKeyValues.jwtToken, "")!!

    fun saveMobileNum(value: String) = saveValue(PrefKeyValues.mobileNum, value)

    /**
     * The result is the stored number or defValue. getMobile and getPhoneNumber read through here,
     * and clearAllSettings removes the key.
     */
    fun getMobileNum(defValue: String = ""): String? = getRawString(PrefKeyValues.mobileNum, defValue)

    fun saveOroAuthResp(value: String) = saveValue(PrefKeyValues.oroAuthResp, value)

    fun getOroAuthResp(defValue: String = ""): Any? = getValueByType(PrefKeyValues.oroAuthResp, defValue)

    fun saveOroAuthState(value: String) = saveValue(PrefKeyValues.oroAuthState, value)

    fun getOroAuthState(defValue: String = ""): String = getRawString(PrefKeyValues.oroAuthState, defValue)!!

    fun saveOroAuthTokenKey(value: String) = saveValue(PrefKeyValues.oroAuthToken, value)

    fun getOroAuthTokenKey(defValue: String = ""): Any? = getValueByType(PrefKeyValues.oroAuthToken, defValue)

    fun saveOroHeaderTokenKey(value: String) = saveValue(PrefKeyValues.oroHeaderToken, value)

    fun getOroHeaderTokenKey(defValue: String = ""): Any? = getValueByType(PrefKeyValues.oroHeaderToken, defValue)

    fun savePortfolioName(value: String) = saveValue(PrefKeyValues.portfolioName, value)

    fun getPortfolioName(defValue: String = ""): Any? = getValueByType(PrefKeyValues.portfolioName, defValue)

    fun savePortfolioReturns(value: String) = saveValue(PrefKeyValues.portfolioReturns, value)

    fun saveProfileName(value: String) = saveValue(PrefKeyValues.profileName, value)

    fun getProfileName(defValue: String = ""): Any? = getValueByType(PrefKeyValues.profileName, defValue)

    fun getRflAuthToken(): String = getRawString(PrefKeyValues.rflAuthToken, "")!!

    fun savePriroviaTransactionId(value: String?) =
        saveValue(PrefKeyValues.priroviaTransactionId, value.toString())

    fun saveUserEmailId(value: String) = saveValue(PrefKeyValues.userEmailId, value)

    /**
     * Uses toString() instead of !!. With a non-null default, the stored string or the default
     * comes back unchanged.
     */
    fun getUserEmailId(defValue: String = ""): String =
        getRawString(PrefKeyValues.userEmailId, defValue).toString()

    /**
     * A null id is stored as "null". getPortfolioId then fails to parse it and returns 0.
     */
    fun saveUserId(value: String?) = saveValue(PrefKeyValues.userId, value.toString())

    fun getUserId(): String = getRawString(PrefKeyValues.userId, "")!!

    fun saveUserImage(value: String) = saveValue(PrefKeyValues.userImage, value)

    fun getUserImage(defValue: String): Any? = getValueByType(PrefKeyValues.userImage, defValue)

    fun saveUserMode(value: String) = saveValue(PrefKeyValues.userMode, value)

    /**
     * With no stored mode this yields "Pro". After clearAllSettings it yields "Play", because
     * resetDefaultSelections writes that value back.
     */
    fun getUserMode(defValue: String = "Pro"): Any? = getValueByType(PrefKeyValues.userMode, defValue)

    fun saveUserLoginName(value: String) = saveValue(PrefKeyValues.userLoginName, value)

    fun getUserLoginName(defValue: String = ""): Any? = getValueByType(PrefKeyValues.userLoginName, defValue)

    fun saveMonth(value: String) = saveValue(PrefKeyValues.month, value)

    fun getMonth(defValue: String): Any? = getValueByType(PrefKeyValues.month, defValue)

    fun saveOroUserName(value: String) = saveValue(PrefKeyValues.oroUserName, value)

    fun getOroUserName(defValue: String = ""): String = getRawString(PrefKeyValues.oroUserName, defValue)!!

    fun saveUserLoginSession(value: String?) = saveValue(PrefKeyValues.userLoginSession, value.toString())

    fun getUserLoginSession(): String = getRawString(PrefKeyValues.userLoginSession, "")!!

    fun saveUserEmail(value: String) = saveValue(PrefKeyValues.userEmail, value)

    fun getUserEmail(defValue: String = ""): String = getRawString(PrefKeyValues.userEmail, defValue)!!

    fun saveUserPan(value: String) = saveValue(PrefKeyValues.userPan, value)

    fun getUserPan(defValue: String = ""): String = getRawString(PrefKeyValues.userPan, defValue)!!

    fun saveYear(value: String) = saveValue(PrefKeyValues.year, value)

    fun getYear(defValue: String): Any? = getValueByType(PrefKeyValues.year, defValue)

    // Integer
    fun saveTemplate(value: Int) = saveValue(PrefKeyValues.template, value)

    fun saveUnreadNewsCount(value: Int) = saveValue(PrefKeyValues.unreadNewsCount, value)

    fun saveAge(value: Int) = saveValue(PrefKeyValues.age, value)

    /**
     * An Int default routes getValueByType to getInt, so a stored age comes back as a boxed Int
     * inside Any?.
     */
    fun getAge(defValue: Int): Any? = getValueByType(PrefKeyValues.age, defValue)

    fun saveAvatarId(value: Int) = saveValue(PrefKeyValues.avatarId, value)

    /**
     * Typed Int directly through getRawInt, unlike the Any? getters nearby, so no cast is needed.
     */
    fun getAvatarId(defValue: Int): Int = getRawInt(PrefKeyValues.avatarId, defValue)

    fun saveOroHeaderTokenExpiry(value: Int) = saveValue(PrefKeyValues.oroHeaderTokenExpiry, value)

    fun saveUnreadUserCount(value: Int) = saveValue(PrefKeyValues.unreadUserCount, value)

    fun getUnreadUserCount(defValue: Int = 0): Any? = getValueByType(PrefKeyValues.unreadUserCount, defValue)

    fun saveSelectedPortfolioId(value: Int) = saveValue(PrefKeyValues.selectedPortfolioId, value)

    /**
     * Reads the key written by savePortfolioId, setSelectedPortfolioId and saveIntQ. It returns 0
     * when nothing is stored, and clearAllSettings removes the key.
     */
    fun getSelectedPortfolioId(defValue: Int = 0): Any? =
        getValueByType(PrefKeyValues.selectedPortfolioId, defValue)

    fun saveUnreadCount(value: Int) = saveValue(PrefKeyValues.unreadCount, value)

    fun getUnreadCount(defValue: Int = 0): Any? = getValueByType(PrefKeyValues.unreadCount, defValue)

    fun saveHomeWatchlistCount(value: Int) = saveValue(PrefKeyValues.homeWatchlistCount, value)

    fun getHomeWatchlistCount(defValue: Int): Any? = getValueByType(PrefKeyValues.homeWatchlistCount, defValue)

    fun saveRecentWatchlistFunction(value: Int) = saveValue(PrefKeyValues.recentWatchlistFunction, value)

    fun getRecentWatchlistFunction(defValue: Int): Any? =
        getValueByType(PrefKeyValues.recentWatchlistFunction, defValue)

    fun saveHomeWatchlistMfPos(value: Int) = saveValue(PrefKeyValues.homeWatchlistMfPos, value)

    fun getHomeWatchlistMfPos(defValue: Int): Any? = getValueByType(PrefKeyValues.homeWatchlistMfPos, defValue)

    fun saveUserHomeTab(value: Int) = saveValue(PrefKeyValues.userHomeTab, value)

    fun getUserHomeTab(defValue: Int = 0): Any? = getValueByType(PrefKeyValues.userHomeTab, defValue)

    fun saveUserImageType(value: Int) = saveValue(PrefKeyValues.userImageType, value)

    /**
     * Same key and -1 default as getAvatarType, but this returns Any? rather than Int.
     */
    fun getUserImageType(defValue: Int = -1): Any? = getValueByType(PrefKeyValues.userImageType, defValue)

    fun getUserLoginId(defValue: Int): Any? = getValueByType(PrefKeyValues.userLoginId, defValue)

    fun saveHomeWatchlistStockPos(value: Int) = saveValue(PrefKeyValues.homeWatchlistStockPos, value)

    // Boolean
    fun getMarketGuideShown(defValue: Boolean = false): Boolean =
        getRawBoolean(PrefKeyValues.marketGuideShown, defValue)

    fun savePrimPort(value: Boolean) = saveBoolean(PrefKeyValues.primPort, value)

    fun getPrimPort(defValue: Boolean = false): Boolean = getRawBoolean(PrefKeyValues.primPort, defValue)

    fun saveHorizonInvestorFlag(value: Boolean) = saveBoolean(PrefKeyValues.horizonInvestorFlag, value)

    fun getHorizonInvestorFlag(): Boolean = getRawBoolean(PrefKeyValues.horizonInvestorFlag, false)

    fun getThemeKey(): Boolean = getRawBoolean(PrefKeyValues.themeKey, false)

    fun saveMutualFundsGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.mutualFundsGuideShown, value)

    fun getMutualFundsGuideShown(): Boolean = getRawBoolean(PrefKeyValues.mutualFundsGuideShown, false)

    fun savePlayGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.playGuideShown, value)

    fun getPlayGuideShown(): Boolean = getRawBoolean(PrefKeyValues.playGuideShown, false)

    /**
     * Boolean overload writing PrefKeyValues.loginKey. saveLoginKey(String) further down writes
     * the session string to a different key, so the argument's type decides which key changes.
     */
    fun saveLoginKey(value: Boolean) = saveValue(PrefKeyValues.loginKey, value)

    /**
     * isProfileComplete reads through here. The key is absent after clearAllSettings, so the
     * caller's defValue decides the answer.
     */
    fun getLoginKey(defValue: Boolean): Boolean = getRawBoolean(PrefKeyValues.loginKey, defValue)

    fun saveStocksGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.stocksGuideShown, value)

    fun getStocksGuideShown(): Boolean = getRawBoolean(PrefKeyValues.stocksGuideShown, false)

    /**
     * Writes qnaSubmittedFlag, a separate key from the one saveQnaSubmitted and getQnaSubmitted
     * use, so the two flags can differ.
     */
    fun saveQnaSubmittedFlag(value: Boolean) = saveValue(PrefKeyValues.qnaSubmittedFlag, value)

    fun getQnaSubmittedFlag(defValue: Boolean = false): Boolean =
        getRawBoolean(PrefKeyValues.qnaSubmittedFlag, defValue)

    fun savePracticeGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.practiceGuideShown, value)

    fun getPracticeGuideShown(): Boolean = getRawBoolean(PrefKeyValues.practiceGuideShown, false)

    fun saveQnaSubmitted(value: Boolean) = saveBoolean(PrefKeyValues.qnaSubmitted, value)

    fun getQnaSubmitted(): Boolean = getRawBoolean(PrefKeyValues.qnaSubmitted, false)

    fun saveMfCompleted(value: Boolean) = saveBoolean(PrefKeyValues.mfCompleted, value)

    fun getMfCompleted(): Boolean = getRawBoolean(PrefKeyValues.mfCompleted, false)

    fun saveStocksCompleted(value: Boolean) = saveBoolean(PrefKeyValues.stocksCompleted, value)

    fun getStocksCompleted(): Boolean = getRawBoolean(PrefKeyValues.stocksCompleted, false)

    fun saveLearnersViewAll(value: Boolean) = saveBoolean(PrefKeyValues.learnersViewAll, value)

    fun getLearnersViewAll(): Boolean = getRawBoolean(PrefKeyValues.learnersViewAll, false)

    fun saveFirstTime(value: Boolean) = saveValue(PrefKeyValues.firstTime, value)

    fun getFirstTime(defValue: Boolean = false): Boolean = getRawBoolean(PrefKeyValues.firstTime, defValue)

    fun saveTipsVisible(value: Boolean) = saveBoolean(PrefKeyValues.tipsVisible, value)

    /**
     * Defaults to true, so tips show until turned off. clearAllSettings removes the key, which
     * brings back true.
     */
    fun getTipsVisible(): Boolean = getRawBoolean(PrefKeyValues.tipsVisible, true)

    fun saveHomeGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.homeGuideShown, value)

    /**
     * clearAllSettings removes this key, so after sign-out the home guide reads as not shown
     * again.
     */
    fun getHomeGuideShown(): Boolean = getRawBoolean(PrefKeyValues.homeGuideShown, false)

    // Flags
    fun saveRiskProfile(flag: String) {
        saveString(PrefKeyValues.riskProfile, flag)
    }

    /**
     * Returns "" rather than null when absent, because getRawString's default is "", despite the
     * String? type.
     */
    fun getRiskProfile(): String? = getRawString(PrefKeyValues.riskProfile)

    fun saveHorizonInvestor(flag: String) {
        saveString(PrefKeyValues.horizonInvestor, flag)
    }

    fun getHorizonInvestor(): String? = getRawString(PrefKeyValues.horizonInvestor)

    fun saveGenieRiskProfile(flag: String) {
        saveString(PrefKeyValues.genieRiskProfile, flag)
    }

    fun getGenieRiskProfile(): String? = getRawString(PrefKeyValues.genieRiskProfile)

    fun saveGenieHorizonProfile(flag: String) {
        saveString(PrefKeyValues.genieHorizonProfile, flag)
    }

    fun getGenieHorizonProfile(): String? = getRawString(PrefKeyValues.genieHorizonProfile)

    fun saveThemeType(flag: String) {
        saveString(PrefKeyValues.themeType, flag)
    }

    val themeName: String
        @JvmName("themeNameValue") get() = getRawString(PrefKeyValues.themeType, "DarkTheme") ?: "DarkTheme"

    // Lists stored as JSON
    fun saveMultiflowMFItems(value: ArrayList<MutualFundItem>) {
        // Stored as a JSON array string with a fresh Gson. UpdatedMultiflowMfItemTypeToken
        // describes the same ArrayList<MutualFundItem> shape for reading it back.
        saveValue(PrefKeyValues.multiflowMfItem, Gson().toJson(value))
    }

    fun saveMultiflowStockItems(value: ArrayList<StocksItemModel>) {
        // Same JSON form as the mutual fund list. UpdatedMultiflowStockItemTypeToken matches the
        // ArrayList<StocksItemModel> it produces.
        saveValue(PrefKeyValues.multiflowStockItem, Gson().toJson(value))
    }

    fun getNewNotifications(): HashMap<String, PortfolioNotification.NotificationPayload> {
        // getRawString already defaults to "" when the key is absent; the elvis only turns the
        // nullable type into a String.
        val storedHashMapString = getRawString(PrefKeyValues.notification) ?: ""
        // The anonymous TypeToken subclass keeps the map's generic types at runtime. Gson needs
        // this to build NotificationPayload values instead of untyped maps.
        val type =
            object :
                TypeToken<HashMap<String, PortfolioNotification.NotificationPayload>>() {}.type
        var map = HashMap<String, PortfolioNotification.NotificationPayload>()

        // An empty string means nothing is stored, for example after clearAllSettings removed the
        // key. Parsing is then skipped and the new empty map is returned.
        if (!TextUtils.isEmpty(storedHashMapString)) {
            map = Gson().fromJson(storedHashMapString, type)
        }

        return map
    }

    fun saveNewNotifications(value: HashMap<String, PortfolioNotification.NotificationPayload>) {
        // Overwrites the whole stored map. Adding one notification means reading the map, changing
        // it and saving the full map back.
        saveValue(PrefKeyValues.notification, Gson().toJson(value))
    }

    fun saveSearchedStocks(value: ArrayList<AssetListResponse.AssetItem>) {
        // Stored under recentTags. savePreference resets this key to "[]" and clearAllSettings
        // removes it.
        saveValue(PrefKeyValues.recentTags, Gson().toJson(value))
    }

    fun getSearchedStocks(): ArrayList<AssetListResponse.AssetItem> {
        // The fallback is the JSON of an empty list, "[]". An absent key therefore parses to an
        // empty ArrayList rather than null.
        val emptyList = Gson().toJson(ArrayList<AssetListResponse.AssetItem>())
        return Gson().fromJson(
            getRawString(PrefKeyValues.recentTags, emptyList),
            object : TypeToken<ArrayList<AssetListResponse.AssetItem>>() {}.type
        )
    }

    fun saveRecentIndices(value: ArrayList<SearchRequest2>) {
        saveValue(PrefKeyValues.recentIndex, Gson().toJson(value))
    }

    fun getRecentIndices(): ArrayList<SearchRequest2> {
        // Same empty-list fallback as getSearchedStocks, read from recentIndex.
        val emptyList = Gson().toJson(ArrayList<SearchRequest2>())
        return Gson().fromJson(
            getRawString(PrefKeyValues.recentIndex, emptyList),
            object : TypeToken<ArrayList<SearchRequest2>>() {}.type
        )
    }

    fun saveRecentMFs(value: ArrayList<MutualFundSearchModel>) {
        saveValue(PrefKeyValues.recentMf, Gson().toJson(value))
    }

    fun getRecentMFs(): ArrayList<MutualFundSearchModel> {
        // Same empty-list fallback as getSearchedStocks, read from recentMf.
        val emptyList = Gson().toJson(ArrayList<MutualFundSearchModel>())
        return Gson().fromJson(
            getRawString(PrefKeyValues.recentMf, emptyList),
            object : TypeToken<ArrayList<MutualFundSearchModel>>() {}.type
        )
    }

    /**
     * Each call takes a fresh Editor. apply() updates the in-memory values at once and writes to
     * disk in the background, so a read right after this sees the new value.
     */
    fun saveString(key: String, value: String) {
        val editor = mSp.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    /**
     * With the "" default, an absent key and a stored empty string look the same to every caller.
     */
    private fun getRawString(key: String, defaultValue: String = ""): String? {
        return mSp.getString(key, defaultValue)
    }

    fun saveInt(key: String, value: Int) {
        val editor =
            mSp.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type, so Int keys must
     * be written only through saveInt or saveValue with an Int.
     */
    private fun getRawInt(key: String, defaultValue: Int): Int {
        return mSp.getInt(key, defaultValue)
    }

    fun saveBoolean(key: String, value: Boolean) {
        val editor = mSp.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    private fun getRawBoolean(key: String, defaultValue: Boolean): Boolean {
        return mSp.getBoolean(key, defaultValue)
    }

    // Reads the stored value with the type of the given default; other types yield ""
    fun getValueByType(key: String, value: Any): Any? {
        // The default's runtime type picks the read. For example, 0 goes to getInt, "Pro" to
        // getString and false to getBoolean. A Long such as 1L falls to else and returns ""
        // without reading the key.
        return when (value) {
            is String -> getRawString(key, value)
            is Int -> getRawInt(key, value)
            is Boolean -> getRawBoolean(key, value)
            else -> ""
        }
    }

    /**
     * A value of any type other than String, Int or Boolean matches no branch, so nothing is
     * written. A Long or Double, for example, is dropped without an error.
     */
    private fun saveValue(key: String, value: Any) {
        when (value) {
            is String -> saveString(key, value)
            is Int -> saveInt(key, value)
            is Boolean -> saveBoolean(key, value)
        }
    }

    /**
     * After removal every getter for the key returns its own default. For example, getTipsVisible
     * becomes true and themeName becomes "DarkTheme".
     */
    fun removeKeyValue(key: String) {
        mSp.edit().remove(key).apply()
    }

    /**
     * Same single-key removal as removeKeyValue.
     */
    fun clearKey(key: String) {
        mSp.edit().remove(key).apply()
    }

    /**
     * Writes the values a signed-out user starts with, mode "Play" and theme "GameTheme". These
     * differ from the "Pro" and "DarkTheme" fallbacks used when the keys are absent.
     */
    fun resetDefaultSelections() {
        saveUserMode("Play")
        saveThemeType("GameTheme")
    }

    /**
     * Each key goes in its own apply(); edits are applied in call order. Keys not listed survive,
     * e.g. firstTime, riskProfile and the multiflow lists.
     */
    fun clearAllSettings() {
        mSp.edit().remove(PrefKeyValues.primPort).apply()
        // With loginKey gone, isProfileComplete returns whatever default its caller passes, which
        // is how sign-out leaves the dashboard state.
        mSp.edit().remove(PrefKeyValues.loginKey).apply()
        mSp.edit().remove(PrefKeyValues.themeKey).apply()
        mSp.edit().remove(PrefKeyValues.profileName).apply()
        mSp.edit().remove(PrefKeyValues.myAccounts).apply()
        mSp.edit().remove(PrefKeyValues.age).apply()
        mSp.edit().remove(PrefKeyValues.unreadCount).apply()
        mSp.edit().remove(PrefKeyValues.date).apply()
        mSp.edit().remove(PrefKeyValues.month).apply()
        mSp.edit().remove(PrefKeyValues.year).apply()
        mSp.edit().remove(PrefKeyValues.mobileNum).apply()
        mSp.edit().remove(PrefKeyValues.userLoginName).apply()
        mSp.edit().remove(PrefKeyValues.allocationValue).apply()
        mSp.edit().remove(PrefKeyValues.portfolioReturns).apply()
        mSp.edit().remove(PrefKeyValues.portfolioName).apply()
        mSp.edit().remove(PrefKeyValues.selectedPortfolioId).apply()
        mSp.edit().remove(PrefKeyValues.userImage).apply()
        mSp.edit().remove(PrefKeyValues.recentTags).apply()
        mSp.edit().remove(PrefKeyValues.recentIndex).apply()
        mSp.edit().remove(PrefKeyValues.recentMf).apply()
        mSp.edit().remove(PrefKeyValues.portfolioLists).apply()
        mSp.edit().remove(PrefKeyValues.userLoginId).apply()
        mSp.edit().remove(PrefKeyValues.userEmailId).apply()
        mSp.edit().remove(PrefKeyValues.userHomePortfolio).apply()
        mSp.edit().remove(PrefKeyValues.filterType).apply()
        // userMode and themeType are removed here but written again by resetDefaultSelections at
        // the end, so afterwards both keys are present.
        mSp.edit().remove(PrefKeyValues.userMode).apply()
        mSp.edit().remove(PrefKeyValues.userThemeType).apply()
        mSp.edit().remove(PrefKeyValues.themeType).apply()
        mSp.edit().remove(PrefKeyValues.alertType).apply()
        // From here on userToken, loginToken and getSessionId read "".
        mSp.edit().remove(PrefKeyValues.authToken).apply()
        mSp.edit().remove(PrefKeyValues.rflAuthToken).apply()
        mSp.edit().remove(PrefKeyValues.userId).apply()
        mSp.edit().remove(PrefKeyValues.userHomeTab).apply()
        mSp.edit().remove(PrefKeyValues.clientId).apply()
        mSp.edit().remove(PrefKeyValues.userLoginSession).apply()
        mSp.edit().remove(PrefKeyValues.proModePopup).apply()
        mSp.edit().remove(PrefKeyValues.profileImagePath).apply()
        mSp.edit().remove(PrefKeyValues.avatarId).apply()
        mSp.edit().remove(PrefKeyValues.deviceId).apply()
        mSp.edit().remove(PrefKeyValues.notification).apply()
        // From here on jwtToken, gatewayToken, getPriroviaToken and the other JWT readers return
        // "".
        mSp.edit().remove(PrefKeyValues.jwtToken).apply()
        mSp.edit().remove(PrefKeyValues.homeGuideShown).apply()
        mSp.edit().remove(PrefKeyValues.oroHeaderToken).apply()
        mSp.edit().remove(PrefKeyValues.oroHeaderTokenExpiry).apply()
        mSp.edit().remove(PrefKeyValues.oroAuthToken).apply()
        mSp.edit().remove(PrefKeyValues.oroAuthResp).apply()
        mSp.edit().remove(PrefKeyValues.oroAuthState).apply()
        mSp.edit().remove(PrefKeyValues.tipsVisible).apply()
        mSp.edit().remove(PrefKeyValues.userPan).apply()
        mSp.edit().remove(PrefKeyValues.kycDob).apply()
        mSp.edit().remove(PrefKeyValues.birthDate).apply()
        mSp.edit().remove(PrefKeyValues.userEmail).apply()
        // Of the file-private keys, only ORO_CLIENT_ID_KEY and ACCOUNT_VERIFIED_KEY are cleared.
        // After this, getOroInvestorId returns "".
        mSp.edit().remove(ORO_CLIENT_ID_KEY).apply()
        mSp.edit().remove(ACCOUNT_VERIFIED_KEY).apply()
        // Must run last. If it ran before the userMode and themeType removals, those removals
        // would erase the defaults it writes.
        resetDefaultSelections()
    }

    // Values the app shell reads and writes under these names

    fun getThemeName(): String = themeName

    /**
     * The theme is kept under the theme type key, which themeName reads.
     */
    fun saveFlagB(theme: String) = saveThemeType(theme)

    /**
     * The login-session marker: customerLoginKey for a signed-in customer.
     */
    fun saveStringQ(value: String) = saveUserLoginSession(value)

    /**
     * Reads the same session string as customerType, loginStatus, loginType and the loginKey
     * property.
     */
    fun getStringQ(): String = getUserLoginSession()

    val customerType: String
        get() = getUserLoginSession()

    fun getGenieCount(): Int = getRawInt(PrefKeyValues.unreadGenieCount, 0)

    /**
     * The Int from saveUnreadCount or saveUnviewedCount is turned into text. For example, 7
     * becomes "7", and "0" is returned when absent.
     */
    val alertCount: String
        get() = getRawInt(PrefKeyValues.unreadCount, 0).toString()

    fun saveUserName(value: String) = saveProfileName(value)

    /**
     * Reads profileName as a String. The elvis matters only if getString returns null, which the
     * non-null default prevents when the key is absent.
     */
    fun getUserName(defValue: String = ""): String = getRawString(PrefKeyValues.profileName, defValue) ?: defValue

    /**
     * The profile name, or null when none is stored.
     */
    fun getOptionalUserName(): String? = mSp.getString(PrefKeyValues.profileName, null)

    /**
     * Writes the deviceId key that getDeviceId reads.
     */
    fun saveDeviceToken(value: String) = saveDeviceId(value)

    // Search-session state, reset at every process start
    fun saveSessionQuery(value: String) = saveValue(PrefKeyValues.sessionQuery, value)

    /**
     * Like the other session savers, this stores through saveValue. A String goes to putString
     * here, and the Int and Boolean session values use their own put calls.
     */
    fun saveSessionSelection(value: String) = saveValue(PrefKeyValues.sessionSelection, value)

    fun saveSessionFlag(value: Boolean) = saveValue(PrefKeyValues.sessionFlag, value)

    fun saveSessionCount(value: Int) = saveValue(PrefKeyValues.sessionCount, value)

    fun saveSessionPage(value: Int) = saveValue(PrefKeyValues.sessionPage, value)

    fun saveSessionIndex(value: Int) = saveValue(PrefKeyValues.sessionIndex, value)

    // Portfolio screens: the names those screens read and write

    val userId: String
        @JvmName("userIdValue") get() = getUserId()

    val jwtToken: String
        @JvmName("jwtTokenValue") get() = getJwtToken()

    /**
     * The Prirovia gateway SDK is initialised with the user's JWT.
     */
    val gatewayToken: String
        @JvmName("gatewayTokenValue") get() = getJwtToken()

    fun getGatewayToken(): String = getJwtToken()

    fun getPriroviaToken(): String = getJwtToken()

    /**
     * Reads the session string, not the Boolean login key that isProfileComplete reads.
     */
    val loginStatus: String
        get() = getUserLoginSession()

    /**
     * The user mode, "Play" or "Pro", under the names the portfolio screens read it by.
     */
    fun getPortfolioType(): Any? = getUserMode()

    /**
     * The no-argument getMode returns the mode text. getMode(Int) returns the numeric user id, so
     * the overload chosen changes the meaning entirely.
     */
    fun getMode(): Any? = getUserMode()

    fun getAccountType(): Any? = getUserMode()

    fun getGamingMode(): Any? = getUserMode()

    fun getUserPlan(): Any? = getUserMode()

    fun getSubscriptionPlan(): Any? = getUserMode()

    fun savePortfolioType(value: String) = saveUserMode(value)

    fun planType(): Any? = getUserMode()

    /**
     * Whether the portfolio being edited is the user's primary one.
     */
    fun getPrimaryFlag(): Boolean = getPrimPort()

    fun savePrimaryFlag(value: Boolean) = savePrimPort(value)

    /**
     * The numeric user id the portfolio settings send with their updates (0 when none is stored).
     */
    fun getPortfolioId(): Int = getUserId().toIntOrNull() ?: 0

    /**
     * The plan id of the Play (arena) subscription, "" when none is stored.
     */
    fun getPlayPlanId(): String? = getRawString(PLAY_PLAN_ID_KEY)

    /**
     * The numeric user id the allocation charts send (defValue when no id is stored).
     */
    fun getMode(defValue: Int): Int = getUserId().toIntOrNull() ?: defValue

    /**
     * Goes through getMode(Int). A stored id of "482" gives 482, while "", "null" or "99999999999"
     * (too big for an Int) give defValue.
     */
    fun getIntM(defValue: Int): Int = getMode(defValue)

    /**
     * The Int overload parses the id; the no-argument getUserId returns the stored text unchanged.
     */
    fun getUserId(defValue: Int): Int = getMode(defValue)

    fun getObjectType(defValue: Int): Int = getMode(defValue)

    fun getDefaultPortfolioId(defValue: Int): Int = getMode(defValue)

    fun saveTheme(value: String) = saveThemeType(value)

    fun getAppTheme(): String = themeName

    fun getKeyThemeApp(): String = themeName

    /**
     * The theme the portfolio graph styles its range buttons with (the theme name).
     */
    val isDarkMode: String
        get() = themeName

    /**
     * Writes selectedPortfolioId. getPortfolioId does not read it back, because that method parses
     * the user id instead.
     */
    fun savePortfolioId(value: Int) = saveSelectedPortfolioId(value)

    /**
     * A separate key from selectedPortfolioId. getIntDefault reads it back and returns 0 when
     * absent; clearAllSettings leaves it.
     */
    fun saveSelectedPortfolioIndex(value: Int) = saveValue(SELECTED_PORTFOLIO_INDEX_KEY, value)

    fun removeKey(key: String) = removeKeyValue(key)

    fun remove(key: String) = removeKeyValue(key)

    fun isMfOrderCompleted(): Boolean = getMfCompleted()

    fun isStockOrderCompleted(): Boolean = getStocksCompleted()

    /**
     * Writes the stocksCompleted key that getBoolFlag, getOrderFlowFlag and the other multi-flow
     * getters read.
     */
    fun setStockOrderCompleted(value: Boolean) = saveStocksCompleted(value)

    /**
     * True once the multi-flow stock list has been visited (saveMultiFlowVisitPre).
     */
    fun isFirstMultiflowVisit(): Boolean = getRawBoolean(MULTIFLOW_VISITED_KEY, false)

    /**
     * clearAllSettings does not remove MULTIFLOW_VISITED_KEY, so the visited state outlasts
     * sign-out.
     */
    fun saveMultiFlowVisitPre(value: Boolean) = saveBoolean(MULTIFLOW_VISITED_KEY, value)

    // OroWealth session: the access token and token response are the oro auth entries
    fun getOroAccessToken(): Any? = getOroAuthTokenKey()

    /**
     * Writes PrefKeyValues.oroAuthToken, the same key that saveAccessToken, setOroAccessToken and
     * getAccessToken use.
     */
    fun saveOroAccessToken(value: String) = saveOroAuthTokenKey(value)

    fun saveOroTokenResponse(value: String) = saveOroAuthResp(value)

    fun saveOroEmail(value: String) = saveUserEmail(value)

    fun saveOroPan(value: String) = saveUserPan(value)

    fun saveOroDob(value: String) = saveKycDob(value)

    /**
     * Writes ORO_CLIENT_ID_KEY, which getOroInvestorId reads. saveClientId and saveRequestId write
     * PrefKeyValues.clientId, a different key.
     */
    fun saveOroClientId(value: String) = saveValue(ORO_CLIENT_ID_KEY, value)

    /**
     * The investor id OroWealth's SIP calls take is the client id of the user's first folio.
     */
    fun getOroInvestorId(): Any? = getValueByType(ORO_CLIENT_ID_KEY, "")

    /**
     * Stored through saveValue as a String under a file-private key that clearAllSettings leaves
     * in place.
     */
    fun saveOroClientCode(value: String) = saveValue(ORO_CLIENT_CODE_KEY, value)

    fun saveOroAccountNumber(value: String) = saveValue(ORO_ACCOUNT_NUMBER_KEY, value)

    // Genie screens: the names they read and write
    // App shell: the names the screens read and write the stored values by

    // Sign-in. Every path that finishes a sign-in and opens the dashboard sets the login key, which
    // is what isProfileComplete reads; clearAllSettings removes it at sign-out.
    fun isProfileComplete(defValue: Boolean): Boolean = getLoginKey(defValue)

    /** A finished profile set-up: the signed-in state, and the login key isProfileComplete reads. */
    fun setUserState(value: String) {
        // The session marker is written before the login key. Both writes use apply(), so a read
        // straight after this call sees both values.
        saveStringQ(value)
        saveLoginKey(true)
    }

    /**
     * setLoggedIn, saveLoggedIn, saveBoolFlagB and setVerified all write the same Boolean login
     * key.
     */
    fun setLoggedIn(value: Boolean) = saveLoginKey(value)

    fun saveLoggedIn(value: Boolean) = saveLoginKey(value)

    fun saveBoolFlagB(value: Boolean) = saveLoginKey(value)

    fun setVerified(value: Boolean) = saveLoginKey(value)

    /**
     * Whether the account's email or mobile has been verified by OTP (set before the profile is
     * complete, so it does not open the dashboard by itself).
     */
    fun saveBoolFlagC(value: Boolean) = saveBoolean(ACCOUNT_VERIFIED_KEY, value)

    /**
     * Writes the same ACCOUNT_VERIFIED_KEY as saveBoolFlagC and setProfileSaved; clearAllSettings
     * removes it.
     */
    fun saveMobileVerified(value: Boolean) = saveBoolean(ACCOUNT_VERIFIED_KEY, value)

    fun setProfileSaved(value: Boolean) = saveBoolean(ACCOUNT_VERIFIED_KEY, value)

    /**
     * The login session marker (customerLoginKey for a signed-in customer).
     */
    fun saveLoginKey(value: String) = saveUserLoginSession(value)

    /**
     * saveCustomerLoginKey, saveAccessType and saveLoginKey(String) all write the session string
     * that getUserLoginSession reads.
     */
    fun saveCustomerLoginKey(value: String) = saveUserLoginSession(value)

    fun saveAccessType(value: String) = saveUserLoginSession(value)

    /**
     * Despite its name, this property reads and writes the session string, not the Boolean key
     * that saveLoginKey(Boolean) and isProfileComplete use.
     */
    var loginKey: String
        @JvmName("loginKeyValue") get() = getUserLoginSession()
        @JvmName("setLoginKeyValue") set(value) = saveUserLoginSession(value)

    val loginType: String
        get() = getUserLoginSession()

    /**
     * The signed-in user's auth token, "" when signed out.
     */
    val userToken: String
        get() = getAuthToken()

    /**
     * Reads authToken, the same key that userToken and getSessionId read and that saveSessionId
     * writes.
     */
    val loginToken: String
        get() = getAuthToken()

    // The user's login email, mobile number and SSO session
    fun saveLoginId(value: String) = saveUserEmailId(value)

    /**
     * saveLoginId and saveLoginEmail both write userEmailId. This is a different key from
     * userEmail, which saveEmail and saveOroEmail write.
     */
    fun saveLoginEmail(value: String) = saveUserEmailId(value)

    fun saveLoginMobile(value: String) = saveMobileNum(value)

    /**
     * Writes PrefKeyValues.clientId, which getClientId reads back.
     */
    fun saveRequestId(value: String) = saveClientId(value)

    /**
     * Writes the auth token, so getSessionId and userToken return this value afterwards.
     */
    fun saveSessionId(value: String) = saveAuthToken(value)

    fun getSessionId(): String = getAuthToken()

    /**
     * A new SSO sign-in starts with empty recent-search lists (the keys of the SsoLoginEvent
     * group).
     */
    fun savePreference(event: PrefKeyValues) {
        // Writes the literal JSON "[]" under each recent-search key. getSearchedStocks,
        // getRecentIndices and getRecentMFs then parse it to empty lists.
        saveValue(event.recentTags, "[]")
        saveValue(event.recentIndex, "[]")
        saveValue(event.recentMf, "[]")
    }

    // The signed-in user's id under the names the screens read it by
    val customerUser: String
        get() = getUserId()

    /**
     * Every user-id name in this group reads the same userId string, which is "" when absent.
     */
    val stringO: String
        @JvmName("stringOValue") get() = getUserId()

    fun getStringO(): String = getUserId()

    fun getTickerId(): String = getUserId()

    val oroUserId: String
        @JvmName("oroUserIdValue") get() = getUserId()

    fun getOroUserId(): String = getUserId()

    /**
     * The user id as text, which the practice portfolio requests parse.
     */
    val portfolioId: String
        /**
         * Returns the id as text. getPortfolioId() parses the same value to an Int, with 0 as the
         * fallback.
         */
        @JvmName("portfolioIdValue") get() = getUserId()

    // The JWT the Prirovia gateway and the live screens send
    val priroviaAuthToken: String
        get() = getJwtToken()

    /**
     * jwt, stringP and priroviaAuthToken all read the same jwtToken key.
     */
    val jwt: String
        get() = getJwtToken()

    val stringP: String
        get() = getJwtToken()

    // The user mode, "Play" or "Pro"
    private fun userModeName(): String = getRawString(PrefKeyValues.userMode, "Pro") ?: "Pro"

    /**
     * userModeName returns a non-null String, while getUserMode returns Any?. Both read userMode
     * with "Pro" as the default.
     */
    fun getAppMode(): String = userModeName()

    fun getPlanType(): String = userModeName()

    fun gamingMode(): String = userModeName()

    fun getGameMode(): String = userModeName()

    fun getCurrentGamingMode(): String = userModeName()

    fun getPortfolioMode(): String = userModeName()

    fun getSelectedMode(): String = userModeName()

    fun getUserType(): String = userModeName()

    fun getSubscriptionType(): String = userModeName()

    fun optionalValue(): String = userModeName()

    var userPlan: String
        /**
         * The getter and setter go through userModeName and saveUserMode, so this property shares
         * the key with every mode alias.
         */
        @JvmName("userPlanValue") get() = userModeName()
        @JvmName("setUserPlanValue") set(value) = saveUserMode(value)

    fun setUserPlan(value: String) = saveUserMode(value)

    fun saveAppMode(value: String) = saveUserMode(value)

    fun saveUserLevel(value: String) = saveUserMode(value)

    fun saveAccountType(value: String) = saveUserMode(value)

    fun saveMode(value: String) = saveUserMode(value)

    fun saveStringS(value: String) = saveUserMode(value)

    fun setStringM(value: String) = saveUserMode(value)

    fun setCountry(value: String) = saveUserMode(value)

    // The theme name, "DarkTheme" or "LightTheme"
    fun getTheme(): String = themeName

    /**
     * resetDefaultSelections stores "GameTheme", so after clearAllSettings this returns that name
     * instead of either name listed above.
     */
    fun getSelectedTheme(): String = themeName

    fun saveThemeName(value: String) = saveThemeType(value)

    fun setTheme(value: String) = saveThemeType(value)

    fun saveAppTheme(value: String) = saveThemeType(value)

    var appTheme: String
        /**
         * Reads and writes the same themeType key that themeName and saveThemeType use.
         */
        @JvmName("appThemeValue") get() = themeName
        @JvmName("setAppThemeValue") set(value) = saveThemeType(value)

    // Profile values
    fun getEmail(defValue: String = ""): String = getUserEmail(defValue)

    fun saveEmail(value: String) = saveUserEmail(value)

    fun setOroEmail(value: String) = saveUserEmail(value)

    /**
     * Returns the whole stored profile name, with no splitting into parts.
     */
    fun getFirstName(defValue: String = ""): String = getUserName(defValue)

    fun saveName(value: String) = saveUserName(value)

    fun getMobileNo(defValue: String): String? = getMobileNum(defValue)

    /**
     * Returns "" rather than null, through the elvis on getMobileNum's String? result.
     */
    fun getMobile(): String = getMobileNum() ?: ""

    fun getPhoneNumber(): String? = getMobileNum()

    /**
     * 0 when the profile picture is an avatar, -1 when no type is stored.
     */
    fun getAvatarType(): Int = getRawInt(PrefKeyValues.userImageType, -1)

    fun setDeviceToken(value: String) = saveDeviceToken(value)

    // OroWealth KYC values: PAN, date of birth (dd/MM/yyyy) and the name on the KYC record
    fun getPan(): String = getUserPan()

    /**
     * The argument is the fallback returned when no PAN is stored; clearAllSettings removes
     * userPan.
     */
    fun getSavedPan(defValue: String): String = getUserPan(defValue)

    fun savePan(value: String) = saveUserPan(value)

    fun setOroPan(value: String) = saveUserPan(value)

    fun setPanNumber(value: String) = saveUserPan(value)

    /**
     * Reads kycDob with "" as the fallback. saveDob, saveFirstValue, setFirstValue, setOroDob and
     * saveOroDob all write this key.
     */
    fun getDob(): String = getKycDob()

    fun saveDob(value: String) = saveKycDob(value)

    fun saveFirstValue(value: String) = saveKycDob(value)

    fun setFirstValue(value: String) = saveKycDob(value)

    fun setOroDob(value: String) = saveKycDob(value)

    /**
     * Reads oroUserName, which setDeviceName and saveSecondValue write. clearAllSettings does not
     * remove it.
     */
    fun getName(): String = getOroUserName()

    fun setDeviceName(value: String) = saveOroUserName(value)

    fun saveSecondValue(value: String) = saveOroUserName(value)

    /**
     * Returns defValue until a string is stored under ORO_SETUP_DETAILS_KEY. clearAllSettings
     * leaves that key in place.
     */
    fun getSetupDetails(defValue: String): Any? = getValueByType(ORO_SETUP_DETAILS_KEY, defValue)

    // OroWealth session: access token, token response and auth state (JSON)
    fun getAccessToken(): String = getRawString(PrefKeyValues.oroAuthToken) ?: ""

    /**
     * Returns "" when no access token is stored, because getRawString defaults to "" and the elvis
     * covers null.
     */
    fun accessToken(): String = getAccessToken()

    /**
     * Unlike getAccessToken, the caller chooses the value returned when no token is stored.
     */
    fun getSavedAccessToken(defValue: String): String = getRawString(PrefKeyValues.oroAuthToken, defValue) ?: defValue


    // OroWealth KYC and payment screens, learn tab and tools: the names they use (they
    // also use getAccessToken, the auth-state and token-response savers and stringO above)
    fun getOptionalValue(): Any? = getOroAuthTokenKey()

    /**
     * Same key as getOptionalValue, but the caller chooses the fallback. The result is Any?
     * because it goes through getValueByType.
     */
    fun getOptionalValueQ(defValue: String): Any? = getOroAuthTokenKey(defValue)

    fun saveAccessToken(value: String) = saveOroAuthTokenKey(value)

    fun setOroAccessToken(value: String) = saveOroAuthTokenKey(value)

    /**
     * Returns "" rather than null when absent, despite the String? type.
     */
    fun getTokenResponseJson(): String? = getRawString(PrefKeyValues.oroAuthResp)

    fun saveTokenResponse(value: String) = saveOroAuthResp(value)

    fun saveTokenResponseJson(value: String) = saveOroAuthResp(value)

    fun setOroTokenResponse(value: String) = saveOroAuthResp(value)

    /**
     * Reads oroAuthState through getOroAuthState, which applies !! to a non-null "" default, so
     * the result is never null.
     */
    fun getAuthStateJson(): String = getOroAuthState()

    fun authStateJson(): String = getOroAuthState()

    fun saveAuthState(value: String) = saveOroAuthState(value)

    fun saveAuthStateJson(value: String) = saveOroAuthState(value)

    fun setOroAuthState(value: String) = saveOroAuthState(value)

    // Multi-flow orders: the mutual fund payment screens read whether the stock leg is done and
    // mark the mutual fund leg done
    fun getBoolFlag(): Boolean = getStocksCompleted()

    /**
     * getBoolFlag, getBoolFlagP, getOrderFlowFlag and getMultiflowFlag all read stocksCompleted.
     */
    fun getBoolFlagP(): Boolean = getStocksCompleted()

    fun getOrderFlowFlag(): Boolean = getStocksCompleted()

    fun getMultiflowFlag(): Boolean = getStocksCompleted()

    fun saveMultiflowFlag(value: Boolean) = saveMfCompleted(value)

    fun saveBoolFlagM(value: Boolean) = saveMfCompleted(value)

    fun setOrderSavedFlag(value: Boolean) = saveMfCompleted(value)

    // Genie recommendation: the portfolio template id ("" when none is stored), the risk level and
    // whether the recommendation has been fetched
    val portfolioTemplateId: String
        get() = if (mSp.contains(PrefKeyValues.template)) getRawInt(PrefKeyValues.template, 0).toString() else ""

    /**
     * saveTemplate stores an Int. After saveQuantity(0), portfolioTemplateId gives "0", but it
     * gives "" if nothing was ever saved, because contains() tells the two apart.
     */
    fun saveQuantity(value: Int) = saveTemplate(value)

    fun saveRecommendationId(value: Int) = saveTemplate(value)

    fun saveGeniePortfolioId(value: Int) = saveTemplate(value)

    /**
     * Stored as an Int under a file-private key; saveScore writes the same key.
     */
    fun saveRiskLevel(value: Int) = saveValue(GENIE_RISK_LEVEL_KEY, value)

    fun saveScore(value: Int) = saveRiskLevel(value)

    /**
     * Always stores true; clearAllSettings does not remove this key.
     */
    fun markRecommendationFetched() = saveBoolean(RECOMMENDATION_FETCHED_KEY, true)

    fun setRecommendationFetched() = markRecommendationFetched()

    fun updatePortfolioStatus() = markRecommendationFetched()

    /**
     * Every save is applied at once, so this only applies an empty edit.
     */
    fun applyChanges() = mSp.edit().apply()

    fun clearPreferences() = applyChanges()

    /**
     * Writes genieHorizonProfile, which savedInvestmentHorizon reads back.
     */
    fun saveInvestmentHorizon(value: String) = saveGenieHorizonProfile(value)

    /**
     * The risk profile and investment horizon the genie risk-profile screen saved last.
     */
    fun savedRiskProfile(): String? = getRiskProfile()

    fun savedInvestmentHorizon(): String? = getGenieHorizonProfile()

    /**
     * setAvgReturn and saveAverageReturn both write portfolioReturns, which clearAllSettings
     * removes.
     */
    fun saveAverageReturn(value: String) = savePortfolioReturns(value)

    fun setAvgReturn(value: String) = savePortfolioReturns(value)

    // Selected portfolio
    fun getIntDefault(): Int = getRawInt(SELECTED_PORTFOLIO_INDEX_KEY, 0)

    /**
     * Both this and saveIntQ write selectedPortfolioId, which getSelectedPortfolioId reads back.
     */
    fun setSelectedPortfolioId(value: Int) = saveSelectedPortfolioId(value)

    fun saveIntQ(value: Int) = saveSelectedPortfolioId(value)

    val recentIndices: ArrayList<SearchRequest2>
        /**
         * Parses the stored JSON again on every access, so each read returns a new list.
         */
        @JvmName("recentIndicesValue") get() = getRecentIndices()

    // Home tabs, watchlists and guides
    /**
     * The home tab last selected (1 is the second tab).
     */
    fun getIntDValue(): Int = getRawInt(PrefKeyValues.userHomeTab, 0)

    /**
     * Writes userHomeTab, which getIntDValue and getUserHomeTab read back.
     */
    fun saveIntK(value: Int) = saveUserHomeTab(value)

    /**
     * The last watchlist action: 1 opened an item, 2 edited and 3 removed a watchlist.
     */
    fun getPortfolioTab(): Int = getRawInt(PrefKeyValues.recentWatchlistFunction, 0)

    /**
     * saveStocksTab and setScreenSource both write the key that getPortfolioTab reads.
     */
    fun saveStocksTab(value: Int) = saveRecentWatchlistFunction(value)

    fun setScreenSource(value: Int) = saveRecentWatchlistFunction(value)

    fun getBoolFlagD(): Boolean = getHomeGuideShown()

    fun saveBoolFlagL(value: Boolean) = saveHomeGuideShown(value)

    /**
     * Writes marketGuideShown, which getMarketGuideShown reads with false as the default.
     */
    fun saveMarketGuideShown(value: Boolean) = saveBoolean(PrefKeyValues.marketGuideShown, value)

    fun isPracticeCoachmarkShown(): Boolean = getPracticeGuideShown()

    fun setPracticeCoachmarkShown(value: Boolean) = savePracticeGuideShown(value)

    /**
     * Set by the home screen's learner's section "view all", so the practice tab scrolls to its
     * learning cards once.
     */
    fun setPortfolioFlow(value: Boolean) = saveLearnersViewAll(value)

    /**
     * shouldScrollToLearn and setScrollToLearn share the learnersViewAll key with
     * setPortfolioFlow.
     */
    fun shouldScrollToLearn(): Boolean = getLearnersViewAll()

    fun setScrollToLearn(value: Boolean) = saveLearnersViewAll(value)

    fun isAppTipsEnabled(): Boolean = getTipsVisible()

    fun setAppTipsEnabled(value: Boolean) = saveTipsVisible(value)

    // Alerts
    val isAllAlertsEnabled: Boolean
        get() = getRawBoolean(PrefKeyValues.alertToggleStateEnabled, false)

    /**
     * Defaults to false when absent. clearAllSettings removes alertType but not this toggle.
     */
    fun saveAllAlertsEnabled(value: Boolean) = saveBoolean(PrefKeyValues.alertToggleStateEnabled, value)

    /**
     * The total of unviewed alerts, which alertCount reads.
     */
    fun saveUnviewedCount(value: Int) = saveUnreadCount(value)

    /**
     * The today, week and older counts use file-private keys that clearAllSettings leaves in
     * place. Only the total in unreadCount is cleared.
     */
    fun saveTodayUnviewedCount(value: Int) = saveValue(TODAY_UNVIEWED_COUNT_KEY, value)

    fun saveWeekUnviewedCount(value: Int) = saveValue(WEEK_UNVIEWED_COUNT_KEY, value)

    fun saveOlderUnviewedCount(value: Int) = saveValue(OLDER_UNVIEWED_COUNT_KEY, value)

    companion object {
        @JvmStatic
        fun getAccessToken(helper: PreferenceHelper): String = helper.getAccessToken()

        @JvmStatic
        fun getPan(helper: PreferenceHelper): String = helper.getPan()
    }
}

// Preference keys of the portfolio screens
private const val PLAY_PLAN_ID_KEY = "play_plan_id"
/**
 * These top-level keys are private to this file but live in the same SharedPreferences as the
 * PrefKeyValues keys, so their strings must not match any of those.
 */
private const val SELECTED_PORTFOLIO_INDEX_KEY = "selected_portfolio_index"
private const val MULTIFLOW_VISITED_KEY = "multiflow_visited"
private const val ORO_CLIENT_ID_KEY = "oro_client_id"
private const val ORO_CLIENT_CODE_KEY = "oro_client_code"
private const val ORO_ACCOUNT_NUMBER_KEY = "oro_account_number"

// Preference keys of the genie screens
private const val RECOMMENDATION_FETCHED_KEY = "genie_recommendation_fetched"
/**
 * Written only through saveRiskLevel and saveScore as an Int.
 */
private const val GENIE_RISK_LEVEL_KEY = "genie_risk_level"

// Preference keys of the OroWealth screens
private const val ORO_SETUP_DETAILS_KEY = "oro_setup_details"
// Preference keys of the app shell
private const val ACCOUNT_VERIFIED_KEY = "account_verified"
/**
 * These count keys hold Ints written through saveValue.
 */
private const val TODAY_UNVIEWED_COUNT_KEY = "today_unviewed_count"
private const val WEEK_UNVIEWED_COUNT_KEY = "week_unviewed_count"
private const val OLDER_UNVIEWED_COUNT_KEY = "older_unviewed_count"
