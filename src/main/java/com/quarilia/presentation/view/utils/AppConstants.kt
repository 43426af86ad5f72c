/*
 * Holds the keys, codes, colors and server settings that screens, preferences and network setup
 * share, grouped in nested companions that can be reached without an instance. Many members are
 * computed getters or functions that read another key each time they are called. Reassigning a var
 * key such as switchKey or customerLoginKey therefore changes every alias that reads it. Const
 * vals and plain vals keep the text they were given. ServiceKeys builds each base URL from the
 * system property quarilia.server, read again on every call.
 */
package com.quarilia.presentation.view.utils

import android.graphics.Color

class AppConstants {

    /**
     * The companion is named, so Kotlin code can write AppConstants.x or AppConstants.ACCESSOR.x,
     * and Java code calls AppConstants.ACCESSOR.getX(); the nested types below refer to it as
     * ACCESSOR.
     */
    companion object ACCESSOR {

        //region CONSTANTS
        val holdingsDateKey : String = "HoldingsDate"
        val moreQaKey : String = "MoreQA"
        /**
         * Negative sentinel code; BundleKeys.defaultCode and getDefaultCode() return this same
         * value.
         */
        val defaultCode : Int = -189
        /**
         * From here on most keys are var, so they can be reassigned at runtime, and every getter
         * or function below that returns one reads the current value on each call.
         */
        var guestUserKey : String = "isGuestUser"
        var newsMainKey : String = "news main"
        var flagKey : String = "FLAG"
        /**
         * Milliseconds in a day as a Double: 24 * 60 * 60 is the Int 86400, and multiplying by
         * 1000.0 gives 86400000.0, so divisions keep the fraction, e.g. 43200000 / oneDayMillis is
         * 0.5.
         */
        var oneDayMillis : Double = 24 * 60 * 60 * 1000.0
        var addCashInHandKey : String = "AddCashInHand"
        var cashInHandKey : String = "CashInHand"
        var genieCollectionIdKey: String = "GenieCollectionId"
        var genieCollectionPortfolioKey: String = "GenieCollectionPortfolio"
        var switchKey = "SWITCH"
        var customerLoginKey = "customerLogin"
        var moduleCountKey = "MODULE_COUNT"
        var geniePointsKey = "GeniePoints"
        var importPortfolioFile: String  = "ImportPortfolio.csv"

        var createClientKey = "createClient"

        /**
         * Color.rgb packs the channels into an opaque ARGB Int, e.g. orange becomes 0xFFFF9800, so
         * these are color values and not resource ids.
         */
        val orange = Color.rgb(255, 152, 0)
        val darkRed = Color.rgb(237,46, 46)
        val pinkColor = Color.rgb(220, 109, 147)
        val greenColor = Color.rgb(49, 211, 154)
        val blueColor = Color.rgb(30, 209, 232)

        var reUploadBankProofKey = "reUploadBankProof"
        var reVerifyBankKey = "reVerifyBank"

        /**
         * Extra that ActivityNavigator.openLogin sets when the login is local to the app.
         */
        const val IS_LOCAL_AUTH = "isLocalAuth"
        val HOLDINGS_DATE_KEY: String get() = holdingsDateKey
        /**
         * GENIE_ID and COLLECTION_ID are compile-time literals inlined into callers, so they keep
         * this text even if genieCollectionIdKey is later reassigned.
         */
        const val GENIE_ID = "GenieCollectionId" // the collection id as the review passes it (genieCollectionIdKey)
        const val COLLECTION_ID = "GenieCollectionId" // the collection id as the review passes it (genieCollectionIdKey)
        /**
         * Bundle key of the exchange code (BSE/NSE) that stock screens read.
         */
        const val exchangeKey = "exchange_code"
        /**
         * Reads switchKey on each access, so it yields "SWITCH" unless switchKey has been
         * reassigned.
         */
        val accessorKey: String get() = switchKey
        val exchange: String get() = exchangeKey
        const val totalValueKey = "TotalValue"

        /**
         * Results of the bank-verification sheets: upload a bank proof, or re-verify/edit the
         * details.
         */
        val PENNY_DROP_UPLOAD_PROOF: String get() = reUploadBankProofKey
        /**
         * PENNY_DROP_EDIT_DETAILS and bankRetryAction both read reVerifyBankKey, so a result
         * compared against either one matches the same string; bankEditAction below has its own
         * text and matches neither.
         */
        val PENNY_DROP_EDIT_DETAILS: String get() = reVerifyBankKey
        val bankRetryAction: String get() = reVerifyBankKey
        const val bankEditAction = "editBankDetails"

        /**
         * Result a cash sheet reports when the user chooses to add cash in hand.
         */
        val addCashKey: String get() = addCashInHandKey
        /**
         * Like addCashKey, this property and the two functions below all return the current
         * addCashInHandKey, so a result compared against any of them matches the others.
         */
        val addCashAction: String get() = addCashInHandKey
        /**
         * A function may share its name with the property because Kotlin keeps functions and
         * properties apart; the property compiles to getAddCashInHandKey, so the JVM names do not
         * clash.
         */
        fun addCashInHandKey(): String = addCashInHandKey
        @JvmName("addCashKeyValue")
        fun getKey(): String = addCashInHandKey

        /**
         * State saved for a signed-in customer; BaseViewModel compares the stored value with
         * customerLoginKey.
         */
        fun getDefault(): String = customerLoginKey
        /**
         * key, value and appMode are three more names for customerLoginKey, read on each access.
         */
        val key: String get() = customerLoginKey
        val value: String get() = customerLoginKey
        val appMode: String get() = customerLoginKey

        /**
         * Returns createClientKey as currently assigned.
         */
        fun getCreateClientSuccess(): String = createClientKey

        // Java-style accessors of the keys above
        @JvmName("genieCollectionIdKeyValue")
        fun getGenieCollectionIdKey(): String = genieCollectionIdKey
        @JvmName("genieCollectionPortfolioKeyValue")
        fun getGenieCollectionPortfolioKey(): String = genieCollectionPortfolioKey
        @JvmName("switchKeyValue")
        fun getSwitchKey(): String = switchKey
        @JvmName("customerLoginKeyValue")
        fun getCustomerLoginKey(): String = customerLoginKey
        @JvmName("reVerifyBankKeyValue")
        fun getReVerifyBankKey(): String = reVerifyBankKey
        @JvmName("reUploadBankProofKeyValue")
        fun getReUploadBankProofKey(): String = reUploadBankProofKey
        /**
         * defaultCode is a val, so this always returns -189.
         */
        @JvmName("defaultCodeValue")
        fun getDefaultCode(): Int = defaultCode
        //endregion CONSTANTS

    }

