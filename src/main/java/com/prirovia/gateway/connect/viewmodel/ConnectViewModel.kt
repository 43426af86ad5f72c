/*
 * Backs the broker connection screens. It picks the brokers the current intent allows, builds the
 * login, transaction and logout URLs for the chosen broker, packs the pending order into a JSON
 * payload, and counts down how long a transaction id stays valid. Most state lives in the shared
 * GatewayRepository, so values set here (target broker, intent, order config) are read back
 * through it. The broker list and the redirect-params request are computed once through lazy
 * properties, so they reflect repository state at first access. The timer's expiry message reaches
 * observers through loginUrlLiveData.
 */
package com.prirovia.gateway.connect.viewmodel

import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.BrokerRedirectParams
import com.prirovia.gateway.data.models.ClickToContinue
import com.prirovia.gateway.data.models.MetaOrderConfig
import com.prirovia.gateway.data.models.OrderConfig
import com.prirovia.gateway.data.models.PreBrokerChooser
import com.prirovia.gateway.data.models.PreConnect
import com.prirovia.gateway.data.models.UserDataDTO
import com.prirovia.gateway.network.Resource
import com.prirovia.gateway.network.Result
import com.prirovia.gateway.network.BaseViewModel
import com.prirovia.gateway.di.factory.environment.GatewayRepository
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds both repositories and also hands them to BaseViewModel; the broker, order and connection
 * state read below is kept in gateWayRepo rather than in this class.
 */
