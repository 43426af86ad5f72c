package com.prirovia.gateway.di.factory.environment;

import android.os.Handler;
import android.os.Looper;

import com.prirovia.gateway.config.GatewayConfigStore;
import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.data.SdkConstants;
import com.prirovia.gateway.data.listeners.TransactionResponseListener;
import com.prirovia.gateway.data.models.BrokerConfig;
import com.prirovia.gateway.data.models.MetaOrderConfig;
import com.prirovia.gateway.data.models.OrderConfig;
import com.prirovia.gateway.data.models.SmallPlugResult;
import com.prirovia.gateway.data.models.TransactionPollStatusResponse;
import com.prirovia.gateway.data.models.TransactionResult;
import com.prirovia.gateway.data.models.UserDataDTO;
import com.prirovia.gateway.portal.PriroviaGatewaySdk;

import java.util.List;
import java.util.Map;

/**
 * The session and transaction state behind GatewayRepository. Written with Java accessors, so
 * Kotlin callers can use each value both as a property and through its getter or setter. What the
 * config store already keeps (build type, tokens, orders, current status) is read from it.
 */
public abstract class GatewayState {
  protected final GatewayConfigStore configStore;
  protected final ConfigRepository configRepository;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private String currentGateway = "";
  private String transactionId = "";
  private String currentIntent = "";
  private String targetDistributor = "";
  private String currentBrokerName = "";
  private String smallplugEndpoint = "";
  private String smallplugUrlParams = "";
  private boolean userConnected;
  private boolean leprechaunConnected;
  private boolean amoModeActive;
  private boolean logoutSuccess;
  private UserDataDTO connectedUserData;
  private BrokerConfig targetBroker;
  private List<String> preRequestedBrokers;
  private SmallPlugResult smallPlugResult;
  private TransactionResponseListener transactionResponseListener;

  protected GatewayState(GatewayConfigStore configStore, ConfigRepository configRepository) {
    this.configStore = configStore;
    this.configRepository = configRepository;
  }

  public String getCurrentGateway() {
    return currentGateway;
  }

  public void setCurrentGateway(String currentGateway) {
    this.currentGateway = currentGateway;
  }

  /**
   * "production", "staging" or "development".
   */
  public String getBuildType() {
    return configStore.getEnvironment();
  }