    /**
     * The interface serves as a namespace; its named companion holds the values, so callers write
     * AppConstants.OrderKeys.market.
     */
    interface OrderKeys {
        companion object OrderTypeValues {
            val market = "MARKET"           // Order Types
            val limit = "LIMIT"
            val stopLoss = "STOP_LOSS"
            val delivery = "DELIVERY"
            val intraDay = "INTRA_DAY"      // Order Sub types
            val goodForDay = "GoodForDay"   // Order Validity
            val goodTillDate = "GoodTillDate"
            val goodTillCanceled = "GoodTillCanceled"
            val pending = "PENDING"
            val sell = "SELL"               // Order Action
            val buy = "BUY"
            /**
             * Another name for intraDay, so it yields "INTRA_DAY".
             */
            val intradayKey get() = intraDay
        }
    }

    /**
     * Keys of values passed between screens in a Bundle.
     */
    interface BundleKeys {
        /**
         * Each getter reads an ACCESSOR member when accessed, so customerType follows
         * reassignments of customerLoginKey, while exchangeCode and defaultCode stay fixed.
         */
        companion object BundleKeyValues {
            /**
             * customerType as stored for a signed-in customer.
             */
            val customerType: String get() = ACCESSOR.customerLoginKey
            val exchangeCode: String get() = ACCESSOR.exchangeKey
            val defaultCode: Int get() = ACCESSOR.defaultCode
        }
    }

    /**
     * Koin qualifiers of the Retrofit instances, the same names as ServiceKeys.
     */
    interface RetrofitNames {
        /**
         * Returning the ServiceKeys names makes each qualifier the same string as its service key,
         * e.g. "rms_service", so the two names cannot drift apart.
         */
        companion object RetrofitNameValues {
            fun getRmsQualifier(): String = ServiceKeys.rmsService
            fun getLmsQualifier(): String = ServiceKeys.lmsService
        }
    }