internal class ConnectViewModel(
    private val configRepository: ConfigRepository,
    private val gateWayRepo: GatewayRepository
) : BaseViewModel(configRepository, gateWayRepo) {

    /* Selected broker data */
    private var selectedBroker: BrokerConfig? = null

    /**
     * Set only by the iframe branches of buildTransactionUrl and buildLogoutUrl, where it holds a
     * relative path; it is the url that redirectParamsLazy sends on first access.
     */
    private var redirectUrl =
        ""

    /**
     * Created by startTransactionIdTimer; stopTransactionIdTimer does not check isInitialized, so
     * it may only be called after a start.
     */
    lateinit var transactionIdTimer: CountDownTimer
    private var loginQuery = "connect?action=gatewayLogin"

    var brokerQuery = ""
    /**
     * Replaced by the leprechaun and platform branches of the URL builders and by a successful
     * redirect-params response; the iframe branches leave it unchanged.
     */
    var gatewayUrl =
        "https://broker-dev.platform.example/transaction/123456789?action=gatewaynativetransaction&gateway=gatewaydemo"

    /**
     * 300000 ms is five minutes; resetTransactionIdTimer writes this full value back to the
     * repository.
     */
    private val transactionIdValidityMs: Long =
        300000

    /**
     * Stops any running countdown and restores the repository's remaining validity to the full
     * value, ready for a new startTransactionIdTimer call.
     */
    fun resetTransactionIdTimer() {
        if (::transactionIdTimer.isInitialized)
            transactionIdTimer.cancel()
        gateWayRepo.transactionIdValidity = transactionIdValidityMs
    }

    /**
     * Records the broker locally and in the repository, then picks one of three URL shapes. An
     * iframe broker without a leprechaun session gets a relative path stored in redirectUrl. A
     * leprechaun session uses leprechaunURL and appends the device id to the broker, so broker
     * "abc" becomes "abc-<deviceId>". Otherwise platformURL is used. The last two add mpId and go
     * to gatewayUrl. A build type containing "staging" adds staging=true.
     */
    fun buildTransactionUrl(brokerConfig: BrokerConfig, version: String): String {
        val socketUrl: String
        selectedBroker = brokerConfig
        gateWayRepo.targetBroker = brokerConfig

        // Because this test requires no leprechaun session, an iframe broker with an active
        // leprechaun session takes the leprechaun branch.
        if (brokerConfig.isIframePlatform && !getIsLeprechaunConnected()) {
            socketUrl =
                "/gatewaytransaction/${transactionId}?action=gatewaynativetransaction" +
                        "&broker=${brokerConfig.broker}&gateway=$currentGateway&trxid=${transactionId}&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains(
                                "staging"
                            )) "&staging=true" else ""}&v=$version"
            redirectUrl = socketUrl
        } else if (gateWayRepo.isLeprechaunConnected) {
            socketUrl =
                "${brokerConfig.leprechaunURL}/gatewaytransaction/${transactionId}?action=gatewaynativetransaction" +
                        "&broker=${brokerConfig.broker}-${DefaultMessages.deviceId()}&gateway=$currentGateway&trxid=${transactionId}&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains(
                                "staging"
                            )) "&staging=true" else ""}&v=$version&mpId=${gateWayRepo.mixpanelId}"
            gatewayUrl = socketUrl
        } else {
            socketUrl =
                "${brokerConfig.platformURL}/gatewaytransaction/${transactionId}?action=gatewaynativetransaction" +
                        "&broker=${brokerConfig.broker}&gateway=$currentGateway&trxid=${transactionId}&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains(
                                "staging"
                            )) "&staging=true" else ""}&v=$version&mpId=${gateWayRepo.mixpanelId}"
            gatewayUrl = socketUrl
        }
        return socketUrl
    }

    fun setCurrentIntent(intent: String) {
        gateWayRepo.currentIntent = intent
    }

    fun stopTransactionIdTimer() {
        transactionIdTimer.cancel()
    }

    /**
     * Puts a comma after every id, so brokers a and b give "a,b," and an empty list gives an empty
     * string; a null broker id is appended as "null".
     */
    fun getBrokerIdsCsv(): String {
        var ids = ""
        getBrokerList().forEach {
            ids += (it.broker)
            ids += ","
        }
        return ids
    }

    /**
     * Resets to the base query on each call so repeated calls don't pile up parameters; brokers a
     * and b add "&b[]=a&b[]=b" before the distributor, gateway, leprechaun and deviceType
     * parameters.
     */
    fun buildLoginQuery(): String {
        loginQuery = "connect?action=gatewayLogin"
        getBrokerList().forEach {
            loginQuery += "&b[]=${it.broker}"
        }
        loginQuery += "&distributor=${getTargetDistributor()}&gateway=$currentGateway&leprechaun=${getIsLeprechaunConnected()}&deviceType=android"
        return loginQuery
    }

    fun refreshBrokerConfig() {
        configRepository.brokerConfig
    }

    /**
     * Loads the gateway config again when no broker config is there yet.
     */
    fun loadConfig() {
        // The coroutine runs on scope and the caller gets no signal when loading ends.
        if (configRepository.brokerConfig.isEmpty()) scope.launch { configRepository.loadConfig(currentGateway) }
    }

    fun getClickToContinue(): ClickToContinue {
        return uiConfigItem.clickToContinue
    }

    fun getConnectedUserData(): UserDataDTO? {
        return gateWayRepo.connectedUserData
    }

    fun getCurrentIntent(): String {
        return gateWayRepo.currentIntent
    }

    fun getTargetDistributor(): String {
        return gateWayRepo.targetDistributor
    }

    fun getTransactionIdValidity(): Long {
        return gateWayRepo.transactionIdValidity
    }

    fun getTargetBroker(): BrokerConfig? {
        return selectedBroker
    }

    private fun getCurrentOrderMeta(): MetaOrderConfig? {
        return gateWayRepo.currentOrderConfigMeta
    }

    private fun getCurrentOrder(): OrderConfig? {
        return gateWayRepo.currentOrderConfig
    }

    /**
     * Maps the intent to an allowedBroker key: SUBSCRIPTION reads "smt", CONNECT reads "connect",
     * and unknown intents use the intent itself. A missing key gives no ids. It then chooses
     * BrokerConfig entries from the connected user's broker, else from pre-requested brokers, else
     * from all allowed ids. The result is sorted by popularity.
     */
    private fun loadAllowedBrokers() = run {
        val brokerList = ArrayList<String?>()
        val brokerConfigList = ArrayList<BrokerConfig>()
        when (gateWayRepo.currentIntent) {
            "SUBSCRIPTION" -> brokerList.addAll(gateWayRepo.allowedBroker["smt"] ?: ArrayList())
            "HOLDINGS_IMPORT" -> brokerList.addAll(
                gateWayRepo.allowedBroker["holdingsImport"] ?: ArrayList()
            )
            "SIP_SETUP" -> brokerList /* SIP Brokers */.addAll(gateWayRepo.allowedBroker["sipSetup"] ?: ArrayList())
            "FETCH_FUNDS" -> brokerList.addAll(gateWayRepo.allowedBroker["fetchFunds"] ?: ArrayList())
            "CONNECT" -> brokerList /* Connect brokers */.addAll(gateWayRepo.allowedBroker["connect"] ?: ArrayList())
            "AUTHORISE_HOLDINGS" -> brokerList.addAll(gateWayRepo.allowedBroker["authoriseHoldings"] ?: ArrayList())
            else -> brokerList.addAll(gateWayRepo.allowedBroker[gateWayRepo.currentIntent] ?: ArrayList())
        }

        Log.i("AllowedBrokers: ", brokerList.toString())

        // Matching uses contains, so a connected name "abc-<deviceId>" still matches the config
        // for "abc". It also matches every config whose id is a substring of the name.
        if (getIsUserConnected() && getConnectedUserData() != null) {
            val connectedBrokerName = getConnectedUserData()?.broker?.name
            // a connected broker name carrying the device suffix marks a leprechaun session
            if (connectedBrokerName != null && connectedBrokerName.contains("-${DefaultMessages.deviceId()}")) setLeprechaunConnected(
                true
            )
            val connectedBrokerList =
                configRepository.brokerConfig.filter {
                    it.broker != null && connectedBrokerName != null && connectedBrokerName.contains(it.broker!!)
                }
            brokerConfigList.addAll(connectedBrokerList)
        } else if (gateWayRepo.preRequestedBrokers != null && !gateWayRepo.preRequestedBrokers.isNullOrEmpty()) {
            val preLoadedIntersection =
                gateWayRepo.preRequestedBrokers?.intersect(brokerList)
            configRepository.brokerConfig.forEach {
                if (preLoadedIntersection != null) {
                    if (preLoadedIntersection.contains(it.broker)) brokerConfigList.add(it)
                }
            }
        }

        // fall back to every allowed broker when nothing matched and no brokers were pre-requested
        if (brokerConfigList.isEmpty() && gateWayRepo.preRequestedBrokers.isNullOrEmpty()) {
            configRepository.brokerConfig.forEach {
                if (brokerList.contains(it.broker)) brokerConfigList.add(it)
            }
        }

        val configByPopularity =
            if (brokerConfigList.size > 9) {

                val topBrokerList = brokerConfigList.filter { it.topBroker == true }.toMutableList()

                topBrokerList.addAll(brokerConfigList.filter { it.topBroker == false })
                brokerConfigList.sortedBy { it.popularity }
            } else brokerConfigList.toMutableList()

        // Whichever branch ran, the final sort orders by popularity ascending, so popularity 1
        // comes before 5; sortedBy is stable, keeping config order for ties.
        return@run (configByPopularity).sortedBy { it.popularity }
    }

    /**
     * Computed on first access and cached, so later changes to the intent, connection or
     * pre-requested brokers don't change what getBrokerList returns for this view model.
     */
    private val brokerListLazy by lazy { loadAllowedBrokers() }

    fun getBrokerList(): List<BrokerConfig> {
        return brokerListLazy
    }

    /* Retrieve the broker redirect data */
    private fun getBrokerParamsUrl(url: String): LiveData<Resource<BaseReponseDataModel<BrokerRedirectParams>>> {
        // Returns a new LiveData at once and fills it from a coroutine; with no target broker or
        // broker id the coroutine does nothing and the LiveData never gets a value.
        val redirectParams = MutableLiveData<Resource<BaseReponseDataModel<BrokerRedirectParams>>>()
        scope.launch {
            getTargetBroker()?.broker?.let {
                when (val response = gateWayRepo.getBrokerRedirectParams(url, it)) {
                    is Result.Success -> {
                        // gatewayUrl becomes the broker's baseLoginURL with the returned
                        // redirectParams as its query plus gateway and mpId, set before the
                        // success is posted.
                        gatewayUrl = "${getTargetBroker()?.baseLoginURL}?${response.data.data?.redirectParams}&gateway=$currentGateway&mpId=${gateWayRepo.mixpanelId}"
                        redirectParams.postValue(Resource.success(response.data))
                    }
                    is Result.Failure -> {
                        // Marks an internal error in the repository and posts the exception
                        // message, or the default message when it has none.
                        gateWayRepo.setInternalErrorOccured()
                        redirectParams.postValue(
                            Resource.error(
                                response.exception.message
                                    ?: DefaultMessages.defaultErrorMessage()
                            )
                        )
                    }
                }
            }
        }
        return redirectParams
    }

    /**
     * Sends the request only on first access, using redirectUrl and the target broker as they are
     * then, so a URL builder must run first; later calls get the same LiveData without a new
     * request.
     */
    private val redirectParamsLazy by lazy { getBrokerParamsUrl(redirectUrl) }

    fun getBrokerRedirectParamsLiveData(): LiveData<Resource<BaseReponseDataModel<BrokerRedirectParams>>> {
        return redirectParamsLazy
    }

    private val gsonLazy by lazy { Gson() }

    fun getGson(): Gson {
        return gsonLazy
    }

    /**
     * Reused across calls to buildOrderPayload, so every call edits and returns the same
     * JSONObject instance.
     */
    private val jsonLazy by lazy { JSONObject() }
    private val secondJsonLazy by lazy { JSONObject() }

    /**
     * Sets txnConfig from the meta config or removes it, then sets orderConfig from the current
     * order after its descriptive sidInfo fields are nulled. JSONObject(String) throws
     * JSONException when the Gson output isn't a JSON object.
     */
    @Throws(JSONException::class)
    fun buildOrderPayload(): JSONObject {
        if (getCurrentOrderMeta() != null)
            jsonLazy.put(
                "txnConfig",
                JSONObject(getGson().toJson(getCurrentOrderMeta()))
            )
        else jsonLazy.remove("txnConfig")
        // Putting null removes the key, so a payload left over from an earlier call loses its
        // orderConfig when there is no current order now.
        jsonLazy.put("orderConfig", null)
        val orderConfig = getCurrentOrder()
        orderConfig?.orders
            ?.forEach {
                // Gson omits null fields by default, so these sidInfo fields are left out of the
                // serialized orderConfig.
                it.sidInfo?.description = null
                it.sidInfo?.exchange = null
                it.sidInfo?.name = null
                it.sidInfo?.nseSeries = null
                it.sidInfo?.sector = null
                it.sidInfo?.type = null
            }
        if (getCurrentOrder() != null)
            jsonLazy.put(
                "orderConfig",
                JSONObject(getGson().toJson(orderConfig))
            )
        return jsonLazy
    }

    fun getIntentForTransaction(): String {
        // Maps the sst and smt intents to TRANSACTION; every other intent passes through
        // unchanged.
        return if (getCurrentIntent() == "sst" || getCurrentIntent() == "smt") {
            "TRANSACTION"
        } else {
            getCurrentIntent()
        }
    }

    fun getPreBrokerChooser(): PreBrokerChooser {
        return uiConfigItem.preBrokerChooser
    }

    fun getPreConnect(): PreConnect {
        return uiConfigItem.preConnect
    }

    fun getRedirectUrl(): String {
        return redirectUrl
    }

    fun getConnectUrl(): String {
        // development and staging use the dev host, any other build type the production host;
        // deviceType and gateway are then added as encoded query parameters.
        val connectUrl = when (gateWayRepo.buildType) {
            "development", "staging" -> "https://connect-dev.platform.example"
            else -> "https://connect.platform.example"
        }
        val uri = Uri.parse(connectUrl).buildUpon()
        uri.appendQueryParameter("deviceType", "android")
        uri.appendQueryParameter("gateway", gateWayRepo.currentGateway)
        return uri.build().toString()
    }

    fun getIsUserConnected(): Boolean {
        return gateWayRepo.isUserConnected
    }

    fun getIsLeprechaunConnected(): Boolean {
        return gateWayRepo.isLeprechaunConnected
    }

    /**
     * Makes the same three-way choice with the same side effects as buildTransactionUrl, but
     * targets brokerLogout and sends no transaction id.
     */
    fun buildLogoutUrl(brokerConfig: BrokerConfig, version: String): String {
        val socketUrl: String
        selectedBroker = brokerConfig
        gateWayRepo.targetBroker = brokerConfig

        if (brokerConfig.isIframePlatform && !getIsLeprechaunConnected()) {
            socketUrl =
                "/brokerLogout?action=gatewaynativetransaction" + "&broker=${brokerConfig.broker}&gateway=$currentGateway&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains("staging")) "&staging=true" else ""}&v=$version"
            redirectUrl = socketUrl
        } else if (gateWayRepo.isLeprechaunConnected) {
            socketUrl =
                "${brokerConfig.leprechaunURL}/brokerLogout" + "?action=gatewaynativetransaction" +
                        "&broker=${brokerConfig.broker}-${DefaultMessages.deviceId()}&gateway=$currentGateway&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains("staging")) "&staging=true" else ""}&v=$version&mpId=${gateWayRepo.mixpanelId}"
            gatewayUrl = socketUrl
        } else {
            socketUrl =
                "${brokerConfig.platformURL}/brokerLogout" + "?action=gatewaynativetransaction" +
                        "&broker=${brokerConfig.broker}&gateway=$currentGateway&deviceType=${DefaultMessages.deviceType()}${if (gateWayRepo.buildType.contains("staging")) "&staging=true" else ""}&v=$version&mpId=${gateWayRepo.mixpanelId}"
            gatewayUrl = socketUrl
        }
        return socketUrl
    }

    /**
     * Cancels any earlier timer, then counts down the given milliseconds in one-second ticks,
     * taking 1000 from the repository's remaining validity on each tick. That value is not reset
     * here, so it continues from where earlier runs left it unless resetTransactionIdTimer ran. On
     * finish it posts transactionIdExpired.
     */
    fun startTransactionIdTimer(milliseconds: Long) {
        Log.i("ConnectViewModel", "transactionIdValidity: ${gateWayRepo.transactionIdValidity}")
        if (::transactionIdTimer.isInitialized)
            transactionIdTimer.cancel()
        transactionIdTimer =
            object : CountDownTimer(milliseconds, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    gateWayRepo.transactionIdValidity = gateWayRepo.transactionIdValidity - 1000
                }

                override fun onFinish() {
                    getMessages().postValue("transactionIdExpired")
                }
            }
        transactionIdTimer.start()
    }

    /**
     * Cancels the countdown so it doesn't post after the view model is cleared.
     */
    override fun onCleared() {
        if (::transactionIdTimer.isInitialized)
            transactionIdTimer.cancel()
        super.onCleared()
    }

    /**
     * Changes only the local selection, unlike the URL builders, which also set the repository's
     * targetBroker.
     */
    fun setTargetBroker(brokerConfig: BrokerConfig?) {
        selectedBroker = brokerConfig
    }

    fun setCurrentOrderMeta(orderconfig: MetaOrderConfig?) {
        gateWayRepo.currentOrderConfigMeta = orderconfig
    }

    fun setCurrentOrder(orderConfig: OrderConfig) {
        gateWayRepo.currentOrderConfig = orderConfig
    }

    fun setLeprechaunConnected(value: Boolean){
        gateWayRepo.setIsLeprechaunConnected(value)
    }

    private val messagesLazy by lazy { MutableLiveData<String>() }

    private fun getMessages(): MutableLiveData<String> {
        return messagesLazy
    }

    /**
     * The same MutableLiveData that getMessages returns, so observers of loginUrlLiveData receive
     * the timer's transactionIdExpired message.
     */
    private val loginUrlLazy by lazy { getMessages() }

    val loginUrlLiveData: LiveData<String>
        get() = loginUrlLazy
}