  public void setBuildType(String buildType) {
    configStore.setEnvironment(buildType);
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public String getCurrentIntent() {
    return currentIntent;
  }

  public void setCurrentIntent(String currentIntent) {
    this.currentIntent = currentIntent;
  }

  public String getTargetDistributor() {
    return targetDistributor;
  }

  public void setTargetDistributor(String targetDistributor) {
    this.targetDistributor = targetDistributor;
  }

  /**
   * The name shown for the host in consent texts: the distributor the session belongs to.
   */
  public String getPriroviaName() {
    return targetDistributor;
  }

  public boolean isUserConnected() {
    return userConnected;
  }

  public void setIsConnected(boolean connected) {
    this.userConnected = connected;
  }

  public boolean isLeprechaunConnected() {
    return leprechaunConnected;
  }

  public void setIsLeprechaunConnected(boolean leprechaunConnected) {
    this.leprechaunConnected = leprechaunConnected;
  }

  public boolean isAmoModeActive() {
    return amoModeActive;
  }

  public void setAmoModeActive(boolean amoModeActive) {
    this.amoModeActive = amoModeActive;
  }

  public UserDataDTO getConnectedUserData() {
    return connectedUserData;
  }

  public void setConnectedUser(UserDataDTO userData) {
    this.connectedUserData = userData;
  }

  public BrokerConfig getTargetBroker() {
    return targetBroker;
  }

  public void setTargetBroker(BrokerConfig targetBroker) {
    this.targetBroker = targetBroker;
  }

  /**
   * Selects the broker config with this name, or none when the gateway offers no such broker.
   */
  public void setTargetBroker(String brokerName) {
    BrokerConfig found = null;
    for (BrokerConfig config : configRepository.getBrokerConfig()) {
      if (brokerName.equals(config.getBroker())) {
        found = config;
      }
    }
    this.targetBroker = found;
  }

  public String getCurrentBrokerName() {
    return currentBrokerName;
  }

  public void setCurrentBrokerName(String currentBrokerName) {
    this.currentBrokerName = currentBrokerName;
  }

  /**
   * Brokers the host asked for; only these, when also allowed, are offered.
   */
  public List<String> getPreRequestedBrokers() {
    return preRequestedBrokers;
  }

  public void setPreRequestedBrokers(List<String> preRequestedBrokers) {
    this.preRequestedBrokers = preRequestedBrokers;
  }

  /**
   * Allowed brokers per intent, as sent with the session.
   */
  public Map<String, List<String>> getAllowedBroker() {
    return configStore.getStringLists();
  }

  /**
   * Milliseconds left before the transaction id expires.
   */
  public long getTransactionIdValidity() {
    return configStore.getPollInterval();
  }

  public void setTransactionIdValidity(long validity) {
    configStore.setPollInterval(validity);
  }

  /**
   * The analytics distinct id, kept in the config store's app version field.
   */
  public String getMixpanelId() {
    return configStore.getAppVersion();
  }

  public String getGatewayToken() {
    return configStore.getRedirectUrl();
  }

  public String getPriroviaAuthToken() {
    return configStore.getAuthToken();
  }

  public void setPriroviaAuthToken(String authToken) {
    configStore.setAuthToken(authToken);
  }

  public Boolean getSignup() {
    return configStore.getUserVerified();
  }

  public void setSignup(Boolean signup) {
    configStore.setUserVerified(signup);
  }

  public OrderConfig getCurrentOrderConfig() {
    return configStore.getOrderConfig();
  }

  public void setCurrentOrderConfig(OrderConfig orderConfig) {
    configStore.setOrderConfig(orderConfig);
  }

  public MetaOrderConfig getCurrentOrderConfigMeta() {
    return configStore.getMetaOrderConfig();
  }

  public void setCurrentOrderConfigMeta(MetaOrderConfig metaOrderConfig) {
    configStore.setMetaOrderConfig(metaOrderConfig);
  }

  public TransactionPollStatusResponse getCurrentTransactionIdStatus() {
    return configStore.getPollStatus();
  }

  public void setCurrentTransactionIdStatus(TransactionPollStatusResponse status) {
    configStore.setPollStatus(status);
  }

  /**
   * UTM parameters added to the broker page URL.
   */
  public Map<String, String> getUtmParams() {
    return configStore.getParams();
  }

  public String getSmallplugEndpoint() {
    return smallplugEndpoint;
  }

  public void setSmallplugEndpoint(String smallplugEndpoint) {
    this.smallplugEndpoint = smallplugEndpoint;
  }

  public String getSmallplugUrlParams() {
    return smallplugUrlParams;
  }

  public void setSmallplugUrlParams(String smallplugUrlParams) {
    this.smallplugUrlParams = smallplugUrlParams;
  }

  public SmallPlugResult getSmallPlugResult() {
    return smallPlugResult;
  }

  public void setSmallPlugResultSuccess(SmallPlugResult result) {
    this.smallPlugResult = result;
  }

  public void setSmallPlugResultFailed(int errorCode, String errorMessage) {
    this.smallPlugResult = new SmallPlugResult(false, null, errorCode, errorMessage);
  }

  public boolean isLogoutSuccess() {
    return logoutSuccess;
  }

  public void setLogoutSuccess() {
    this.logoutSuccess = true;
  }

  public void setLogoutFailed(int errorCode, String errorMessage) {
    this.logoutSuccess = false;
  }

  /**
   * The listener of the transaction in progress; it hears the result once.
   */
  public void setTransactionResponseListener(TransactionResponseListener listener) {
    this.transactionResponseListener = listener;
  }

  /**
   * Ends the transaction in progress: its listener gets the result on the main thread.
   */
  public void setTransactionResult(final TransactionResult result) {
    final TransactionResponseListener listener = transactionResponseListener;
    transactionResponseListener = null;
    PriroviaGatewaySdk.INSTANCE.setTransactionRunning(false);
    if (listener != null) {
      mainHandler.post(() -> listener.onSuccess(result));
    }
  }

  /**
   * A call failed where no screen reports it: the transaction in progress, if any, ends with
   * API_ERROR.
   */
  public void setInternalErrorOccured() {
    if (transactionResponseListener != null) {
      SdkConstants.ErrorMap error = SdkConstants.ErrorMap.API_ERROR;
      setTransactionResult(new TransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null,
          error.getCode(), error.getError()));
    }
  }
}