    /**
     * Keys of the multiflow order state kept in preferences.
     */
    interface PreferenceKeys {
        /**
         * multiflowStocks and multiflowMutualFunds read the PrefKeys item keys, while the two
         * const order keys below are separate entries with their own text.
         */
        companion object PreferenceKeyValues {
            val multiflowStocks: String get() = PrefKeys.multiflowStockItem
            val multiflowMutualFunds: String get() = PrefKeys.multiflowMfItem
            const val multiflowStockOrder = "multiflowStockOrder"
            const val multiflowMfOrder = "multiflowMfOrder"
        }
    }

    /**
     * Nothing here is cached, so every URL and probe function reads the system properties again
     * when it is called, and a property set later takes effect on the next call.
     */
    interface ServiceKeys {
        companion object ServiceNames {
            val ssoClient = "sso_client"
            val mintClient = "mint_client"
            val fundamental = "fundamental"
            val rmsService = "rms_service"
            val newsService = "news_service"
            val firebaseService = "firebase_service"
            val oroWealthService = "orowealth_service"
            val oroM2mService = "oro_m2m_service"
            val lmsService = "lms_service"

            val rflService = "rfl_service"

            // Every base URL and the connectivity probe come from one setting: the system property
            // quarilia.server (default: the stand-in server on this machine), one path per service.
            fun serverUrl(): String = System.getProperty("quarilia.server", "http://127.0.0.1:8080/").trimEnd('/') + "/"
            fun coreBaseUrl() = serverUrl() + "core/"
            fun coreV2BaseUrl() = serverUrl() + "core-v2/"
            fun lmsBaseUrl() = serverUrl() + "lms/"
            fun pushNotificationBaseUrl() = serverUrl() + "push/"
            fun authBaseUrl() = serverUrl() + "auth/"
            fun oroWealthBaseUrl() = serverUrl() + "orowealth/"
            fun oroWealthV2BaseUrl() = serverUrl() + "orowealth-v2/"
            // The OroWealth sign-in's OAuth client id: the system property orowealth.clientId, else the
            // value the screen gives.
            fun oroClientId(given: String): String = System.getProperty("orowealth.clientId", given)
            fun newsBaseUrl() = serverUrl() + "news/"
            fun mutualFundPortfolioBaseUrl() = serverUrl() + "mf-portfolio/"
            fun marketBaseUrl() = serverUrl() + "market/"
            fun probeHost(): String = java.net.URI(serverUrl()).host
            fun probePort(): Int = java.net.URI(serverUrl()).let { u -> if (u.port >= 0) u.port else if (u.scheme.equals("https", true)) 443 else 80 }
        }
    }

    /**
     * The named companion holds preference entry names; vals are fixed, while vars can be
     * reassigned and are seen by getters such as qnaSubmittedFlag that read them on each access.
     */
    interface PrefKeys {

        companion object PrefKeyValues {
            val userLoginId = "user_login_id_key"
            val userEmailId = "user_email_id_key"
            var learnersViewAll = "isLearnersSectionViewAll"
            var horizonInvestor = "horizonInvestor"
            var qnaSubmitted = "isQnASubmitted"
            var mutualFundsGuideShown = "isMutualFundsGuideShownForFirstTime"
            var stocksGuideShown = "isStocksGuideShownForFirstTime"
            var playGuideShown = "isPlayGuideShownForFirstTime"
            var practiceGuideShown = "isPracticeGuideShownForFirstTime"

            val homeGuideShown = "isHomeGuideShownForFirstTime"
            var marketGuideShown = "isMarketGuideShownForFirstTime"
            var buyGuideShown = "isBuyGuideShownForFirstTime"

            val profileName = "profile_name_key"
            val userImage = "user_image"

            val userImageType = "user_image_type"
            val userThemeType = "user_theme_type"
            val profileImagePath = "profile_image_path"
            val mobileNum = "mobile_num_key"
            val userPan = "userPan"
            val oroAuthState = "oro_auth_state_key"
            val oroAuthToken = "oro_auth_token_key"
            val oroAuthResp = "oro_auth_resp_key"
            val oroHeaderToken = "oro_header_token_key"
            val oroHeaderTokenExpiry = "oro_header_token_expiry_key"
            val userLoginName = "user_login_name_key"
            val oroUserName = "oroUserName"
            val userEmail = "userEmail"
            val mfCompleted = "is_mf_completed"
            val stocksCompleted = "is_stocks_completed"

            val userHomePortfolio = "user_home_pfolio"
            val userHomeTab = "user_home_tab_key"
            val primPort = "prim_port"
            val authToken = "AuthToken"
            val userId = "UserId"
            val rflAuthToken = "RflAuthToken"
            val clientId = "ClientId"
            val avatarId = "avatar_id"
            val kycDob = "kyc_dob"
            val kycMob = "kyc_mob"
            val kycUsername = "kyc_username"
            val myAccounts = "my_accounts"
            val userLoginSession = "userLoginSession"
            val proModePopup = "pro_mode_popup"
            val age = "age"
            val birthDate = "birth_date"
            val loginKey = "login_key"
            val date = "date"
            val month = "month"
            val year = "year"

            val userMode = "user_Mode"

            val portfolioName : String = "portfolio_name"
            val allocationValue : String = "allocation_value"
            val portfolioReturns : String = "portf_returns"

            val unreadUserCount : String = "unreadusercount"
            val unreadNewsCount : String = "unreadnewscount"
            val unreadGenieCount : String = "unreadgeniecount"
            val unreadCount : String = "unreadcount"
            val jwtToken : String = "jwtToken"
            val deviceId : String = "deviceId"
            val selectedPortfolioId : String = "selected_portfolio_id"
            val priroviaTransactionId : String = "priroViaTransactionId"

            val notification : String = "Notification"
            val template : String = "template"

            val firstTime : String = "first_time"
            var riskProfile : String = "riskProfile"
            val homeWatchlistStockPos : String = "mHomeWatchlistStockSelectPos"
            val homeWatchlistMfPos : String = "mHomeWatchlistMFSelectPos"
            val portfolioLists : String = "portfolio_lists"
            val multiflowStockItem : String = "multiflowStockItemModel"
            val multiflowMfItem : String = "multiflowMfItemModel"
            val recentWatchlistFunction : String = "recentWatchlistFunction"
            val recentTags : String = "recentTags"
            val recentIndex : String = "recentIndex"
            val recentMf : String = "recentMF"
            var tipsVisible : String = "isTipsVisibleForUser"
            var alertToggleStateEnabled : String = "isAlertToggleStateEnabled"
            val genieRiskProfile : String = "genieRiskProfile"
            val genieHorizonProfile : String = "genieHorizonProfile"

            val filterType : String = "filterType"
            val alertType : String = "alertType"

            val themeKey : String = "theme_key"
            val themeType : String = "theme_type"

            /**
             * Reads the var qnaSubmitted on each access, so both names address the same preference
             * entry.
             */
            val qnaSubmittedFlag : String get() = qnaSubmitted
            /**
             * Unlike qnaSubmittedFlag, this has its own text and differs from horizonInvestor
             * ("horizonInvestor"), so the two names address different entries.
             */
            val horizonInvestorFlag : String = "isHorizonInvestor"
            val homeWatchlistCount : String = "homeWatchlistCount"

            val sessionQuery : String = "session_query"
            val sessionSelection : String = "session_selection"
            val sessionFlag : String = "session_flag"
            val sessionCount : String = "session_count"
            val sessionPage : String = "session_page"
            val sessionIndex : String = "session_index"

            /**
             * The genie notification map, the same entry as notification.
             */
            val newNotificationsKey : String get() = notification

            /**
             * The recent-search keys, reached as PrefKeys.SsoLoginEvent.recentTags and so on.
             */
            val SsoLoginEvent: PrefKeyValues get() = this
        }
    }

    /**
     * Also reachable as AppConstants.SsoLoginEvent.recentTags.
     */
    object SsoLoginEvent {
        /**
         * Each getter reads the PrefKeys value of the same name, so these and
         * PrefKeys.SsoLoginEvent.recentTags resolve to one string.
         */
        val recentTags: String get() = PrefKeys.recentTags
        val recentIndex: String get() = PrefKeys.recentIndex
        val recentMf: String get() = PrefKeys.recentMf
    }
}
